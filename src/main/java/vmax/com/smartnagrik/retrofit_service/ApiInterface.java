/*
 * Declares the Retrofit contract between the app and the server's PHP endpoints, and builds the
 * client that implements it. Each method maps to one relative path resolved against
 * Api_Constants.Base_URL: two are GETs, one is a multipart upload with an optional file, and the
 * rest post form-encoded fields. Factory.create() wires an OkHttpClient with long timeouts and
 * request-line logging into a Retrofit instance with a Gson converter, then asks Retrofit for a
 * generated implementation. Callers receive Call objects and choose between execute() and
 * enqueue(). Most endpoints take ulbid, so callers need that id before they can make most
 * requests.
 */
package vmax.com.smartnagrik.retrofit_service;

import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import vmax.com.smartnagrik.pojo_classes.ApplicationFormPojo;
import vmax.com.smartnagrik.pojo_classes.ApplicationStatusPojo;
import vmax.com.smartnagrik.pojo_classes.BookingTankerStatusPojo;
import vmax.com.smartnagrik.pojo_classes.CategoryPojo;
import vmax.com.smartnagrik.pojo_classes.CitizenServiceDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.CitizenServicePojo;
import vmax.com.smartnagrik.pojo_classes.CitizenServiceViewDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.CommissionerPojo;
import vmax.com.smartnagrik.pojo_classes.ComplaintStatusPojo;
import vmax.com.smartnagrik.pojo_classes.ComplaintSubCategoryPojo;
import vmax.com.smartnagrik.pojo_classes.ComplaintsCategoryPojo;
import vmax.com.smartnagrik.pojo_classes.DistrictListPojo;
import vmax.com.smartnagrik.pojo_classes.ENewDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.ENewPojo;
import vmax.com.smartnagrik.pojo_classes.FeedBackSubmitPojo;
import vmax.com.smartnagrik.pojo_classes.FeedbackPendingPojo;
import vmax.com.smartnagrik.pojo_classes.ImportContactListPojo;
import vmax.com.smartnagrik.pojo_classes.ImportantDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.KnowServiceWardDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.LoginPojo;
import vmax.com.smartnagrik.pojo_classes.LogoutPojo;
import vmax.com.smartnagrik.pojo_classes.MediaConverageDataPojo;
import vmax.com.smartnagrik.pojo_classes.MediaCoveragePojo;
import vmax.com.smartnagrik.pojo_classes.MunicipalityListPojo;
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.MunicipalityWardPojo;
import vmax.com.smartnagrik.pojo_classes.NotificationPojo;
import vmax.com.smartnagrik.pojo_classes.OfficeContactPojo;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativeDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.PublicRepresentativesPojo;
import vmax.com.smartnagrik.pojo_classes.RatingBarSpinnerPojo;
import vmax.com.smartnagrik.pojo_classes.RegisterComplaintResponsePojo;
import vmax.com.smartnagrik.pojo_classes.RegisterPojo;
import vmax.com.smartnagrik.pojo_classes.ServiceComplaintPojo;
import vmax.com.smartnagrik.pojo_classes.SmartIdeaResponsPojo;
import vmax.com.smartnagrik.pojo_classes.SocialContactLinkPojo;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryDetailsPojo;
import vmax.com.smartnagrik.pojo_classes.StaffDirectoryPojo;
import vmax.com.smartnagrik.pojo_classes.StreetPojo;
import vmax.com.smartnagrik.pojo_classes.SubCategoryDropdownPojo;
import vmax.com.smartnagrik.pojo_classes.TankerResponsePojo;
import vmax.com.smartnagrik.pojo_classes.TankerStatusPojo;
import vmax.com.smartnagrik.pojo_classes.ULBPojo;
import vmax.com.smartnagrik.pojo_classes.VerifyOtpPojo;
import vmax.com.smartnagrik.pojo_classes.WardPojo;
import vmax.com.smartnagrik.pojo_classes.WebsitePojo;
import vmax.com.smartnagrik.pojo_classes.WorknameListpojo;
import vmax.com.smartnagrik.pojo_classes.allurlspojo;

/**
 * A returned Call runs only once: execute() blocks the calling thread, so Android's main thread
 * must use enqueue(), and a retry needs clone(). A non-2xx answer still reaches onResponse with
 * body() null, while network errors and Gson parse failures reach onFailure.
 */
public interface ApiInterface {

    /**
     * ulbid is appended as a query parameter, so a value of 5 yields ulb_det.php?ulbid=5; a null
     * ulbid is left out of the URL entirely.
     */
    @GET("ulb_det.php")
    Call<ULBPojo> getULBName(@Query("ulbid") String ulbid);

