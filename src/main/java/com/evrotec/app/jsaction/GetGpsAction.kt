/*
 * Obtains one location fix for the page. execute requests both location permissions. On denial it
 * replies at once with a zeroed Position. On grant it starts a LocationClient, and its
 * LocationListener later replies through the stored function field and stops the client. The
 * client and listener are built on first use, and later calls only restart them.
 */
package com.evrotec.app.jsaction

import android.Manifest
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject

open class GetGpsAction : BaseJsAction() {
    private val COOR_TYPE = "bd09ll"
    /**
     * Kept between calls so the options and listener are registered once; it is assigned in
     * createLocationClient.
     */
    var locationClient: LocationClient? = null


    override fun execute(data: JSONObject, function: CallBackFunction) {
        RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { b ->
                    if (b) {
                        createLocationClient()
                    } else {
                        // A denial still gets a reply: a Position with every field at zero.
                        callBackTo(JsonResult.build(Position()), function)
                    }
                }
    }

    private fun createLocationClient() {
        // On reuse, start() resumes the client with the options and listener registered on the
        // first call.
        if (locationClient != null) {
            locationClient!!.start()
        } else {
            locationClient = LocationClient(activity)
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option.setCoorType(COOR_TYPE)
            option.setScanSpan(0)
            option.setIsNeedAddress(false)
            option.setOpenGps(true)
            option.setLocationNotify(false)
            option.setPriority(1)
            option.setIgnoreKillProcess(true)
            option.setEnableSimulateGps(false)
            option.setIsNeedLocationDescribe(false)
            option.setIsNeedLocationPoiList(false)
            option.setNeedDeviceDirect(true)
            option.disableCache(true)
            option.setIsNeedAltitude(true)
            // The listener is an inner class, so it reads this action's function and
            // locationClient fields.
            locationClient!!.registerLocationListener(LocationListener())
            locationClient!!.setLocOption(option)
            locationClient!!.start()
        }

    }

    /**
     * Result object passed to JsonResult.build. The listener fills wd with latitude, jd with
     * longitude, high with altitude and direct with direction; all are zero by default.
     */
    class Position {
        var wd = 0.0
        var jd = 0.0
        var speed: Float = 0f
        var high: Int = 0
        var direct: Int = 0
    }

    /**
     * 实现实位回调监听
     */
    inner class LocationListener : BDAbstractLocationListener() {

        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            Logger.i("$locType,$diagnosticType,$diagnosticMessage")
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
        }

        override fun onReceiveLocation(location: BDLocation) {
            Logger.i("errorcode=" + location.locType)

            // Only GPS and network fixes count; any other locType yields a zeroed Position.
            if (location.locType == BDLocation.TypeGpsLocation ||
                    location.locType == BDLocation.TypeNetWorkLocation
            ) {
                val position = Position()
                position.jd = location.longitude
                // Coordinates below 10 are replaced, so a longitude of 5.0 is sent as 0.0, and
                // negative values become 0.0 as well.
                if (position.jd < 10) {
                    position.jd = 0.0
                }
                position.wd = location.latitude
                if (position.wd < 10) {
                    position.wd = 0.0
                }

                position.speed = location.speed
                // Altitude and direction are truncated to Int, so an altitude of 35.8 is sent as
                // 35.
                position.high = location.altitude.toInt()
                position.direct = location.direction.toInt()

                // function!! depends on DefaultJsHandler having set the field before execute ran.
                callBackTo(JsonResult.build(position), function!!)
            } else {
                callBackTo(JsonResult.build(Position()), function!!)
            }

            // The client is stopped after each result, so each started request gives one reply
            // from this listener.
            if (locationClient != null) {
                locationClient!!.stop()
            }

        }

    }

}
