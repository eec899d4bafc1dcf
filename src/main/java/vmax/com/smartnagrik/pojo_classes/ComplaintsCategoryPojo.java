/*
 * Maps one complaint category JSON object, taking catId from cat_id and description from
 * description; absent keys leave the fields null.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintsCategoryPojo {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("description")
    @Expose
    private String description;

    public String getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }
}
