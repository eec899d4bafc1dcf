/*
 * Maps one complaint service option by cs_id and cs_desc from JSON, leaving a field null for any
 * key the object lacks.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceComplaintPojo {

    @SerializedName("cs_id")
    @Expose
    private String csId;
    @SerializedName("cs_desc")
    @Expose
    private String csDesc;

    public String getCsId() {
        return csId;
    }

    public String getCsDesc() {
        return csDesc;
    }
}
