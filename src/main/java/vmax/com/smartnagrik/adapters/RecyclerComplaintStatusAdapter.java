/*
 * Binds complaint records into status cards: a Picasso-loaded image, then the date, grievance id,
 * description, status, address and subject texts. After the texts are set, the status and rating
 * decide which rating views are shown. Each binding sets every rating view's visibility
 * explicitly, because recycled holders keep whatever state the previous row left. A complaint with
 * status "Redressed" first gets a visible rate button. A recorded rating then replaces that button
 * with a filled rating bar, and a non-empty comment adds the feedback text.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ComplaintStatusPojo;

public class RecyclerComplaintStatusAdapter extends RecyclerView.Adapter<RecyclerComplaintStatusAdapter.AdapterClasses> {
    private Context context;
    private List<ComplaintStatusPojo> complaintStatusPojos;
    public RecyclerComplaintStatusAdapter(FragmentActivity activity, List<ComplaintStatusPojo> statusPojoList) {
        context=activity;
        complaintStatusPojos=statusPojoList;
    }

    @Override
    public AdapterClasses onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_check_status_layout, parent, false);
        return new AdapterClasses(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterClasses holder, int position) {


        // Picasso shows loading_image while the file URL loads and noimage if the load fails.
        Picasso.with(context).load(complaintStatusPojos.get(position).getFileUrl()).error(R.drawable.noimage).placeholder(R.drawable.loading_image).into(holder.iv_display);
        holder.date.setText(complaintStatusPojos.get(position).getDateRegd());
        holder.gid.setText(complaintStatusPojos.get(position).getGrievanceId());
        holder.desc.setText(complaintStatusPojos.get(position).getCompDesc());
        holder.status.setText(complaintStatusPojos.get(position).getGrievanceStatusDesc());
        holder.address.setText(complaintStatusPojos.get(position).getAddress());
        holder.subject.setText(complaintStatusPojos.get(position).getSubject());
        // Read once up front so the checks below and the click listener work with the same values.
        final String rating=complaintStatusPojos.get(position).getRatingNo();
        final String rateDesc=complaintStatusPojos.get(position).getCommentDesc();

        // The status must be non-null here, and the match is exact and case-sensitive, so
        // "redressed" would take the else branch.
        if (complaintStatusPojos.get(position).getGrievanceStatusDesc().equals("Redressed")) {
            // Only the button is set in this branch; the rating bar, label and feedback views are
            // all set by the rating check below.
            holder.rateBtn.setVisibility(View.VISIBLE);
            holder.rateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {
            // Any status other than "Redressed" hides all five rating views.
            holder.rateBtn.setVisibility(View.GONE);
            holder.ratingTxt.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.feedback.setVisibility(View.GONE);
            holder.rateDescription.setVisibility(View.GONE);
        }

       // A NullPointerException anywhere in this block is swallowed, leaving the views as they
       // were set up to that point.
       try {


        // A null rating, the literal string "null" and the empty string all mean no rating was
        // given.
        if (rating != null && !"null".equals(rating) && !"".equals(rating)) {

                // A recorded rating wins over the status check: the bar and its label show and the
                // rate button hides. For example, a Redressed complaint rated "4" shows four stars
                // and no button.
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingTxt.setVisibility(View.VISIBLE);
                holder.rateBtn.setVisibility(View.GONE);
            // The rating must be a numeric string such as "3.5"; parseFloat throws
            // NumberFormatException for anything else.
            holder.ratingBar.setRating(Float.parseFloat(rating));
            // The literal "null" and the empty string both count as no feedback, which hides the
            // comment text and its label.
            if (!"null".equals(rateDesc) && !"".equals(rateDesc)) {
                holder.rateDescription.setVisibility(View.VISIBLE);
                holder.feedback.setVisibility(View.VISIBLE);
                holder.rateDescription.setText(complaintStatusPojos.get(position).getCommentDesc());
            } else {
                holder.rateDescription.setVisibility(View.GONE);
                holder.feedback.setVisibility(View.GONE);
            }
        } else {
            holder.ratingTxt.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);

            holder.feedback.setVisibility(View.GONE);
            holder.rateDescription.setVisibility(View.GONE);
        }
           // Logs the comment at error level under the tag "rate desc".
           Log.e("rate desc", rateDesc);
       }catch (NullPointerException  ee){}
       }


    @Override
    public int getItemCount() {
        return complaintStatusPojos.size();
    }

    /**
     * Holds every view of the status card, looked up once, so onBindViewHolder only sets text,
     * images and visibility.
     */
    public class AdapterClasses extends RecyclerView.ViewHolder {
            TextView gid,date,desc,status,address,subject;
            ImageView iv_display;
            Button rateBtn;
            RatingBar ratingBar;
            TextView rateDescription,feedback,ratingTxt;

        public AdapterClasses(@NonNull View itemView) {
            super(itemView);

            gid=itemView.findViewById(R.id.idGrievance);
            date=itemView.findViewById(R.id.dateGrievance);
            desc=itemView.findViewById(R.id.descriptionGrievance);
            status=itemView.findViewById(R.id.statusGrievance);
            address=itemView.findViewById(R.id.addressGrievance);
            subject=itemView.findViewById(R.id.subjectGrievance);
            iv_display=itemView.findViewById(R.id.image_display);
            rateBtn=itemView.findViewById(R.id.ratingBtn);
            ratingBar=itemView.findViewById(R.id.ratingBar);
            rateDescription=itemView.findViewById(R.id.rateDesc);
            feedback=itemView.findViewById(R.id.textView11);
            ratingTxt=itemView.findViewById(R.id.textView10);
        }
    }
}
