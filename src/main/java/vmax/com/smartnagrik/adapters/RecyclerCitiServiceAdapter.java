/*
 * Shows a list of CitizenServicePojo items in a RecyclerView, one row per item, each row holding
 * only the item's getCsDesc text. The constructor keeps the caller's list as given, so the row
 * count follows that list's current size. After changing the list, the caller must call the
 * adapter's notify methods.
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
import vmax.com.smartnagrik.pojo_classes.CitizenServicePojo;

public class RecyclerCitiServiceAdapter extends RecyclerView.Adapter<RecyclerCitiServiceAdapter.AdapterClasses> {
    private Context context;
    private List<CitizenServicePojo> detailsPojoList;
    public RecyclerCitiServiceAdapter(FragmentActivity activity, List<CitizenServicePojo> serviceDetailsPojoList) {
        context=activity;
        detailsPojoList=serviceDetailsPojoList;
    }

    @Override
    public AdapterClasses onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Inflating against the parent with attachToRoot false applies the row layout's own size
        // parameters and leaves attaching the row to the RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout,viewGroup,false);
        return new AdapterClasses(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterClasses adapterClasses, int position) {
        // Concatenating with an empty string means a null description is shown as the text "null"
        // rather than passed to setText as null.
        adapterClasses.tv_deptname.setText(""+detailsPojoList.get(position).getCsDesc());
    }

    @Override
    public int getItemCount() {
        return detailsPojoList.size();
    }

    /**
     * Looks up the row's text view once per holder, so binding a recycled row does not search the
     * view tree again.
     */
    public class AdapterClasses extends RecyclerView.ViewHolder {
        private TextView tv_deptname;
        public AdapterClasses(@NonNull View itemView) {
            super(itemView);
            tv_deptname=itemView.findViewById(R.id.tv_deptname);
        }
    }
}
