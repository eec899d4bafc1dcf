/*
 * Maps a JSON object whose distic array becomes a list of nested Distic entries, each holding a
 * district id and name. If the distic key is absent, getDistic returns null rather than an empty
 * list.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictListPojo {

    @SerializedName("distic")
    @Expose
    private List<Distic> distic;

    public List<Distic> getDistic() {
        return distic;
    }

    public static class Distic {

        @SerializedName("distid")
        @Expose
        private String distid;
        @SerializedName("distname")
        @Expose
        private String distname;

        public String getDistid() {
            return distid;
        }

        public String getDistname() {
            return distname;
        }
    }
}
