/*
 * Maps a JSON object whose designations array becomes nested Designation entries, each with a
 * name, designation, mobile number and image URL taken from the matching keys. The list field is
 * null when designations is absent, and an entry's fields are null for any keys that entry lacks.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicRepresentativeDetailsPojo {

    @SerializedName("designations")
    @Expose
    private List<Designation> designations;

    public List<Designation> getDesignations() {
        return designations;
    }

    public static class Designation {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("img_url")
        @Expose
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
