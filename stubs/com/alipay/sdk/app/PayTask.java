/* Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), billing: payV2 takes no payment and answers
 * unpaid, as Alipay does when the user cancels ("resultStatus" 6001). Only a test's own call to
 * setNextResultStatus may set the status answered next. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String USER_CANCELLED = "6001";
    private static String nextResultStatus;

    /** The activity would host Alipay's own screens; the stand-in opens none. */
    public PayTask(Activity activity) {
    }

    /** For tests only: the "resultStatus" that the next payV2 call answers (once). */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : USER_CANCELLED;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
