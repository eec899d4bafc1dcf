package vmax.com.smartnagrik.retrofit_service;

/**
 * The base URL must end with "/", because Retrofit rejects one without it. It is public and
 * non-final, so any code can reassign it before Factory.create().
 */
public class Api_Constants {
    //Api Constant File contains base url of smart nagrik app
   public static String Base_URL = "https://www.city-portal.example/csms/api/";
}
