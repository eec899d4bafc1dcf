/*
 * Gson model of a reply with four arrays of forms under the keys ENGINEERING, SANITATION, REVENUE
 * and PENSION. None of the four element types adds anything to Form, so all of them read the same
 * two keys. A key missing from the JSON leaves its list null.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationFormPojo {

    @SerializedName("ENGINEERING")
    @Expose
    private List<ENGINEERING> engineering;
    @SerializedName("SANITATION")
    @Expose
    private List<SANITATION> sanitation;
    @SerializedName("REVENUE")
    @Expose
    private List<REVENUE> revenue;
    @SerializedName("PENSION")
    @Expose
    private List<PENSION> pension;

    public List<ENGINEERING> getENGINEERING() {
        return engineering;
    }

    public List<SANITATION> getSANITATION() {
        return sanitation;
    }

    public List<REVENUE> getREVENUE() {
        return revenue;
    }

    public List<PENSION> getPENSION() {
        return pension;
    }

    /** A form of any section: its name and the URL of its file. */
    public static class Form {

        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getSubCatDesc() {
            return subCatDesc;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }

    /**
     * These empty subclasses keep the four lists as separate types while Gson fills the inherited
     * sub_cat_desc and file_url fields.
     */
    public static class ENGINEERING extends Form {
    }

    public static class SANITATION extends Form {
    }

    public static class REVENUE extends Form {
    }

    public static class PENSION extends Form {
    }
}
