/*
 * Maps one department entry, dept_id and dept_desc, from JSON; these are the same two keys
 * StaffDirectoryPojo reads, with nulls for missing keys.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImportContactListPojo {

    @SerializedName("dept_id")
    @Expose
    private String deptId;
    @SerializedName("dept_desc")
    @Expose
    private String deptDesc;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptDesc() {
        return deptDesc;
    }
}
