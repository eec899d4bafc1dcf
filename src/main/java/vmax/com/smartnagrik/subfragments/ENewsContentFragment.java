/*
 * Shows the contents of one e-news edition: the edition label comes from the fragment arguments,
 * and the content number drives a single Retrofit request whose list result fills a vertical
 * RecyclerView. onCreateView builds the progress dialog and the ApiInterface before it calls
 * GetContentView, because that method uses both at once. The request runs asynchronously.
 * showpDialog opens the modal dialog before the call starts, and both the success path and
 * onFailure close it through hidepDialog.
 */
package vmax.com.smartnagrik.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.smartnagrik.R;
import vmax.com.smartnagrik.adapters.RecyclerENewContentAdapter;
import vmax.com.smartnagrik.pojo_classes.ENewDetailsPojo;
import vmax.com.smartnagrik.retrofit_service.ApiClient;
import vmax.com.smartnagrik.retrofit_service.ApiInterface;

public class ENewsContentFragment extends Fragment{

    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private TextView text_edition;
    private String edition_desc,content_no;
    private RecyclerENewContentAdapter newContentAdapter;
    private List<ENewDetailsPojo> newDetailsPojoList;

    public ENewsContentFragment() {
        // Required empty public constructor
    }
    /**
     * Created again for each view in onCreateView; it is shown and hidden only through showpDialog
     * and hidepDialog.
     */
    private ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_e_news_content_layout, container, false);

        // Back press and touches outside do not close it, so it stays up until hidepDialog
        // dismisses it from the request's callback.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Requires an arguments bundle, because getArguments() returns null without one and this
        // line would throw. A missing key yields a null string, which is then shown as the edition
        // text and passed on as the content number.
        edition_desc = getArguments().getString("edition_num");
        content_no = getArguments().getString("content_num");
        Log.e("msgfff", "edit :" +edition_desc +"  content: "+content_no);

        text_edition = root.findViewById(R.id.text_edition);
        text_edition.setText(edition_desc);
        recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Must be assigned before GetContentView, which uses it straight away to build the call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetContentView(content_no);

        return root;
    }

    private void GetContentView(String content_nos) {
        showpDialog();
        // enqueue returns immediately. Retrofit later delivers onResponse or onFailure on the
        // Android main thread, so the callbacks can touch the views directly.
        Call<List<ENewDetailsPojo>> listCall = apiInterface.getENewsDetails(content_nos);
        listCall.enqueue(new Callback<List<ENewDetailsPojo>>() {
            @Override
            public void onResponse(Call<List<ENewDetailsPojo>> call, Response<List<ENewDetailsPojo>> response) {

                try {
                    // body() is null for a non-success HTTP status, and the list is handed to the
                    // adapter as it is.
                    newDetailsPojoList = response.body();
                    newContentAdapter = new RecyclerENewContentAdapter(getActivity(), newDetailsPojoList);
                    recyclerView.setAdapter(newContentAdapter);
                    hidepDialog();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<ENewDetailsPojo>> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The isShowing guards mean a second show while shown, or a second hide while hidden, does
     * nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
