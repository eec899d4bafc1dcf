/*
 * Lists public representatives, one row per element of the supplied list. Each row shows only the
 * entry's designation, placed in the tv_deptname text view of the card layout shared with the
 * staff-directory list. The list is kept by reference and read on each bind.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativesPojo;

public class RecyclerViewPublicRepresentAdapter extends RecyclerView.Adapter<RecyclerViewPublicRepresentAdapter.AdapterViewHolder> {
    private Context context;
    /**
     * Each element is a PublicRepresentativesPojo.Distic entry; the list must be non-null for
     * getItemCount.
     */
    private List<PublicRepresentativesPojo.Distic> representativeList;

    public RecyclerViewPublicRepresentAdapter(FragmentActivity activity, List<PublicRepresentativesPojo.Distic> publicrepresentativeList) {
        context = activity;
        representativeList = publicrepresentativeList;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout, viewGroup, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder adapterViewHolder, int position) {
        // The "" concatenation turns the designation into text, so a null designation shows as
        // "null".
        adapterViewHolder.tv_deptname.setText(""+representativeList.get(position).getDesignation());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return representativeList.size();
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_deptname;

        /**
         * Reuses the tv_deptname id from the shared layout, which here holds a designation rather
         * than a department.
         */
        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deptname = itemView.findViewById(R.id.tv_deptname);
        }
    }
}
