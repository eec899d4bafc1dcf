/*
 * Lists municipality wards, one row per element of the supplied list. Each row shows the ward's
 * description text. The list is kept by reference and read on each bind.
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
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardPojo;

public class RecyclerViewWardAdapter extends RecyclerView.Adapter<RecyclerViewWardAdapter.AdapterViewHolder> {
    private Context context;
    /**
     * Must be non-null; getItemCount calls size() on it.
     */
    private List<MunicipalityWardPojo> wardPojos;


    public RecyclerViewWardAdapter(FragmentActivity activity, List<MunicipalityWardPojo> wardDetailsArrayList) {
        context = activity;
        wardPojos = wardDetailsArrayList;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_muni_wards_layout, viewGroup, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder adapterViewHolder, int position) {
        // The "" concatenation turns the description into text, so a null description appears as
        // "null".
        adapterViewHolder.tv_deptname.setText(""+wardPojos.get(position).getWardDesc());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return wardPojos.size();
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_deptname;

        /**
         * The text view id tv_deptname holds the ward description in this layout.
         */
        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deptname = itemView.findViewById(R.id.tv_deptname);

        }
    }

}
