/*
 * Lists engineering application forms by subcategory description, each with a download icon.
 * Tapping the icon builds an ACTION_VIEW intent for the form's file URL typed as a PDF and asks
 * the system to open it in another app. If no app can open it, a short toast tells the user.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.ApplicationFormPojo;

public class RecyclerEngineeringAdapter extends RecyclerView.Adapter<RecyclerEngineeringAdapter.ViewHolder> {
    private Context context;
    private List<ApplicationFormPojo.ENGINEERING> engineeringList ;

    public RecyclerEngineeringAdapter(FragmentActivity fragmentActivity, List<ApplicationFormPojo.ENGINEERING> engineeringLists) {
        context=fragmentActivity;
        engineeringList=engineeringLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sub_form_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        // The empty-string prefix shows a null description as "null".
        holder.form_name.setText(""+engineeringList.get(position).getSubCatDesc());
        // The click reads engineeringList at the position given at bind time, so that index must
        // still hold the same form when tapped.
        holder.download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.parse takes the URL text as is, without checking it.
                Uri path= Uri.parse(engineeringList.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, path);
                // setDataAndType sets the URI and the MIME type together, so only apps that handle
                // application/pdf are offered.
                intent.setDataAndType(path, "application/pdf");
                // startActivity throws ActivityNotFoundException when no installed app can view
                // PDFs; the user is then told so.
                try {
                    // The context is the activity from the constructor, so the intent starts
                    // without FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open this form", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return engineeringList.size();
    }

    /**
     * Holds the form name text and the download icon of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView form_name;
        ImageView download_button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            form_name=itemView.findViewById(R.id.form_name);
            download_button=itemView.findViewById(R.id.download_button);
        }
    }
}
