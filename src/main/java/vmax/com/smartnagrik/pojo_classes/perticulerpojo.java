/*
 * Holds one server response as Gson maps it: a response code and message, both kept as Strings,
 * plus a nested WorkPerticulars record with an id, start and completion dates, a description, an
 * item rate percent and a work order amount. Gson fills the fields directly by reflection from the
 * JSON keys named in @SerializedName, so the getters and setters serve app code only. A key
 * missing from the JSON leaves its field null, including the boxed Integer and Double values, so
 * callers must null-check before unboxing them.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class perticulerpojo {


    @SerializedName("workPerticulars")
    @Expose
    private WorkPerticulars workPerticulars;
    /**
     * responseCode is a String, so a numeric code must be compared as text, for example
     * "1".equals(getResponseCode()), not with ==.
     */
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("response_code")
    @Expose
    private String responseCode;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public WorkPerticulars getWorkPerticulars() {
        return workPerticulars;
    }

    public void setWorkPerticulars(WorkPerticulars workPerticulars) {
        this.workPerticulars = workPerticulars;
    }

    public class WorkPerticulars {

        /**
         * Both dates stay unparsed Strings in whatever format the server sends, so any comparison
         * or date arithmetic needs parsing in the caller.
         */
        @SerializedName("commencementDate")
        @Expose
        private String commencementDate;
        @SerializedName("completionDate")
        @Expose
        private String completionDate;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("itemRatePercent")
        @Expose
        private Double itemRatePercent;
        @SerializedName("workOrderAmount")
        @Expose
        private Double workOrderAmount;

        public String getCommencementDate() {
            return commencementDate;
        }

        public void setCommencementDate(String commencementDate) {
            this.commencementDate = commencementDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Double getItemRatePercent() {
            return itemRatePercent;
        }

        public void setItemRatePercent(Double itemRatePercent) {
            this.itemRatePercent = itemRatePercent;
        }

        public Double getWorkOrderAmount() {
            return workOrderAmount;
        }

        public void setWorkOrderAmount(Double workOrderAmount) {
            this.workOrderAmount = workOrderAmount;
        }

        public String getCompletionDate() {
            return completionDate;
        }

        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }
}
