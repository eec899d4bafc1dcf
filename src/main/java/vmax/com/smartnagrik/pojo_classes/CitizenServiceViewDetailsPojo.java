/*
 * Gson model of a service's detail reply: an info array and a docs array, each element its own
 * nested class. Either list is null when its key is missing, and every value is kept as a String.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitizenServiceViewDetailsPojo {

    @SerializedName("info")
    @Expose
    private List<Info> info;
    @SerializedName("docs")
    @Expose
    private List<Doc> docs;

    public List<Info> getInfo() {
        return info;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    /**
     * One info entry. The fee and the daily fine arrive as text, so arithmetic needs parsing
     * first, for example "50" to 50.
     */
    public static class Info {

        @SerializedName("comp_desc")
        @Expose
        private String compDesc;
        @SerializedName("department_name")
        @Expose
        private String departmentName;
        @SerializedName("cutt_of_time")
        @Expose
        private String cuttOfTime;
        @SerializedName("app_fee")
        @Expose
        private String appFee;
        @SerializedName("fine_per_day")
        @Expose
        private String finePerDay;
        @SerializedName("mod")
        @Expose
        private String mod;

        public String getCompDesc() {
            return compDesc;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCuttOfTime() {
            return cuttOfTime;
        }

        public String getAppFee() {
            return appFee;
        }

        public String getFinePerDay() {
            return finePerDay;
        }

        public String getMod() {
            return mod;
        }
    }

    /**
     * A document entry carries only its description.
     */
    public static class Doc {

        @SerializedName("doc_desc")
        @Expose
        private String docDesc;

        public String getDocDesc() {
            return docDesc;
        }
    }
}
