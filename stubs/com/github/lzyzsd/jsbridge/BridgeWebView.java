/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView): an X5 WebView that carries messages between the
 * page and native handlers. Wire format (the stand-in's own):
 * - page -> native: the page loads MESSAGE_SCHEME + URL-encoded JSON, either
 *   {"handlerName":..,"data":"<string>","callbackId":..} (to the named handler, else the default one) or
 *   {"responseId":..,"responseData":"<string>"} (the page's answer to callHandler);
 * - native -> page: evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(<json>);") with
 *   {"responseId":<callbackId>,"responseData":<JSON-quoted answer>} or {"handlerName":..,"data":..,"callbackId":..},
 *   run on the main thread.
 * PAGE_SCRIPT, injected when a page finishes loading, gives the page window.WebViewJavascriptBridge
 * (callHandler, send, registerHandler) speaking this format. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String MESSAGE_SCHEME = "jsbridge://message/";

    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,callbacks={},handlers={};"
            + "function post(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.remove();},0);}"
            + "function text(d){return typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:text(data)};"
            + "if(cb){m.callbackId='page_'+(++n);callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(data,cb){this.callHandler(undefined,data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(d){"
            + "if(m.callbackId)post({responseId:m.callbackId,responseData:text(d)});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    private long lastCallbackId;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handler.setWebView(this);
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        handler.setWebView(this);
        defaultHandler = handler;
    }

    /** Sends data to the page's handler handlerName; the page's answer reaches callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = ",\"callbackId\":" + JSONObject.quote("native_" + (++lastCallbackId));
            responseCallbacks.put("native_" + lastCallbackId, callback);
        }
        send("{\"handlerName\":" + JSONObject.quote(handlerName) + ",\"data\":" + JSONObject.quote(data) + callbackId + "}");
    }

    /** Takes one page message (a MESSAGE_SCHEME URL), called by BridgeWebViewClient. */
    void handleMessage(String url) {
        JSONObject message;
        try {
            message = new JSONObject(Uri.decode(url.substring(MESSAGE_SCHEME.length())));
        } catch (JSONException e) {
            Log.w(TAG, "unreadable bridge message " + url, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            Log.w(TAG, "no handler for bridge message " + message);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        handler.handler(message.optString("data"), data -> {
            if (callbackId != null) {
                send("{\"responseId\":" + JSONObject.quote(callbackId) + ",\"responseData\":" + JSONObject.quote(data) + "}");
            }
        });
    }

    /** Gives the loaded page its side of the bridge. */
    void injectPageScript() {
        evaluateJavascript(PAGE_SCRIPT, null);
    }

    private void send(String messageJson) {
        Runnable deliver = () -> evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + messageJson + ");", null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
