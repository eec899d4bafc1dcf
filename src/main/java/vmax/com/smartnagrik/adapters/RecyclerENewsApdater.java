/*
 * Lists e-news editions as cards showing a serial number on an alternating colour, the edition
 * date and description, and a thumbnail. Tapping the view button opens ENewsContentFragment in the
 * activity's framelayout container, passing the entry's edition description and content number. An
 * entry missing any required field keeps its card invisible, so the row still takes up space. The
 * constructor keeps the caller's list as given.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ENewPojo;
import vmax.com.smartnagrik.subfragments.ENewsContentFragment;

public class RecyclerENewsApdater extends RecyclerView.Adapter<RecyclerENewsApdater.ViewHolder> {

    private Context context;
    private List<ENewPojo> pojoList;

    public RecyclerENewsApdater(FragmentActivity activity, List<ENewPojo> newPojoList) {
        context = activity;
        pojoList = newPojoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_e_news_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ENewPojo newPojo = pojoList.get(position);
        // TextUtils.isEmpty is true for both null and "", so all five fields must have text. An
        // entry with, say, an empty file URL takes the else branch.
        if (newPojo != null && !TextUtils.isEmpty(newPojo.getContentNo()) && !TextUtils.isEmpty(newPojo.getDescription())
                && !TextUtils.isEmpty(newPojo.getEditionDate()) && !TextUtils.isEmpty(newPojo.getFileUrl())
                && !TextUtils.isEmpty(newPojo.getEditionDesc())) {
            holder.layout_media.setVisibility(View.VISIBLE);

            // The empty-string prefix converts the serial number to text whatever its type.
            holder.tv_sNo.setText("" + newPojo.getSno());
            // Colour alternates by adapter position, not by serial number: positions 0, 2, 4 get
            // #3949ab and 1, 3, 5 get #03a9f4.
            if (position % 2 == 0) {
                holder.tv_sNo.setBackgroundColor(Color.parseColor("#3949ab"));
            } else {
                holder.tv_sNo.setBackgroundColor(Color.parseColor("#03a9f4"));

            }

            holder.tv_date.setText(newPojo.getEditionDate());
            holder.tv_edition.setText(newPojo.getEditionDesc());
            // Picasso shows loading_image while the thumbnail loads and the launcher icon on
            // failure.
            Picasso.with(context).load(newPojo.getFileUrl()).error(R.mipmap.ic_launcher).placeholder(R.drawable.loading_image).into(holder.iv_display_image);


            // The listener captures this bind's newPojo, and each rebind installs a new listener,
            // so a recycled card opens the entry it currently shows.
            holder.iv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's context must be an AppCompatActivity; any other context makes
                    // this cast throw ClassCastException.
                    AppCompatActivity app = (AppCompatActivity) v.getContext();
                    Fragment fragment = new ENewsContentFragment();
                    Bundle bundle = new Bundle();
                    // Changing these argument keys needs matching changes wherever the arguments
                    // are read.
                    bundle.putString("edition_num", newPojo.getEditionDesc());
                    bundle.putString("content_num", newPojo.getContentNo());
                    fragment.setArguments(bundle);
                    // replace swaps out whatever fragment is in framelayout. addToBackStack lets
                    // Back return to this list. commitAllowingStateLoss commits even after the
                    // activity has saved its state, and such a commit can be lost on restore.
                    app.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).addToBackStack(null).commitAllowingStateLoss();
                }
            });


        } else {

            // INVISIBLE keeps the row's space, unlike GONE, and hides content left on a recycled
            // holder by an earlier entry.
            holder.layout_media.setVisibility(View.INVISIBLE);

        }


    }

    @Override
    public int getItemCount() {
        return pojoList.size();
    }

    /**
     * Holds the card's views, looked up once; layout_media is the card whose visibility marks an
     * entry as complete or not.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_desc, tv_sNo, tv_date, tv_edition;
        private ImageView iv_display_image;
        private Button iv_view;
        private CardView layout_media;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sNo = itemView.findViewById(R.id.sno_news);
            iv_display_image = itemView.findViewById(R.id.news_photo);
            tv_edition = itemView.findViewById(R.id.text_edition_display);
            tv_date = itemView.findViewById(R.id.news_date_display);
            iv_view = itemView.findViewById(R.id.imag_view_news);
            layout_media = itemView.findViewById(R.id.layout_media);
        }
    }

}
