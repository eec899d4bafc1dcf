/*
 * Lists tanker booking requests. Each row shows the request's date, id, address, status and time.
 * Every field is read from the list item at bind time and turned into text. The row layout reuses
 * view ids named for grievances, and the holder maps each one to a booking field.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.BookingTankerStatusPojo;

public class RecyclerTankerStatusAdapter extends RecyclerView.Adapter<RecyclerTankerStatusAdapter.ViewHolders>{
    private Context context;
    /**
     * Kept by reference; one row per element, in list order.
     */
    private List<BookingTankerStatusPojo> statusPojoLists;

    public RecyclerTankerStatusAdapter(FragmentActivity activity, List<BookingTankerStatusPojo> statusPojoList) {
        context = activity;
        statusPojoLists = statusPojoList;
    }

    @NonNull
    @Override
    public RecyclerTankerStatusAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tanker_status_layout, viewGroup, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerTankerStatusAdapter.ViewHolders viewHolders, int position) {
        // Concatenating with "" turns any value into a String, so a null shows as the text "null".
        // If a getter returns a number, it appears as digits instead of being read as a resource
        // id.
        viewHolders.date.setText(""+ statusPojoLists.get(position).getReqDate());
        viewHolders.reqId.setText(""+statusPojoLists.get(position).getReqId());
        viewHolders.address.setText(""+statusPojoLists.get(position).getReqAddress());
        viewHolders.status.setText(""+statusPojoLists.get(position).getStatusDesc());
        // The request time goes into the descriptionGrievance view.
        viewHolders.time.setText(""+statusPojoLists.get(position).getReqTime());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; if it is empty, no rows are shown.
        return statusPojoLists.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder{
        /**
         * Only reqId, date, time, status and address are looked up in the constructor.
         */
        TextView sno, reqId, date, time, status, address;

        public ViewHolders(@NonNull View itemView) {
            super(itemView);

            // The grievance-named ids map to booking fields as follows: idGrievance holds the
            // request id, dateGrievance the date, and statusGrievance and addressGrievance match
            // their names.
            reqId=itemView.findViewById(R.id.idGrievance);
            date=itemView.findViewById(R.id.dateGrievance);
            time=itemView.findViewById(R.id.descriptionGrievance);
            status=itemView.findViewById(R.id.statusGrievance);
            address=itemView.findViewById(R.id.addressGrievance);
        }
    }
}
