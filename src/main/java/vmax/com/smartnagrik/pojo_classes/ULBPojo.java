/*
 * Maps one ULB lookup reply from JSON: status code, message, ulbid and ulbname, all Strings.
 * Unlike in LoginPojo, status_code here is text, so it must be compared as a String.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ULBPojo {

    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("ulbname")
    @Expose
    private String ulbname;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getUlbname() {
        return ulbname;
    }
}
