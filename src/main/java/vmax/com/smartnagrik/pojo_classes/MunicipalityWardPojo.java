/*
 * Maps one ward entry from JSON by ward_id and ward_desc, the same keys and shape as WardPojo.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MunicipalityWardPojo {

    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("ward_desc")
    @Expose
    private String wardDesc;

    public String getWardId() {
        return wardId;
    }

    public String getWardDesc() {
        return wardDesc;
    }
}
