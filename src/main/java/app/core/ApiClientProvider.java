/*
 * Hands out one shared Retrofit instance. It is built on the first call from AppUtils.baseUrl with
 * a Gson converter and returned unchanged after that.
 */
package app.core;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientProvider {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit(Context context) {

        if (retrofit == null) {
            // The base URL is read only here, so changing AppUtils.baseUrl after the first call
            // does not affect the cached instance.
            retrofit = new Retrofit.Builder().baseUrl(AppUtils.baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

}
