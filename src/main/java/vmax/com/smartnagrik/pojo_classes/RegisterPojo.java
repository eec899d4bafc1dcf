/*
 * Maps the registration response from JSON: an Integer status code, a message, user id, user type,
 * ulbid, an OTP and an Integer OTP status. The message is read from the msg key, not from the
 * message key LoginPojo reads. The boxed Integers are null when their keys are missing.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterPojo {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getOtp() {
        return otp;
    }

    public Integer getOtpStatus() {
        return otpStatus;
    }
}
