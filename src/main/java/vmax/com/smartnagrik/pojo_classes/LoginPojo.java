/*
 * Maps the login response from JSON: status, message, user identity (user id, type, ulbid, name,
 * email, id), OTP fields and a login status. Numeric fields are boxed Integers, so an absent key
 * yields null, and unboxing that to int in a comparison throws NullPointerException.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPojo {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    /**
     * otp is a String while otp_status is an Integer; they are read from separate keys and nothing
     * here links them.
     */
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    /**
     * Read from its own id key, separate from user_id above.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("login_status")
    @Expose
    private Integer loginStatus;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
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

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getId() {
        return id;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }
}
