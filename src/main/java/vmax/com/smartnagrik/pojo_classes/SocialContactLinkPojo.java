/*
 * Maps two social profile links from JSON, fb_link and twitter_link, as Strings; each is null if
 * its key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialContactLinkPojo {

    @SerializedName("fb_link")
    @Expose
    private String fbLink;
    @SerializedName("twitter_link")
    @Expose
    private String twitterLink;

    public String getFbLink() {
        return fbLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }
}
