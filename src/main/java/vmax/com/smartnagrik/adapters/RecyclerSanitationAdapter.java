/*
 * Lists sanitation application forms by their description, each row with a download icon that
 * opens the form's file address in an app that can show PDFs. Rows are built from the
 * sub_form_item layout and filled by position from the list passed to the constructor, and that
 * list's size is the item count.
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

public class RecyclerSanitationAdapter extends RecyclerView.Adapter<RecyclerSanitationAdapter.ViewHolder> {

    private Context context;
    private List<ApplicationFormPojo.SANITATION> sanitationList;

    public RecyclerSanitationAdapter(FragmentActivity formActivity, List<ApplicationFormPojo.SANITATION> sanitationlists) {
        this.context = formActivity;
        this.sanitationList = sanitationlists;
    }

    @Override
    public RecyclerSanitationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sub_form_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Concatenating with an empty string turns a null description into the word null on
        // screen.
        viewHolder.form_name.setText("" + sanitationList.get(position).getSubCatDesc());

        // The listener is replaced on every bind, so a recycled holder does not keep acting on the
        // row it showed earlier.
        viewHolder.download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row's file address, read through the position captured at bind time, becomes
                // the intent's data.
                Uri path= Uri.parse(sanitationList.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, path);
                // This pins the MIME type to application/pdf and overrides the data passed to the
                // constructor. With no app that handles PDFs, startActivity throws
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
        return sanitationList.size();
    }

    /**
     * Caches the form name and download icon found once per inflated row; sub_form_item must
     * contain both ids, or these fields are null.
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
