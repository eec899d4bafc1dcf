/*
 * Maps one sub-category JSON object by its sub_cat_id and sub_desc keys; a missing key leaves its
 * field null, and the getters return the stored values.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintSubCategoryPojo {

    @SerializedName("sub_cat_id")
    @Expose
    private String subCatId;
    @SerializedName("sub_desc")
    @Expose
    private String subDesc;

    public String getSubCatId() {
        return subCatId;
    }

    public String getSubDesc() {
        return subDesc;
    }
}
