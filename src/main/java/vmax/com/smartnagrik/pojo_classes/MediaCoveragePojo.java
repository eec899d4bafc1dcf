/*
 * Maps a media list response from JSON: an Integer status code, a status description and a
 * medialist array turned into nested Medialist entries. Each entry holds serial number, edition
 * date, title, file URL and content number as Strings. statusCode is a boxed Integer, so it is
 * null when its key is missing, and getMedialist returns null rather than an empty list when
 * medialist is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaCoveragePojo {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;
    @SerializedName("medialist")
    @Expose
    private List<Medialist> medialist;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public List<Medialist> getMedialist() {
        return medialist;
    }

    public static class Medialist {

        @SerializedName("sno")
        @Expose
        private String sno;
        @SerializedName("edition_date")
        @Expose
        private String editionDate;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("content_no")
        @Expose
        private String contentNo;

        public String getSno() {
            return sno;
        }

        public String getEditionDate() {
            return editionDate;
        }

        public String getTitle() {
            return title;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getContentNo() {
            return contentNo;
        }
    }
}
