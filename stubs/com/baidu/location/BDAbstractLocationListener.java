/* Stand-in for the Baidu location SDK's listener (com.baidu.location.BDAbstractLocationListener): gets each position
 * a LocationClient reports, and its diagnostics. */
package com.baidu.location;

import android.util.Log;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        Log.d("BDLocation", "diagnostic " + locType + "/" + diagnosticType + ": " + diagnosticMessage);
    }
}
