/*
 * Lists complaint subcategories in a RecyclerView, one text row per ComplaintSubCategoryPojo,
 * using adapter_custom_cat_layout. Each description is flattened to a single line before it is
 * shown. The text view is marked selected on every bind.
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
import vmax.com.smartnagrik.pojo_classes.ComplaintSubCategoryPojo;

public class RecyclerComplaintSubCatAdapter extends RecyclerView.Adapter<RecyclerComplaintSubCatAdapter.AdapterViewHolder> {
    private Context context;
    private List<ComplaintSubCategoryPojo> subCategoryPojos;

    public RecyclerComplaintSubCatAdapter(FragmentActivity fragmentActivity, List<ComplaintSubCategoryPojo> subCategoryPojosList) {
        context=fragmentActivity;
        subCategoryPojos=subCategoryPojosList;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_custom_cat_layout,parent,false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        // getSubDesc must be non-null because replace is called on it. Newlines become spaces, so
        // "Water\nSupply" shows as "Water Supply" on one line.
        holder.catTextView.setText(""+subCategoryPojos.get(position).getSubDesc().replace("\n"," "));
        // A TextView only runs marquee scrolling while selected, so this lets long text scroll if
        // the layout uses marquee ellipsizing.
        holder.catTextView.setSelected(true);

    }

    @Override
    public int getItemCount() {
        return subCategoryPojos.size();
    }

    /**
     * Caches catTextView so rebinding a recycled row only changes its text.
     */
    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView catTextView;
        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            catTextView=itemView.findViewById(R.id.catTextView);
        }
    }
}
