/*
 * Shows one media coverage item. The edition date from the fragment arguments goes straight into a
 * text view. The content number drives a Retrofit request, and the response callback later fills
 * the description and image. The request is queued asynchronously, so onCreateView returns the
 * view at once. A non-cancelable progress dialog covers the wait, and the two helper methods show
 * or dismiss it only when its state differs.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.pojo_classes.MediaConverageDataPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class MediaShowFragment extends Fragment {
    private TextView tv_desc_media,tv_date_display;
    private ImageView iv_display_media;
    private String title_date,content_num;
    /**
     * Holds the last response body; only its first element is displayed, any further entries are
     * ignored.
     */
    private List<MediaConverageDataPojo> mediaConverageDataPojoList;
    /**
     * Created in onCreateView, so showpDialog and hidepDialog depend on that having run first.
     */
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_media_show_layout,container,false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The caller must put "edition_date" and "content_num" into the arguments;
        // Bundle.getString returns null for a missing key, and the log line then prints "null".
        title_date=getArguments().getString("edition_date");
        Log.e("sfdg", ""+title_date);

        content_num=getArguments().getString("content_num");
        Log.e("sfdgsffs", ""+content_num);

        tv_desc_media=view.findViewById(R.id.tv_desc_media);
        iv_display_media=view.findViewById(R.id.iv_display_media);
        tv_date_display=view.findViewById(R.id.tv_date_display);
        tv_date_display.setText(title_date);

        // Called after the three views are looked up, because the response callback writes into
        // tv_desc_media and iv_display_media.
        GetMediaData();


        return view;
    }

    private void GetMediaData() {
        showpDialog();
        Call<List<MediaConverageDataPojo>> listCall = apiInterface.getMediaConverageData(content_num);
        listCall.enqueue(new Callback<List<MediaConverageDataPojo>>() {
            @Override
            public void onResponse(Call<List<MediaConverageDataPojo>> call, Response<List<MediaConverageDataPojo>> response) {
                try {
                    mediaConverageDataPojoList = response.body();
                    // A null body, which Retrofit returns for a non-success status, or an empty
                    // list leaves the description and image untouched while the dialog is still
                    // dismissed.
                    if (mediaConverageDataPojoList != null && mediaConverageDataPojoList.size() != 0) {
                        tv_desc_media.setText(""+mediaConverageDataPojoList.get(0).getDescription());
                        // Picasso shows loading_image until the download completes and swaps in
                        // noimage if loading fails.
                        Picasso.with(getActivity()).load(mediaConverageDataPojoList.get(0).getImgUrl()).error(R.drawable.noimage).placeholder(R.drawable.loading_image).into(iv_display_media);

                    }
                    hidepDialog();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<MediaConverageDataPojo>> call, Throwable t) {
                hidepDialog();
            }
        });
    }
    /**
     * The isShowing guard makes repeated calls harmless; showpDialog below uses the same guard the
     * other way round.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
