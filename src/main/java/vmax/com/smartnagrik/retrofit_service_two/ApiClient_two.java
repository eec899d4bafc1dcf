/*
 * Returns the same client setup as ApiClient, pointed at Api_Constants_two.Base_URL_TWO instead.
 */
package vmax.com.smartnagrik.retrofit_service_two;

import retrofit2.Retrofit;

import vmax.com.smartnagrik.retrofit_service.ApiClient;

public class ApiClient_two {

    public static Retrofit getClient() {
        return ApiClient.getClient(Api_Constants_two.Base_URL_TWO);
    }
}
