/*
 * Maps two URL strings from JSON, ptaxurl and wtaxurl, each null if its key is missing from the
 * reply.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class allurlspojo {

    @SerializedName("ptaxurl")
    @Expose
    private String ptaxurl;
    @SerializedName("wtaxurl")
    @Expose
    private String wtaxurl;

    public String getPtaxurl() {
        return ptaxurl;
    }

    public String getWtaxurl() {
        return wtaxurl;
    }
}
