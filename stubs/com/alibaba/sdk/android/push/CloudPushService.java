/* Stand-in for the Aliyun push service (com.alibaba.sdk.android.push.CloudPushService), a server: binds and unbinds
 * one account in memory and answers through the callback; a blank account fails. */
package com.alibaba.sdk.android.push;

public class CloudPushService {
    private String account;

    public synchronized void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.trim().isEmpty()) {
            callback.onFailed("INVALID_ACCOUNT", "account is blank");
            return;
        }
        this.account = account;
        callback.onSuccess("bound " + account);
    }

    public synchronized void unbindAccount(CommonCallback callback) {
        String previous = account;
        account = null;
        callback.onSuccess("unbound " + previous);
    }

    public synchronized String getAccount() {
        return account;
    }
}
