/*
 * Holds the base URL against which the second works client resolves its relative paths.
 */
package vmax.com.smartnagrik.retrofit_service_two;

public class Api_Constants_two {

    public static String Base_URL_TWO = "https://203.0.113.10:7970/Works_Web/workOrderIssue/";

}
