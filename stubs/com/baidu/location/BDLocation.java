/* Stand-in for the Baidu location SDK's position (com.baidu.location.BDLocation): a fix from android's
 * LocationManager (GPS or network type) or a no-fix type. */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final double altitude;
    private final float direction;

    /** fix is null for TypeCriteriaException. */
    BDLocation(int locType, Location fix) {
        this.locType = locType;
        latitude = fix != null ? fix.getLatitude() : 0;
        longitude = fix != null ? fix.getLongitude() : 0;
        speed = fix != null ? fix.getSpeed() : 0;
        altitude = fix != null ? fix.getAltitude() : 0;
        direction = fix != null ? fix.getBearing() : 0;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }
}
