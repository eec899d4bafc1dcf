/*
 * Maps a JSON object whose ulblist array becomes nested Ulblist entries, each holding an ulbid,
 * ulbname and tanker_status String. A missing ulblist key leaves getUlblist returning null, so a
 * caller that iterates it must check first.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MunicipalityListPojo {

    @SerializedName("ulblist")
    @Expose
    private List<Ulblist> ulblist;

    public List<Ulblist> getUlblist() {
        return ulblist;
    }

    public static class Ulblist {

        @SerializedName("ulbid")
        @Expose
        private String ulbid;
        @SerializedName("ulbname")
        @Expose
        private String ulbname;
        /**
         * Held as raw text, so any test against it must compare Strings.
         */
        @SerializedName("tanker_status")
        @Expose
        private String tankerStatus;

        public String getUlbid() {
            return ulbid;
        }

        public String getUlbname() {
            return ulbname;
        }

        public String getTankerStatus() {
            return tankerStatus;
        }
    }
}
