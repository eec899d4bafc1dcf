/*
 * Maps an office contact from JSON: address, link and photo, each a String read from the
 * same-named key and null when that key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeContactPojo {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getAddress() {
        return address;
    }

    public String getLink() {
        return link;
    }

    public String getPhoto() {
        return photo;
    }
}
