/*
 * Shows a scrolling list of contacts, each row giving a name, a designation and a mobile number
 * from an ImportantDetailsPojo, with a call icon. The RecyclerView asks onCreateViewHolder for row
 * views, onBindViewHolder fills them by position, and getItemCount sizes the list from the same
 * list the caller passed in. Tapping the call icon opens a confirmation dialog. Choosing Yes
 * places a phone call to that row's number when the CALL_PHONE permission is held; otherwise it
 * asks for that permission first.
 */
package vmax.com.smartnagrik.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ImportantDetailsPojo;

public class RecyclerImprtDetailsAdapter extends RecyclerView.Adapter<RecyclerImprtDetailsAdapter.ViewHolders>{

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the adapter is notified of them.
     */
    private List<ImportantDetailsPojo> detailsPojos;
    /**
     * Must be an Activity because the permission request below casts it to one; this holds because
     * the constructor accepts only a FragmentActivity.
     */
    private Context context;
    public RecyclerImprtDetailsAdapter(FragmentActivity activity, List<ImportantDetailsPojo> importantDetailsPojoList) {

        this.context=activity;
        this.detailsPojos=importantDetailsPojoList;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_imp_details_list_layout,viewGroup,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders viewHolders, final int position) {

        viewHolders.tv_name_disp.setText(detailsPojos.get(position).getEmpName());
        viewHolders.tv_desg_disp.setText(detailsPojos.get(position).getDesgDesc());
        viewHolders.tv_mobile_disp.setText(detailsPojos.get(position).getEmpMobile());

        // CALL

        viewHolders.img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Call");
                // The number is read again from the list when the icon is tapped, using the
                // position captured at bind time.
                builder.setMessage("Do You Want to Call? " + detailsPojos.get(position).getEmpMobile());
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + detailsPojos.get(position).getEmpMobile()));
                        // Without CALL_PHONE the call is not placed: the system permission prompt
                        // appears and its result goes to the activity's onRequestPermissionsResult
                        // with request code 435. Once the permission is granted, the user must tap
                        // Yes again.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                                    435);
                            return;
                        }
                        context.startActivity(callIntent);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return detailsPojos.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder{
        TextView tv_name_disp,tv_desg_disp,tv_mobile_disp;
        ImageView img_call;


        public ViewHolders(View itemView) {
            super(itemView);
            tv_name_disp= itemView.findViewById(R.id.tv_name_display);
            tv_desg_disp= itemView.findViewById(R.id.tv_designation_display);
            tv_mobile_disp= itemView.findViewById(R.id.tv_mobile_display);
            img_call= itemView.findViewById(R.id.officersCall);
        }
    }
}
