/*
 * Lists service staff records, binding seven text fields of each
 * KnowServiceWardDetailsPojo.Service into a card row and sliding the card in with an animation
 * each time a row is bound. Rows are created from one layout and filled by position from the list
 * given to the constructor. That list also sets the item count.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.KnowServiceWardDetailsPojo;

public class RecyclerKnownServiceAdapter extends RecyclerView.Adapter<RecyclerKnownServiceAdapter.ViewHolder> {
    private int k = -1;
    private List<KnowServiceWardDetailsPojo.Service> services;

    private Context context;

    public RecyclerKnownServiceAdapter(FragmentActivity activity, List<KnowServiceWardDetailsPojo.Service> knowServiceWarddetails) {

        context = activity;
        this.services = knowServiceWarddetails;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_warddetails_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Prefixing an empty string turns each getter's result into text, so a null value shows as
        // the word null and a non-string value, such as a number, is converted.
        viewHolder.name_tv.setText(""+services.get(position).getEmpName());

        viewHolder.des_tv.setText(""+services.get(position).getDesignation());

        viewHolder.mobile_tv.setText(""+services.get(position).getMobile());

        viewHolder.ward_tv.setText(""+services.get(position).getWard());

        viewHolder.street_tv.setText(""+services.get(position).getStreet());

        viewHolder.service_tv.setText(""+services.get(position).getServiceName());

        viewHolder.devision_tv.setText(""+services.get(position).getDevision());


        // Runs on every bind, including rows reused while scrolling, so each card replays the
        // left_to_right animation whenever it comes on screen.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.left_to_right);
        viewHolder.cardview_layout.startAnimation(animation);



    }

    @Override
    public int getItemCount() {
        return services.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up once per inflated row so binding does not repeat findViewById. These ids must
         * exist in adapter_warddetails_layout, or the fields stay null.
         */
        TextView name_tv,des_tv,mobile_tv,ward_tv,street_tv,service_tv,devision_tv;
        ImageView round_img;

        CardView cardview_layout;
        public ViewHolder(View itemView) {
            super(itemView);

            round_img= itemView. findViewById(R.id.img_round);
            name_tv= itemView. findViewById(R.id.tv_name);
            des_tv= itemView. findViewById(R.id.tv_desg);
            mobile_tv= itemView. findViewById(R.id.tv_mobNo);
            ward_tv= itemView. findViewById(R.id.tv_ward);
            street_tv= itemView. findViewById(R.id.tv_street);
            service_tv= itemView. findViewById(R.id.tv_service);
            devision_tv= itemView. findViewById(R.id.tv_devision);

           cardview_layout= itemView. findViewById(R.id.cardview_layout);


        }
    }
}
