/* Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption): LocationClient reads
 * openGps (whether the GPS provider is asked); the other options change nothing here. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setPriority(int priority) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void disableCache(boolean disable) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
