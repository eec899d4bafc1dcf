/*
 * Maps the OTP verification reply: an Integer status code and OTP status, a message, and a
 * username read from the username key. Both Integers are boxed and are null when their keys are
 * absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpPojo {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;
    @SerializedName("username")
    @Expose
    private String username;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOtpStatus() {
        return otpStatus;
    }

    public String getUsername() {
        return username;
    }
}
