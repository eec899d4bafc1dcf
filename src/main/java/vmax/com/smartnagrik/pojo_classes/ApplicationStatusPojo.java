/*
 * Gson model of one status reply. Every value, including dates and the status code, is kept as a
 * String, so any parsing is left to the caller. Fields whose keys are absent from the JSON stay
 * null.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatusPojo {

    /**
     * A String field, so a numeric JSON value is read as its text, for example 200 becomes "200".
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("error_desc")
    @Expose
    private String errorDesc;
    @SerializedName("person_name")
    @Expose
    private String personName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    @SerializedName("cutt_of_time")
    @Expose
    private String cuttOfTime;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWardId() {
        return wardId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public String getCuttOfTime() {
        return cuttOfTime;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }
}
