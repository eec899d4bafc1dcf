/*
 * Lists revenue application forms by their description, each row with a download icon that opens
 * the form's file address in an app that can show PDFs. Rows use the sub_form_item layout and are
 * filled by position from the list the constructor receives, and that list's size is the item
 * count.
 */
package vmax.com.smartnagrik.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ApplicationFormPojo;

public class RecyclerRevenueAdapter extends RecyclerView.Adapter<RecyclerRevenueAdapter.ViewHolder> {

    private Context context;
    private List<ApplicationFormPojo.REVENUE> revenueList;

    public RecyclerRevenueAdapter(FragmentActivity formActivity, List<ApplicationFormPojo.REVENUE> revenue) {
        this.context = formActivity;
        this.revenueList = revenue;
    }

    @Override
    public RecyclerRevenueAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sub_form_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The empty-string prefix makes a null description show as the word null rather than an
        // empty label.
        viewHolder.form_name.setText("" + revenueList.get(position).getSubCatDesc());

        // Each bind sets a fresh listener, so a reused holder no longer acts on the row it showed
        // before.
        viewHolder.download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file address of the row bound at this position becomes the intent's data.
                // The position is the one captured when the row was bound.
                Uri path= Uri.parse(revenueList.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, path);
                // Setting data and type together pins the MIME type to application/pdf, so only
                // PDF-capable apps can receive the intent. With no such app, startActivity throws
                // ActivityNotFoundException and the user is told so.
                intent.setDataAndType(path, "application/pdf");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open this form", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return revenueList.size();
    }

    /**
     * Finds the form name and download icon once per inflated row; both ids must be present in
     * sub_form_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView form_name;
        ImageView download_button;

        public ViewHolder(View itemView) {
            super(itemView);
            form_name= itemView.findViewById(R.id.form_name);
            download_button= itemView.findViewById(R.id.download_button);
        }
    }
}
