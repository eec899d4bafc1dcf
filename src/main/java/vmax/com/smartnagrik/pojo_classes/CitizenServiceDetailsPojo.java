/*
 * Gson model of a department with its services. The department values sit behind getters, while
 * the service list and its items use public fields.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CitizenServiceDetailsPojo {

    @SerializedName("dept_id")
    @Expose
    private String deptId;
    @SerializedName("dept_desc")
    @Expose
    private String deptDesc;
    /**
     * Public and not copied: callers share this list and can change it. It is null when the JSON
     * has no services key.
     */
    @SerializedName("services")
    @Expose
    public ArrayList<SubData> subDataArrayList;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public static class SubData {

        @SerializedName("cs_id")
        @Expose
        public String cs_id;
        @SerializedName("cs_desc")
        @Expose
        public String cs_desc;
    }
}
