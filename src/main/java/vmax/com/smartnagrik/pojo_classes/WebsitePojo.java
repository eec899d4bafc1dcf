/*
 * Maps a reply with a single website String, null when the key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebsitePojo {

    @SerializedName("website")
    @Expose
    private String website;

    public String getWebsite() {
        return website;
    }
}
