/*
 * Lists CitizenServiceDetailsPojo entries in a RecyclerView, one row per entry, showing each
 * entry's getDeptDesc text. Rows reuse the same adapater_public_represent_layout used by the other
 * department-style lists. The constructor keeps the caller's list as given, so getItemCount
 * reflects later changes once the adapter is notified.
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
import vmax.com.smartnagrik.pojo_classes.CitizenServiceDetailsPojo;

public class RecyclerCitiZServAdapter extends RecyclerView.Adapter<RecyclerCitiZServAdapter.AdapterClasses> {
    private Context context;
    private List<CitizenServiceDetailsPojo> detailsPojoList;

    public RecyclerCitiZServAdapter(FragmentActivity activity, List<CitizenServiceDetailsPojo> serviceDetailsPojoList) {
        context=activity;
        detailsPojoList=serviceDetailsPojoList;
    }

    @NonNull
    @Override
    public AdapterClasses onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // attachToRoot is false so the row keeps the layout's own size parameters while the
        // RecyclerView attaches it.
        View view=LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout,viewGroup,false);

        return new AdapterClasses(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterClasses adapterClasses, int position) {
        // The empty-string prefix turns a null department description into the visible text
        // "null".
        adapterClasses.tv_deptname.setText(""+detailsPojoList.get(position).getDeptDesc());
    }

    @Override
    public int getItemCount() {
        return detailsPojoList.size();
    }

    /**
     * Caches tv_deptname from the inflated row so each rebind only sets its text.
     */
    public class AdapterClasses extends RecyclerView.ViewHolder {
        private TextView tv_deptname;
        public AdapterClasses(@NonNull View itemView) {
            super(itemView);

            tv_deptname=itemView.findViewById(R.id.tv_deptname);

        }
    }
}
