/*
 * Gson model of one booking entry holding request id, date, time, address and status text. Each
 * value is a String read through a getter and stays null when its key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingTankerStatusPojo {

    @SerializedName("req_id")
    @Expose
    private String reqId;
    @SerializedName("req_date")
    @Expose
    private String reqDate;
    @SerializedName("req_address")
    @Expose
    private String reqAddress;
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;
    @SerializedName("req_time")
    @Expose
    private String reqTime;

    public String getReqId() {
        return reqId;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getReqAddress() {
        return reqAddress;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getReqTime() {
        return reqTime;
    }
}
