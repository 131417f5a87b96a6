/* Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn), a server: holds the user the app sets
 * (id and sign-in data) until logout; openServiceActivity fails while no user is set, else opens the stand-in's own
 * ServiceActivity with the title and the user. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Unicorn {
    private static volatile String userId;
    private static volatile String userData;

    public static void setUser(String id, String data) {
        userId = id;
        userData = data;
    }

    public static String getUserId() {
        return userId;
    }

    public static void logout() {
        userId = null;
        userData = null;
    }

    /** source names where the user came from; the stand-in's screen does not show it. */
    public static void openServiceActivity(Context context, String title, Object source) {
        String id = userId;
        if (id == null) throw new IllegalStateException("No customer-service user is set");
        Intent intent = new Intent(context, ServiceActivity.class)
                .putExtra(ServiceActivity.EXTRA_TITLE, title)
                .putExtra(ServiceActivity.EXTRA_USER_ID, id);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
