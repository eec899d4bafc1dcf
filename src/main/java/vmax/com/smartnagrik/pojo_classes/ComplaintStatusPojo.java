/*
 * Holds one complaint's status record as Gson maps it from a JSON object: each field takes the
 * value of the key named in its @SerializedName, and a key absent from the JSON leaves that field
 * null. There are no setters or constructors, so the getters only return what deserialization
 * stored.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintStatusPojo {

    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    @SerializedName("grievance_id")
    @Expose
    private String grievanceId;
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Kept as a String, so a caller needing a number must parse it and handle null or non-numeric
     * text.
     */
    @SerializedName("rating_no")
    @Expose
    private String ratingNo;
    @SerializedName("comment_desc")
    @Expose
    private String commentDesc;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public String getGrievanceId() {
        return grievanceId;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }

    public String getAddress() {
        return address;
    }

    public String getSubject() {
        return subject;
    }

    public String getRatingNo() {
        return ratingNo;
    }

    public String getCommentDesc() {
        return commentDesc;
    }
}
