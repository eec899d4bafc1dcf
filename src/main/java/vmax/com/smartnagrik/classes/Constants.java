/*
 * Holds fixed string constants: ULB_ID, which AlltaxesFragment passes to its URL lookup request,
 * plus a preference file name and location key names.
 */
package vmax.com.smartnagrik.classes;

public class Constants {

    public static final String ULB_ID="250";
    public static final String TANKER_STATUS="2";
    public static final String MYPREFERENCES = "mypreferences";
    public static final String LATTITUDE = "LATTITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String LATTITUDENEW = "LATTITUDENEW";
    public static final String LONGITUDENEW = "LONGITUDENEW";
}
