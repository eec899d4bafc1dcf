/*
 * Gson model of one commissioner contact record: name, designation, mobile, email, land line, fax
 * and photo. All values are Strings read through getters, and each getter returns null when its
 * key was absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionerPojo {

    @SerializedName("comm_name")
    @Expose
    private String commName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("land_line")
    @Expose
    private String landLine;
    @SerializedName("fax")
    @Expose
    private String fax;
    /**
     * Keeps the photo value exactly as received; nothing here loads or checks it.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getCommName() {
        return commName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getLandLine() {
        return landLine;
    }

    public String getFax() {
        return fax;
    }

    public String getPhoto() {
        return photo;
    }
}
