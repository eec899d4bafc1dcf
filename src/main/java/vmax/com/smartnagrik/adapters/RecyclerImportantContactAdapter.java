/*
 * Lists important-contact departments in a RecyclerView, showing each entry's getDeptDesc in the
 * shared adapater_public_represent_layout row. Each bind slides the row's card in from the left.
 * The constructor keeps the caller's list as given.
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
import vmax.com.smartnagrik.pojo_classes.ImportContactListPojo;

public class RecyclerImportantContactAdapter extends RecyclerView.Adapter<RecyclerImportantContactAdapter.ViewHolders> {
    private Context context;
    private List<ImportContactListPojo> contactListPojos;

    public RecyclerImportantContactAdapter(FragmentActivity activity, List<ImportContactListPojo> importContactListPojoList) {

        context=activity;
        contactListPojos=importContactListPojoList;

    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapater_public_represent_layout,viewGroup,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders viewHolders, int position) {
        // A null department description shows as empty text, since setText treats null as empty.
        viewHolders.tv_deptname.setText(contactListPojos.get(position).getDeptDesc());
        // startAnimation runs at once and repeats on every bind, so rows slide in again when
        // scrolled back into view.
        viewHolders.cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));

    }

    @Override
    public int getItemCount() {
        return contactListPojos.size();
    }

    /**
     * Caches the department text and the card; card_layout must exist in the row layout, or
     * startAnimation on the null view throws.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView tv_deptname;
        private CardView cardView;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);


            tv_deptname=itemView.findViewById(R.id.tv_deptname);
            cardView =itemView.findViewById(R.id.card_layout);
        }
    }
}
