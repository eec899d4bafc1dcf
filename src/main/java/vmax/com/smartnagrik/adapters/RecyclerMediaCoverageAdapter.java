/*
 * Lists media coverage entries as rows that each show a serial number, an edition date, a title
 * and a news image loaded by Picasso. When a row is created, its height and the view button's
 * height are set as fractions of the screen height. The serial number's background colour
 * alternates by position. Tapping the button replaces the content of R.id.framelayout with a
 * MediaShowFragment that receives the row's edition date and content number, and the list stays on
 * the back stack.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.MediaCoveragePojo;
import vmax.com.smartnagrik.subfragments.MediaShowFragment;

public class RecyclerMediaCoverageAdapter extends RecyclerView. Adapter<RecyclerMediaCoverageAdapter.ViewHolders> {

    /**
     * The constructor replaces this empty list with its argument, so the initial value only
     * matters until construction ends.
     */
    private List<MediaCoveragePojo.Medialist> mediaCoveragePojoList = new ArrayList<>();
    private Context context;


    public RecyclerMediaCoverageAdapter(FragmentActivity activity,List<MediaCoveragePojo.Medialist> mediaCoveragelists){


        this.context=activity;
        this.mediaCoveragePojoList = mediaCoveragelists;

    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_media_coverage_layout,viewGroup,false);
            ViewHolders viewHolders = new ViewHolders(view);

        // item height is a quarter of the screen height
        int rowHeight = context.getResources().getDisplayMetrics().heightPixels * 25 / 100;
        // rowHeight is in pixels. For example, a 1920 px tall screen gives 480 px
        // rows. The layout params exist because the view was inflated against the parent.
        view.getLayoutParams().height = rowHeight;

            return viewHolders;
        }

    @Override
    public void onBindViewHolder(ViewHolders viewHolders, int position) {

        viewHolders.sno_tv.setText("" + mediaCoveragePojoList.get(position).getSno());
        viewHolders.date_tv.setText(mediaCoveragePojoList.get(position).getEditionDate());
        viewHolders.title_content_tv.setText(mediaCoveragePojoList.get(position).getTitle());

        // Picasso shows loading_image while fetching and noimage if the load fails. Loading into a
        // view that is reused for another row replaces the earlier request for that view.
        Picasso.with(context).load(mediaCoveragePojoList.get(position).getFileUrl()).error(R.drawable.noimage).placeholder(R.drawable.loading_image).into(viewHolders.iv_newsphoto);



        // Even positions get the first colour and odd ones the second, so positions 0 and 1
        // differ, 2 matches 0, and so on.
        if (position % 2 == 0) {
            //even
            viewHolders.sno_tv.setBackgroundColor(Color.parseColor("#3949ab"));

        } else {
            //odd
            viewHolders.sno_tv.setBackgroundColor(Color.parseColor("#03a9f4"));
        }


        viewHolders.iv_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires the row to sit inside an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment fragment = new MediaShowFragment();

                Bundle bundle = new Bundle();
                bundle.putString("edition_date",mediaCoveragePojoList.get(position).getEditionDate());
                bundle.putString("content_num",mediaCoveragePojoList.get(position).getContentNo());

                fragment.setArguments(bundle);

                // addToBackStack lets Back return to the list. commitAllowingStateLoss lets the
                // change go through even after the activity has saved its state, but the change
                // can then be lost if that state is restored.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout,fragment).addToBackStack(null).commitAllowingStateLoss();
            }
        });
        }

    @Override
    public int getItemCount() {
        return mediaCoveragePojoList.size();
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's context field.
     */
    public class ViewHolders extends RecyclerView.ViewHolder{

        private TextView sno_tv,title_content_tv,date_tv;
        private ImageView iv_newsphoto;
        Button iv_media;


        public ViewHolders(View itemView) {
            super(itemView);


            sno_tv = itemView.findViewById(R.id.sno_tv);
            iv_newsphoto = itemView.findViewById(R.id.news_photo);
            title_content_tv = itemView.findViewById(R.id.service_text);
            date_tv=itemView.findViewById(R.id.text_date_display);

            iv_media = itemView.findViewById(R.id.imag_view_media);

            // Five percent of the screen height in pixels, using integer division; for example, a
            // 1920 px tall screen gives a 96 px button.
            int buttonHeight = context.getResources().getDisplayMetrics().heightPixels * 5 / 100;
            iv_media.getLayoutParams().height = buttonHeight;
        }
    }
}
