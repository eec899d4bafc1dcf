/*
 * Maps a work order search response: a workOrderDetail array of nested entries that hold only
 * workName, and a response_code. responseCode is a primitive int, so an absent key leaves it 0
 * instead of null.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Project_searchPojo {

    @SerializedName("workOrderDetail")
    @Expose
    private List<WorkOrderDetail> workOrderDetail;
    @SerializedName("response_code")
    @Expose
    private int responseCode;

    public List<WorkOrderDetail> getWorkOrderDetail() {
        return workOrderDetail;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static class WorkOrderDetail {

        @SerializedName("workName")
        @Expose
        private String workName;

        public String getWorkName() {
            return workName;
        }
    }
}
