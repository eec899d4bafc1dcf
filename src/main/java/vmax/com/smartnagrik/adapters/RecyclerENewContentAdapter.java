/*
 * Shows e-news content items as animated cards, each with a description and an image loaded by
 * Picasso. Binding fills the card only when the list is non-null and non-empty. The entry
 * animation is attached on every bind, so it plays again whenever a row is rebound, including when
 * it scrolls back into view.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ENewDetailsPojo;

public class RecyclerENewContentAdapter extends RecyclerView.Adapter<RecyclerENewContentAdapter.ViewHolders> {

    private Context context;
    private List<ENewDetailsPojo> detailsPojoList;
    public RecyclerENewContentAdapter(FragmentActivity activity, List<ENewDetailsPojo> newDetailsPojoList) {
        context=activity;
        detailsPojoList=newDetailsPojoList;
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_e_news_list_data, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holder, int position) {

        // The text and image are skipped for a null or empty list; with items present, every
        // position that getItemCount reports is in range.
        if (detailsPojoList != null && detailsPojoList.size() != 0) {


            holder.textView.setText(detailsPojoList.get(position).getDescription());
            // Picasso shows noimage while loading and the launcher icon if the image URL fails.
            Picasso.with(context).load(detailsPojoList.get(position).getImgUrl()).error(R.mipmap.ic_launcher).placeholder(R.drawable.noimage).into(holder.imageView);

        }
        // setAnimation attaches the loaded animation so it plays when the card is next drawn.
        holder.card_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.up_from_bottomm));
    }

    @Override
    public int getItemCount() {
        return detailsPojoList.size();
    }

    /**
     * Holds the image, description text and card views of one content row.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        CardView card_layout;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_display);
            textView = itemView.findViewById(R.id.text_diaplsy);
            card_layout=itemView.findViewById(R.id.card_layout);

        }
    }
}
