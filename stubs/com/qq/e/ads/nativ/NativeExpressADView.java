/* Stand-in for the GDT ad SDK's native express ad view (com.qq.e.ads.nativ.NativeExpressADView): the view of one loaded
 * ad and its data. The stand-in ad service loads no ad, so none is ever made. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    /** The data of the ad the view shows. */
    public interface AdData {
        int getAdPatternType();
    }

    private final AdData boundData;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void render() {
        setVisibility(VISIBLE);
        requestLayout();
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
