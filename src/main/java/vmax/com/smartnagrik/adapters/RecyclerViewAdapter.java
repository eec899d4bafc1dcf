/*
 * Shows a set of icon tiles. Each tile takes an image resource and a background colour resource
 * from two parallel arrays at the same position. The item count comes only from the image array,
 * so the colour array must be at least as long, or binding a later position fails with an index
 * error. The constructor reads the screen width and height in pixels once.
 */
package vmax.com.smartnagrik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vmax.com.smartnagrik.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.AdapterViewHolder>{
    Context context;
    /**
     * img holds drawable resource ids and colo holds colour resource ids, matched by index; for
     * example, position 2 uses img[2] and colo[2].
     */
    int[] img, colo;
    int screen_width, screen_height;

    public RecyclerViewAdapter(Context homeScreenActivity, int[] images, int[] colors) {
        context = homeScreenActivity;
        img = images;
        colo = colors;
        // Pixel dimensions are taken from the display metrics when the adapter is built and are
        // not refreshed afterwards.
        screen_width = homeScreenActivity.getResources().getDisplayMetrics().widthPixels;
        screen_height = context.getResources().getDisplayMetrics().heightPixels;
    }

    @NonNull
    @Override
    public RecyclerViewAdapter.AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_adapter_layout, viewGroup, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.AdapterViewHolder adapterViewHolder, int position) {
        // getColor turns the colour resource id into an ARGB value before it is applied as the
        // tile background.
        adapterViewHolder.bg_layout.setBackgroundColor(context.getResources().getColor(colo[position]));
        adapterViewHolder.icon_img.setImageResource(img[position]);
    }

    @Override
    public int getItemCount() {
        // The tile count equals the number of images; an empty array gives no tiles.
        return img.length;
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout main_layout, bg_layout;
        ImageView icon_img;

        /**
         * Only bg_layout and icon_img are looked up from the inflated row.
         */
        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            bg_layout=itemView.findViewById(R.id.bg_layout);
            icon_img=itemView.findViewById(R.id.icon_img);
        }
    }
}
