/*
 * Shows a list of department names, one card per entry, using the same card layout as the
 * public-representatives list. On each bind the adapter sets the department text and starts a
 * slide-in-from-left animation on the card. Because of this, rows also animate when they scroll
 * back into view.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryPojo;

public class RecyclerStaffDirectoryAdapter extends RecyclerView.Adapter<RecyclerStaffDirectoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference; the list must be non-null because getItemCount calls size() on it
     * directly.
     */
    private List<StaffDirectoryPojo> pojoList;

    public RecyclerStaffDirectoryAdapter(FragmentActivity activity, List<StaffDirectoryPojo> staffDirectoryPojoList) {
        context = activity;
        pojoList = staffDirectoryPojoList;

    }

    @NonNull
    @Override
    public RecyclerStaffDirectoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // This layout is shared with RecyclerViewPublicRepresentAdapter. It has to contain both
        // tv_deptname and card_layout, or the holder's fields end up null.
        View view = LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerStaffDirectoryAdapter.ViewHolder viewHolder, int position) {
        viewHolder.tv_deptname.setText(pojoList.get(position).getDeptDesc());
       //adding animation to cardview
        viewHolder.cardView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_in_left));
    }

    @Override
    public int getItemCount() {
        return pojoList.size();
    }

    /**
     * Holds the department text view and the card that receives the animation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_deptname;
        private CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deptname = itemView.findViewById(R.id.tv_deptname);
            cardView = itemView.findViewById(R.id.card_layout);
        }
    }
}
