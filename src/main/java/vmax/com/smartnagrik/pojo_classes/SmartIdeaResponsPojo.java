/*
 * Maps a reply that carries only status_desc; any other keys in the JSON are ignored.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartIdeaResponsPojo {

    @SerializedName("status_desc")
    @Expose
    private String statusDesc;

    public String getStatusDesc() {
        return statusDesc;
    }
}
