/* Stand-in for the UnionPay plugin helper (com.unionpay.UPPayAssistEx), billing: answers unpaid. startPay returns -1
 * (the payment plugin is not installed) unless a test's own setPluginInstalled(true) marks it installed, when it
 * returns 0 and starts nothing; installUPPayPlugin has no plugin to install and only logs. */
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    private static volatile boolean pluginInstalled;

    /** For tests only. */
    public static void setPluginInstalled(boolean installed) {
        pluginInstalled = installed;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return pluginInstalled ? 0 : -1;
    }

    public static void installUPPayPlugin(Context context) {
        Log.i("UPPayAssistEx", "no UnionPay plugin to install for " + context.getPackageName());
    }
}
