// Stand-in for the push-messaging service's token (Firebase messaging can't run here): a token
// made once per install and kept in the app's preferences.
package push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushTokenProvider {

    private PushTokenProvider() {
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // The token is made locally and returned at once; Firebase's `getToken` returns an
            // asynchronous Task.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
