/* Stand-in for the X5 web view SDK (com.tencent.smtt.sdk.WebView), a renderer: a FrameLayout around an
 * android.webkit.WebView (getView()) that forwards loads, history, javascript, settings and destroy to it, and turns
 * android's WebViewClient / WebChromeClient callbacks into the X5 client callbacks, with this WebView as the view. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    /** The android web view doing the rendering. */
    public android.webkit.WebView getView() {
        return webView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    public void destroy() {
        webView.destroy();
    }

    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            // android's WebResourceRequest variant ends here too
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                // The android error's details are dropped: the client always gets an SslError with
                // no content, so it cannot tell one certificate problem from another.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, wrap(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, wrap(result));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    private static JsResult wrap(final android.webkit.JsResult result) {
        return new JsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }
}
