/*
 * Shows a list of staff members as cards with name, designation and mobile number, and lets the
 * user start a call to that number after confirming in a dialog. The caller supplies the activity
 * and the list. The adapter keeps the same list reference and reads it on every bind and every
 * tap, so changes to the list appear only after the RecyclerView is notified. A tap on the call
 * icon stores the number in the shared callnum field. Pressing YES reads that field again to build
 * a tel: URI for ACTION_DIAL, which opens the dialer with the number filled in.
 */
package vmax.com.smartnagrik.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryDetailsPojo;

public class RecyclerStaffDetailsAdapter extends RecyclerView.Adapter<RecyclerStaffDetailsAdapter.ViewHodler>{
    /**
     * The activity passed in; used to inflate rows, build the confirmation dialog and start the
     * dial intent.
     */
    private Context context;
    private List<StaffDirectoryDetailsPojo> directoryDetailsPojoList;
    /**
     * Number from the most recent call-icon tap. All rows share it, and the dialog's YES handler
     * reads it when pressed.
     */
    private String callnum;

    public RecyclerStaffDetailsAdapter(FragmentActivity activity, List<StaffDirectoryDetailsPojo> directoryDetailsPojos) {
        context = activity;
        directoryDetailsPojoList = directoryDetailsPojos;
    }

    @NonNull
    @Override
    public RecyclerStaffDetailsAdapter.ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself; the parent
        // is still used for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_staff_details_layout, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int position) {
        viewHodler.tv_name_disp.setText(directoryDetailsPojoList.get(position).getEmpName());
        viewHodler.tv_desg_disp.setText(directoryDetailsPojoList.get(position).getDesgDesc());
        viewHodler.tv_mobile_disp.setText(directoryDetailsPojoList.get(position).getEmpMobile());
        // Holders are reused across positions, so each bind replaces the listener left over from
        // the row's previous item.
        viewHodler.img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the list when the icon is tapped, not when the row was
                // bound.
                callnum = directoryDetailsPojoList.get(position).getEmpMobile();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do You Want to Call? "+ callnum);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_DIAL only opens the dialer with the number ready, so the user
                        // still has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + callnum));
                        // The context is an activity, so the dialer can be started without adding
                        // a new-task flag.
                        context.startActivity(dialIntent);
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        //setting animation to views
        viewHodler.layout_main.setAnimation(AnimationUtils.loadAnimation(context,R.anim.up_to_down));
    }

    @Override
    public int getItemCount() {
        return directoryDetailsPojoList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds do not have to search the layout
     * again.
     */
    public class ViewHodler extends RecyclerView.ViewHolder{
        private TextView tv_name_disp, tv_desg_disp, tv_mobile_disp;
        private CardView layout_main;
        private ImageView img_call;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            tv_name_disp = itemView.findViewById(R.id.tv_name_display);
            tv_desg_disp = itemView.findViewById(R.id.tv_designation_display);
            tv_mobile_disp = itemView.findViewById(R.id.tv_mobile_display);
            img_call = itemView.findViewById(R.id.officersCall);
            layout_main = itemView.findViewById(R.id.layout_main);
        }
    }
}
