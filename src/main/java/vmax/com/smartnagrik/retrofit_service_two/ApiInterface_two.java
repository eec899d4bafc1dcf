/*
 * Declares a Retrofit service for a works server with two GET lookups and one multipart POST. The
 * lookups return a work by work order id or by project id. The POST uploads a measurement book
 * entry as named form parts plus one image part. The nested Factory builds an OkHttp client with
 * body logging and long timeouts, binds a Retrofit instance to the base URL in Api_Constants_two
 * with a Gson converter, and returns a proxy of this interface. Callers then run the returned
 * calls themselves.
 */
package vmax.com.smartnagrik.retrofit_service_two;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import vmax.com.smartnagrik.pojo_classes.Project_searchPojo;
import vmax.com.smartnagrik.pojo_classes.ebooksubmitpojo;
import vmax.com.smartnagrik.pojo_classes.perticulerpojo;

public interface ApiInterface_two {

    /**
     * The path is relative, so Retrofit appends it to the base URL after its trailing slash; the
     * id is sent as the work_order_id query parameter.
     */
    @GET("getWorksData.works")
    Call<perticulerpojo> getPerticulerWork(@Query("work_order_id") String p_id);

    @GET("getWorksDataByProjectId.works")
    Call<Project_searchPojo> getProjectName(@Query("project_id") String p_no);

    /**
     * Each argument becomes its own multipart part under the annotated name, so callers must wrap
     * every value in a RequestBody. The image part carries its own part name and file name inside
     * MultipartBody.Part.
     */
    @Multipart
    @POST("saveMesurmentBook.works")
    Call<ebooksubmitpojo> senddata(

            @Part("userId") RequestBody f_user_id,
            @Part("projectId") RequestBody f_project_id,
            @Part("workName") RequestBody f_work_name,
            @Part("mb_no") RequestBody f_mb_id,
            @Part("pageNumber") RequestBody f_page_number,
            @Part("agencyName") RequestBody f_agency_name,
            @Part("authorityNumber") RequestBody f_authority_number,
            @Part("mesurmentDate") RequestBody f_mesurement_date,
            @Part("perticularOfWork") RequestBody f_perticulerOfWork,
            @Part("workDetailNumber") RequestBody f_workDetailNumber,
            @Part("workDetailLength") RequestBody f_workDetailLength,
            @Part("workDetailBreadth") RequestBody f_workDetailBreadth,
            @Part("workDetailDepth") RequestBody f_workDetailDepth,
            @Part("workDetailContainsArea") RequestBody f_workDetailContainsArea,
            @Part("lastMeasurementPageNumber") RequestBody f_lastMeasurementPageNumber,
            @Part("lastMeasurementQuantity") RequestBody f_lastMeasurementQuantity,
            @Part("totalUptoDate") RequestBody f_totalUptoDate,
            @Part("latitude") RequestBody lat,
            @Part("longitude") RequestBody longi,
            @Part MultipartBody.Part image);

    class Factory {
        public static ApiInterface_two create() {

            //  logging api response for debugging
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs headers and bodies of every request and response made through this
            // client.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Connect and read may each wait up to 300 seconds and writes up to 120, so a slow
            // server or upload can hold a call that long before the callback's onFailure runs.
            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();

            new GsonBuilder()
                    .setLenient()
                    .create();

            // Each create() call builds a fresh OkHttp client and Retrofit instance; nothing is
            // cached between calls.
            Retrofit retrofit = new Retrofit
                    .Builder()
                    .baseUrl(Api_Constants_two.Base_URL_TWO)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            return retrofit.create(ApiInterface_two.class);

        }

    }

}
