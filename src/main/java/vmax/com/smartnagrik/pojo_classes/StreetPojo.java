/*
 * Maps one street entry; RegisterComplaintActivity receives a List of these and keeps their ids
 * and descriptions at matching positions.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreetPojo {

    @SerializedName("street_id")
    @Expose
    private String streetId;
    @SerializedName("street_desc")
    @Expose
    private String streetDesc;

    public String getStreetId() {
        return streetId;
    }

    public String getStreetDesc() {
        return streetDesc;
    }
}
