/*
 * Maps a JSON object whose distic array holds designation and mobile pairs. Its nested Distic
 * shares only its name with DistrictListPojo.Distic; the two are separate types that read
 * different keys.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicRepresentativesPojo {

    @SerializedName("distic")
    @Expose
    private List<Distic> distic;

    public List<Distic> getDistic() {
        return distic;
    }

    public static class Distic {

        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getDesignation() {
            return designation;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
