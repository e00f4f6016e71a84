package app.core;

import android.content.Context;

import p7.g0_2;

public abstract class ApiClientProvider {

    private static g0_2 retrofit = null;

    public static g0_2 getRetrofit(Context context) {

        // Built on the first call and then shared by every later caller.
        if (retrofit == null) {
            retrofit = new g0_2.b_2().c(AppUtils.baseUrl).a(q7.a_2.f()).d();
        }
        return retrofit;
    }

}
