/*
 * Maps one edition entry from JSON: serial number, content number, description, edition date, file
 * URL and edition description, each read from the key in its @SerializedName and null when that
 * key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ENewPojo {

    /**
     * sno and content_no are held as Strings, so numeric ordering or comparison needs parsing
     * first.
     */
    @SerializedName("sno")
    @Expose
    private String sno;
    @SerializedName("content_no")
    @Expose
    private String contentNo;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("edition_date")
    @Expose
    private String editionDate;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("edition_desc")
    @Expose
    private String editionDesc;

    public String getSno() {
        return sno;
    }

    public String getContentNo() {
        return contentNo;
    }

    public String getDescription() {
        return description;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getEditionDesc() {
        return editionDesc;
    }
}
