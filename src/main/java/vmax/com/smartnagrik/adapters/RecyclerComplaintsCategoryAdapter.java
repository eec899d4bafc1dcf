/*
 * Lists complaint categories in a RecyclerView, one text row per ComplaintsCategoryPojo, using the
 * same adapter_custom_cat_layout as the subcategory list. Each row shows the category description
 * with newlines flattened to spaces. The text view is marked selected on every bind.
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
import vmax.com.smartnagrik.pojo_classes.ComplaintsCategoryPojo;

public class RecyclerComplaintsCategoryAdapter extends RecyclerView.Adapter<RecyclerComplaintsCategoryAdapter.AdapterViewHolder> {
    private Context context;
    private List<ComplaintsCategoryPojo> complaintsCategoryPojos;

    /**
     * Keeps the fragment activity as the inflation context and the caller's list as the data
     * source.
     */
    public RecyclerComplaintsCategoryAdapter(FragmentActivity fragmentActivity, List<ComplaintsCategoryPojo> categoryPojos, String categorylist) {
        context=fragmentActivity;
        complaintsCategoryPojos=categoryPojos;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_custom_cat_layout,parent,false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {

        // getDescription must be non-null for replace. A description like "Roads\nand Drains" is
        // shown as "Roads and Drains".
        holder.catTextView.setText(""+complaintsCategoryPojos .get(position).getDescription().replace("\n"," "));
        // Selection is what lets a TextView run marquee scrolling, if its layout sets that
        // ellipsize mode.
        holder.catTextView.setSelected(true);




    }

    @Override
    public int getItemCount() {
        return complaintsCategoryPojos.size();
    }

    /**
     * Holds the row's single text view, found once at creation.
     */
    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView catTextView;

        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            catTextView=itemView.findViewById(R.id.catTextView);


        }
    }
}