    /**
     * Takes no parameters, so the same request is sent on every call.
     */
    @GET("disticlist.php")
    Call<DistrictListPojo> getDisticList();

    @FormUrlEncoded
    @POST("ulblist.php")
    Call<MunicipalityListPojo> getMunicipalityList(@Field("distid") String distid);

    @FormUrlEncoded
    @POST("staticurl.php")
    Call<allurlspojo> getallurls(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("login_otp.php")
    Call<LoginPojo> getLoginUser(@Field("ulbid") String ulbid, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user_logout.php")
    Call<LogoutPojo> getLogoutUser(@Field("ulbid") String ulbid, @Field("user_id") String user_id);

    /**
     * All six fields are Strings, so numeric values such as login_status or id must be converted,
     * for example with String.valueOf, before the call.
     */
    @FormUrlEncoded
    @POST("register_user.php")
    Call<RegisterPojo> getRegisterUser(@Field("ulbid") String ulbid, @Field("user_id") String user_id,
                                       @Field("user_name") String user_name, @Field("user_email") String user_email,
                                       @Field("login_status") String login_status, @Field("id") String id);

    /**
     * otp and emailotp are separate keys posted in the same request; passing null for one omits
     * that key from the body.
     */
    @FormUrlEncoded
    @POST("verify_otp.php")
    Call<VerifyOtpPojo> getVerifyUser(@Field("ulbid") String ulbid, @Field("user_id") String user_id, @Field("otp") String otp,
                                      @Field("emailotp") String emailotp);

    /**
     * A List return type expects the body to be a JSON array. If the server answers with an object
     * or an HTML error page instead, Gson fails and the call ends in onFailure rather than
     * onResponse.
     */
    @FormUrlEncoded
    @POST("weblink.php")
    Call<List<WebsitePojo>> getWebSiteList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("sociallink.php")
    Call<List<SocialContactLinkPojo>> getSocialContactDetails(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("contactlink.php")
    Call<List<OfficeContactPojo>> getOfficeContact(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("feedback_sub_options.php")
    Call<List<RatingBarSpinnerPojo>> geRatingBarPojo(@Field("feedback_id") String feedback_id);

    @FormUrlEncoded
    @POST("get_dept.php")
    Call<List<StaffDirectoryPojo>> getStaffDirectoryList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_dept_service_updated.php")
    Call<List<CitizenServiceDetailsPojo>> getCitizenDetails(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("notifications.php")
    Call<List<NotificationPojo>> getNotificationList(@Field("ulbid") String ulbid);

    /**
     * Unlike its list-returning neighbours, this returns a single object, so here the body must be
     * a JSON object, not an array.
     */
    @FormUrlEncoded
    @POST("public_representatives.php")
    Call<PublicRepresentativesPojo> getPublicRepresentativeList(@Field("ulbid") String ulbid);

    /**
     * The argument order is dept_id and then ulbid, the reverse of most methods here. Both are
     * Strings, so swapping them still compiles and quietly sends the wrong keys.
     */
    @FormUrlEncoded
    @POST("get_emp.php")
    Call<List<StaffDirectoryDetailsPojo>> getStaffDirectoryDetails(@Field("dept_id") String dept_id, @Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_council_details.php")
    Call<List<MunicipalityWardDetailsPojo>> getMunicipalityWardDetails(@Field("ulbid") String ulbid, @Field("ward_id") String ward_id);

    @FormUrlEncoded
    @POST("category-dropdown.php")
    Call<List<CategoryPojo>> getcategorydropdownList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("sub_category_dropdown.php")
    Call<List<SubCategoryDropdownPojo>> getsubcategorydropdownlist(@Field("ulbid") String ulbid, @Field("cat_id") String cat_id);

    @FormUrlEncoded
    @POST("e-news.php")
    Call<List<ENewPojo>> getENewsList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("enews_data.php")
    Call<List<ENewDetailsPojo>> getENewsDetails(@Field("edition_no") String edition_no);

    /**
     * Returns a single object, while the follow-up getMediaConverageData returns a list keyed by
     * content_no.
     */
    @FormUrlEncoded
    @POST("media_coverage.php")
    Call<MediaCoveragePojo> getMediaConverageList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("media_coverage_data.php")
    Call<List<MediaConverageDataPojo>> getMediaConverageData(@Field("content_no") String content_no);

    /**
     * ref_no and mobile travel together with ulbid; any of them that is null is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("get_my_services.php")
    Call<List<ApplicationStatusPojo>> getApplicationStatus(@Field("ulbid") String ulbid, @Field("ref_no") String ref_no, @Field("mobile") String mobile);

    /**
     * imei comes before ulbid here, unlike the ulbid-first order of most methods, and both are
     * Strings.
     */
    @FormUrlEncoded
    @POST("get_my_grievances_mobile.php")
    Call<List<ComplaintStatusPojo>> getComplaintResponse(@Field("imei") String imei, @Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("category.php")
    Call<List<ComplaintsCategoryPojo>> getComplaintsCategoryList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("forms.php")
    Call<ApplicationFormPojo> getApplicationFormList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_wards.php")
    Call<List<WardPojo>> getComplaintCategoryWardList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_streets.php")
    Call<List<StreetPojo>> getComplaintCategoryStreetList(@Field("ulbid") String ulbid, @Field("ward_id") String ward_id);

    @Multipart
    @POST("insert_grv.php")
    Call<RegisterComplaintResponsePojo> uploadComplaintData(@Part("ulbid") RequestBody ulbid,
                                                            @Part("cat3_id") RequestBody cat3_id,
                                                            @Part("person_name") RequestBody person_name,
                                                            @Part("hno") RequestBody hno,
                                                            @Part("address") RequestBody address,
                                                            @Part("ward_id") RequestBody ward_id,
                                                            @Part("street_id") RequestBody street_id,
                                                            @Part("mobile") RequestBody mobile,
                                                            @Part("comp_desc") RequestBody comp_desc,
                                                            @Part("imei") RequestBody  imei,
                                                            @Part("lat") RequestBody lat,
                                                            @Part("lng") RequestBody lng,
                                                            @Part("cat3_id") RequestBody subcomplaint,
                                                            @Part MultipartBody.Part file);

    /**
     * All eighteen arguments are Strings bound by position, so callers must pass them in the
     * declared order. page_quantity and page_quantitys are distinct keys, as are total_upto_date
     * and total_upto_dateds. The body is decoded as a single WorknameListpojo object.
     */
    @FormUrlEncoded
    @POST("booking_list.php")
    Call<WorknameListpojo> bookinglist(@Field("ulbid") String ulbid, @Field("spinner_name_work") String spinner_name_work, @Field("spinner_particular") String spinner_particular, @Field("mb_no") String mb_no,
                       @Field("page_no") String page_no, @Field("name_agency") String name_agency, @Field("authority_no") String authority_no,
                       @Field("dates_mesurements") String dates_mesurements, @Field("detail_no") String detail_no,
                       @Field("detail_l") String detail_l, @Field("detail_b") String detail_b, @Field("detail_d") String detail_d,
                       @Field("detail_area") String detail_area, @Field("last_page") String last_page, @Field("page_quantity") String page_quantity, @Field("total_upto_date") String total_upto_date,
                       @Field("page_quantitys") String page_quantitys, @Field("total_upto_dateds") String total_upto_dateds);



    @FormUrlEncoded
    @POST("service_list.php")
    Call<List<CitizenServicePojo>> getCitizenService(@Field("ulbid") String ulbid, @Field("dept_id") String dept_id);

    /**
     * Needs all three ids; a null one is omitted, and the server then answers without it.
     */
    @FormUrlEncoded
    @POST("service_info2.php")
    Call<CitizenServiceViewDetailsPojo> getCitizenServiceDetails(@Field("ulbid") String ulbid, @Field("dept_id") String dept_id,
                                                                 @Field("cs_id") String cs_id);

    @FormUrlEncoded
    @POST("comm_contact.php")
    Call<List<CommissionerPojo>> getCommissionerDetails(@Field("ulbid") String ulbid);

    /**
     * Shares its response type with getComplaintServiceDetails, so both JSON bodies must fit
     * KnowServiceWardDetailsPojo.
     */
    @FormUrlEncoded
    @POST("know-service-person.php")
    Call<KnowServiceWardDetailsPojo> getKnowServiceWardDetails(@Field("ulbid") String ulbid, @Field("ward_id") String ward_id,
                                                               @Field("street_id") String street_id);

    /**
     * Adds cs_id between ward_id and street_id, so the argument order differs from
     * getKnowServiceWardDetails even though the response type is the same.
     */
    @FormUrlEncoded
    @POST("know-service-person2.php")
    Call<KnowServiceWardDetailsPojo> getComplaintServiceDetails(@Field("ulbid") String ulbid, @Field("ward_id") String ward_id,
                                                                @Field("cs_id") String cs_id, @Field("street_id") String street_id);

    /**
     * Takes imei first and ulbid second, the same order as getComplaintResponse.
     */
    @FormUrlEncoded
    @POST("feedback_pending_grievances_mobile.php")
    Call<List<FeedbackPendingPojo>> geFeedbackPending(@Field("imei") String imei, @Field("ulbid") String ulbid);

    /**
     * The device id travels under the key imei_no here, while the other endpoints use imei.
     * rating_no and sub_option_id are Strings, so numeric ratings must be converted before the
     * call.
     */
    @FormUrlEncoded
    @POST("ratings_mobile.php")
    Call<FeedBackSubmitPojo> getFeedbackSubmit(@Field("ulbid") String ulbid, @Field("imei_no") String imei_no,
                                               @Field("generic_id") String generic_id, @Field("rating_no") String rating_no,
                                               @Field("sub_option_id") String sub_option_id, @Field("comment_desc") String comment_desc);

    @FormUrlEncoded
    @POST("get_imp_dept.php")
    Call<List<ImportContactListPojo>> getImportContactList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_imp_contacts.php")
    Call<List<ImportantDetailsPojo>> getImportantDetails(@Field("ulbid") String ulbid, @Field("dept_id") String dept_id);

    @FormUrlEncoded
    @POST("comp_list.php")
    Call<List<ServiceComplaintPojo>> getServiceComplaintList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("sub_category.php")
    Call<List<ComplaintSubCategoryPojo>> getComplaintsCategoryDetailsList(@Field("ulbid") String ulbid,
                                                                          @Field("cat_id") String cat_id);

    @FormUrlEncoded
    @POST("public_rep_info.php")
    Call<PublicRepresentativeDetailsPojo> getPublicRepresentativeDetails(@Field("ulbid") String ulbid,
                                                                         @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("get_wards_chairmat.php")
    Call<List<MunicipalityWardPojo>> getMunicipalityWard(@Field("ulbid") String ulbid);

    /**
     * Seven form fields; any null among them, for example email, is dropped from the body instead
     * of being sent empty.
     */
    @FormUrlEncoded
    @POST("insert_smart_idea.php")
    Call<SmartIdeaResponsPojo> getSmartIdeaResponse(@Field("ulbid") String ulbid, @Field("name") String name,
                                                    @Field("mobile") String mobile, @Field("email") String email,
                                                    @Field("address") String address, @Field("idea_desc") String idea_desc,
                                                    @Field("imei") String imei);

    /**
     * Posts only imei and no ulbid, so its results are keyed on the device alone.
     */
    @FormUrlEncoded
    @POST("get_my_tanker_req.php")
    Call<List<BookingTankerStatusPojo>> getBookingTankerStatusResponse( @Field("imei") String imei);

    /**
     * Nine fields, with ulbid in eighth place. req_date and req_time are plain Strings, so the
     * caller formats them in whatever form the server parses.
     */
    @FormUrlEncoded
    @POST("insert_tanker_req.php")
    Call<TankerResponsePojo> getTankerResponseData(@Field("req_name") String req_name,
                                                   @Field("req_mobile") String req_mobile,
                                                   @Field("req_address") String req_address,
                                                   @Field("ward_id") String ward_id,
                                                   @Field("street_id") String street_id,
                                                   @Field("req_date") String req_date,
                                                   @Field("req_time") String req_time,
                                                   @Field("ulbid") String ulbid,
                                                   @Field("imei") String imei);

    /**
     * Returns one object rather than a list, keyed only by ulbid.
     */
    @FormUrlEncoded
    @POST("tanker_status.php")
    Call<TankerStatusPojo> getTankerStatus(@Field("ulbid") String ulbid);

    /**
     * Classes nested in an interface are implicitly public and static, so
     * ApiInterface.Factory.create() is called without any instance.
     */
    class Factory {

        /**
         * Each call builds a new OkHttpClient and Retrofit, so the instances it returns share no
         * connection pool. Callers that keep and reuse one ApiInterface avoid that cost. Base_URL
         * is read at this moment, so changing that public static field affects only instances
         * created afterward.
         */
        public static ApiInterface create() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Bodies carry OTPs and personal data, so only request lines are logged
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // The connection attempt may take up to 300 s and each write 120 s. The read timeout
            // limits silence between received bytes, so a stalled server can hold a call for up to
            // five minutes before a SocketTimeoutException reaches onFailure.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();

            new GsonBuilder()
                    .setLenient()
                    .create();

            // Retrofit requires the base URL to end in '/', otherwise build() throws
            // IllegalArgumentException; relative paths such as ulb_det.php are then appended after
            // that base path. GsonConverterFactory.create() without an argument uses a default
            // Gson, which maps JSON keys through the pojos' @SerializedName names and does not
            // filter by @Expose.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Api_Constants.Base_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            // Retrofit returns a dynamic proxy and checks each method's annotations lazily. A
            // misdeclared method therefore throws IllegalArgumentException the first time it is
            // called, not here.
            return retrofit.create(ApiInterface.class);
        }
    }
}
