/*
 * Maps one person record from a ward details JSON object: name, designation, mobile, party and
 * image URL, each a String taken from the key in its @SerializedName and null when that key is
 * missing.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MunicipalityWardDetailsPojo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("party")
    @Expose
    private String party;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobile() {
        return mobile;
    }

    public String getParty() {
        return party;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
