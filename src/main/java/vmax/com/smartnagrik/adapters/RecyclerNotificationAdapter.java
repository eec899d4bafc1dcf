/*
 * Lists notifications, each shown as a card with a time, a date, a description and an image that
 * Picasso loads from the notification's image address. A row's card is shown only when its entry
 * is non-null and all four of those values are non-empty; otherwise the card is hidden.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.NotificationPojo;

public class RecyclerNotificationAdapter extends RecyclerView.Adapter<RecyclerNotificationAdapter.ViewHolder>{

    private Context context;
    private List<NotificationPojo> pojoList;

    public RecyclerNotificationAdapter(FragmentActivity activity, List<NotificationPojo> notificationPojoList) {
        this.context=activity;
        this.pojoList=notificationPojoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_notification_list_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        NotificationPojo notificationPojo=pojoList.get(position);
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or blank value in
        // any one of the four fields hides the whole card.
        if (notificationPojo!=null&&!TextUtils.isEmpty(notificationPojo.getDate())
                &&!TextUtils.isEmpty(notificationPojo.getDescription())
                &&!TextUtils.isEmpty(notificationPojo.getImage())
                &&!TextUtils.isEmpty(notificationPojo.getTime())){
            // Visibility is set in both branches because holders are reused: a card hidden for one
            // entry must be shown again when its holder is bound to a complete entry.
            viewHolder.card_view_layout.setVisibility(View.VISIBLE);
            viewHolder.timestamp.setText(notificationPojo.getTime());
            viewHolder.date.setText(notificationPojo.getDate());
            viewHolder.message.setText(notificationPojo.getDescription());
            Picasso.with(context).load(notificationPojo.getImage()).into(viewHolder.mIconView);
        }else {
            // INVISIBLE keeps the row's space in the list, so an incomplete entry leaves a blank
            // gap instead of collapsing. Its old text and image stay set but unseen.
            viewHolder.card_view_layout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return pojoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView date, message, timestamp;
        private ImageView mIconView;
        private CardView card_view_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_tv);
            message = itemView.findViewById(R.id.message_tv);
            timestamp = itemView.findViewById(R.id.time_tv);
            mIconView=itemView.findViewById(R.id.imageView);
            card_view_layout=itemView.findViewById(R.id.card_view_layout);
        }
    }
}
