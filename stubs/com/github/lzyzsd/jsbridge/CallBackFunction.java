/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the answer channel handed to a bridge handler; onCallBack(data)
 * sends data back to whoever sent the message. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
