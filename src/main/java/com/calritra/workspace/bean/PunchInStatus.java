/*
 * Builds the start-of-work and end-of-work punch-in state for one plan from a list of sign
 * records, then resolves the recorded coordinates to street addresses. setStatus scans the
 * records, fills the time, coordinate and status fields for each punch type, and for records with
 * usable coordinates starts a reverse geocode through searchLocation. Those replies arrive later
 * on the geocoder's callback, fill the address strings and notify the SearchAddress listener, so
 * the listener should be registered before replies come in. getDataComplete becomes 1 when
 * setStatus returns, even though lookups it started may still be pending.
 */
package com.calritra.workspace.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

import log.Logger2;
import app.group.Scc30;
import app.util.ClickUtils;
import app.util.TimeFormatter;

public class PunchInStatus {

    public static final String TAG = "PunchInStatus";

    /**
     * Stays true until a record of this plan with that punch type is seen.
     */
    public boolean startWorkNotPunchIn = true;
    public boolean endWorkNotPunchIn = true;
    public String startWorkPunchInLocationStr = "";
    public String startWorkLocationLat = "";
    public String startWorkLocationLon = "";
    public String endWorkPunchInLocationStr = "";
    public String endWorkLocationLat = "";
    public String endWorkLocationLon = "";
    /**
     * 0 until setStatus has run, then 1 whatever the input.
     */
    public int getDataComplete;
    public int startWorkPunchInTime;
    public int endWorkPunchInTime;
    /**
     * Start at 1 and change only for records whose coordinates pass ClickUtils.isValid.
     */
    public int punchInStartTimeStatus = 1;
    public int punchInEndTimeStatus = 1;
    public int punchInStartLocationStatus;
    public int punchInEndLocationStatus;


    /**
     * Read inside each geocode reply, not when the lookup starts, so setting it late still catches
     * replies that have not yet arrived.
     */
    public SearchAddress mSearchAddress;

    public PoiSearch mPoiSearch;

    public void setStatus(SinglePlan singlePlan, List<Scc30.queryusersingeddataAck.singeddata> list) {

        // A null plan or empty list skips the scan, leaving all defaults, yet still marks the data
        // complete below.
        if (singlePlan !=null && list != null && list.size() > 0) {
            // Start of today in epoch seconds, the unit the record times use; plan start and end
            // times are added to or compared with offsets from it.
            int todayStart = (int) (TimeFormatter.getTodayStartMillis() / 1000);

            // Scans from the last record to the first; every matching record overwrites the
            // fields, so for each punch type the values left are those of the record nearest index
            // 0. Each such record also starts its own lookup, so the address kept is whichever
            // reply arrives last.
            for (int i = list.size() - 1; i >= 0; i--) {
                Scc30.queryusersingeddataAck.singeddata data = list.get(i);
                String latitude = data.getLatitude();
                String longitude = data.getLongitude();
                int planid = data.getSignedplanid();
                String planlatitude = data.getPlanlatitude();
                String planlongitude = data.getPlanlongitude();
                int signedstatus = data.getSignedstatus();
                int id = data.getId();
                int time = data.getSingedtime();
                int singedtype = data.getSingedtype();
                String s = " planid1:" + planid + " ,id:" + id + ""
                        + ",latitude1:" + latitude + " ,longitude1:" + longitude + " ,planlatitude:" + planlatitude
                        + " ,planlongitude:" + planlongitude + ",signedstatus:" + signedstatus
                        + " ,singedtime:" + time + ",singedtype:" + singedtype;
                Logger2.debug(TAG, "string2:" + s);
                Logger2.debug(TAG, "singedtime:" + time + "  " + (singlePlan.getEndTime() + todayStart) + "  " + todayStart);
                Logger2.debug(TAG, "planid1:" + planid + "  " + singlePlan.getPlanId());
                //在这里只判断 当前计划的打卡记录
                if (singlePlan.getPlanId() != planid) continue;
                // Reached only for records of the current plan. Records of another plan are
                // skipped and the scan goes on.
                // Type 0 is the start punch; any other value is treated as the end punch.
                if (singedtype == 0) {
                    Logger2.debug(TAG, "上班打卡成功");
                    startWorkPunchInTime = time;
                    startWorkNotPunchIn = false;
                    startWorkLocationLat = latitude;
                    startWorkLocationLon = longitude;
                    punchInStartLocationStatus = signedstatus;
                    // Time status and the lookup only follow when both coordinate strings pass
                    // this check; Double.parseDouble still throws NumberFormatException on text
                    // that is not a number.
                    if (ClickUtils.isValid(latitude) && ClickUtils.isValid(longitude)) {
                        // 1 when the punch falls after the plan's start offset, else 0. Example:
                        // start 32400 and a punch at todayStart + 32460 gives 60 > 0, so 1; a
                        // punch at exactly todayStart + 32400 gives 0, so 0.
                        punchInStartTimeStatus = time - todayStart - singlePlan.getStartTime() > 0 ? 1 : 0;
                        Logger2.info(TAG, " 开始查询上班打卡的位置 ,searchLocation:");
                        // The time status passed along is the value just computed, captured now
                        // rather than read again when the reply arrives.
                        searchLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1, signedstatus, punchInStartTimeStatus);
                    }
                } else {
                    Logger2.debug(TAG, "下班打卡成功");
                    endWorkPunchInTime = time;
                    endWorkNotPunchIn = false;
                    endWorkLocationLat = latitude;
                    endWorkLocationLon = longitude;
                    punchInEndLocationStatus = signedstatus;
                    if (ClickUtils.isValid(latitude) && ClickUtils.isValid(longitude)) {
                        // Unlike the start punch, the end time status is set to 0 without
                        // comparing against the plan's end time.
                        punchInEndTimeStatus = 0;
                        Logger2.info(TAG, " 开始查询xia打卡的位置 ,searchLocation:");
                        searchLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 0, signedstatus, punchInEndTimeStatus);
                    }
                }
            }

        }
        getDataComplete = 1;
    }

    public boolean isStartWorkNotPunchIn() {
        return startWorkNotPunchIn;
    }

    public void setStartWorkNotPunchIn(boolean startWorkNotPunchIn) {
        this.startWorkNotPunchIn = startWorkNotPunchIn;
    }

    public boolean isEndWorkNotPunchIn() {
        return endWorkNotPunchIn;
    }

    public void setEndWorkNotPunchIn(boolean endWorkNotPunchIn) {
        this.endWorkNotPunchIn = endWorkNotPunchIn;
    }

    public String getStartWorkPunchInLocationStr() {
        return startWorkPunchInLocationStr;
    }

    public void setStartWorkPunchInLocationStr(String startWorkPunchInLocationStr) {
        this.startWorkPunchInLocationStr = startWorkPunchInLocationStr;
    }

    public String getEndWorkPunchInLocationStr() {
        return endWorkPunchInLocationStr;
    }

    public void setEndWorkPunchInLocationStr(String endWorkPunchInLocationStr) {
        this.endWorkPunchInLocationStr = endWorkPunchInLocationStr;
    }

    public int getGetDataComplete() {
        return getDataComplete;
    }

    public void setGetDataComplete(int getDataComplete) {
        this.getDataComplete = getDataComplete;
    }

    public GeoCoder mGeoCoder;

    /**
     * Starts an asynchronous reverse geocode, so the location strings keep their old values until
     * the reply. startWork 1 targets the start address and any other value the end address. Each
     * call uses its own GeoCoder, which is destroyed when its reply arrives.
     */
    private void searchLocation(double latitude, double longitude, final Integer startWork, final int signedstatus, final int punchInStatus) {
        Logger2.info(TAG, " 开始查询 打卡的位置 ,startWork:" + startWork + "  "+startWork.hashCode() );
        // A fresh coder per call gives each lookup its own listener, so concurrent lookups do not
        // share one.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Freed before the result is inspected, so the coder is released even when the
                // result is null.
                geoCoder.destroy();
                // A null result leaves the address string and the listener untouched.
                if (result != null) {
                    String address = result.getAddress();
                    Logger2.debug(TAG, startWork + "  "+startWork.hashCode() +"  ,address:" + address);
                    // Comparing the Integer with the int literal unboxes it, so this tests the
                    // value rather than object identity.
                    if (startWork == 1) {
                        startWorkPunchInLocationStr = address;
                    } else {
                        endWorkPunchInLocationStr = address;
                    }
                    if (mSearchAddress != null) {
                        mSearchAddress.onSearchAddress(startWork == 1, address, signedstatus, punchInStatus);
                    }
                }
            }
        });
        // The request goes out only after the listener is set, so its reply has a handler.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(latitude, longitude)));
    }

    public String getStartWorkLocationLat() {
        return startWorkLocationLat;
    }

    public void setStartWorkLocationLat(String startWorkLocationLat) {
        this.startWorkLocationLat = startWorkLocationLat;
    }

    public String getStartWorkLocationLon() {
        return startWorkLocationLon;
    }

    public void setStartWorkLocationLon(String startWorkLocationLon) {
        this.startWorkLocationLon = startWorkLocationLon;
    }

    public String getEndWorkLocationLat() {
        return endWorkLocationLat;
    }

    public void setEndWorkLocationLat(String endWorkLocationLat) {
        this.endWorkLocationLat = endWorkLocationLat;
    }

    public String getEndWorkLocationLon() {
        return endWorkLocationLon;
    }

    public void setEndWorkLocationLon(String endWorkLocationLon) {
        this.endWorkLocationLon = endWorkLocationLon;
    }

    public int getStartWorkPunchInTime() {
        return startWorkPunchInTime;
    }

    public void setStartWorkPunchInTime(int startWorkPunchInTime) {
        this.startWorkPunchInTime = startWorkPunchInTime;
    }

    public int getEndWorkPunchInTime() {
        return endWorkPunchInTime;
    }

    public void setEndWorkPunchInTime(int endWorkPunchInTime) {
        this.endWorkPunchInTime = endWorkPunchInTime;
    }

    public int getPunchInStartTimeStatus() {
        return punchInStartTimeStatus;
    }

    public void setPunchInStartTimeStatus(int punchInStartTimeStatus) {
        this.punchInStartTimeStatus = punchInStartTimeStatus;
    }

    public int getPunchInEndTimeStatus() {
        return punchInEndTimeStatus;
    }

    public void setPunchInEndTimeStatus(int punchInEndTimeStatus) {
        this.punchInEndTimeStatus = punchInEndTimeStatus;
    }

    public int getPunchInStartLocationStatus() {
        return punchInStartLocationStatus;
    }

    public void setPunchInStartLocationStatus(int punchInStartLocationStatus) {
        this.punchInStartLocationStatus = punchInStartLocationStatus;
    }

    public int getPunchInEndLocationStatus() {
        return punchInEndLocationStatus;
    }

    public void setPunchInEndLocationStatus(int punchInEndLocationStatus) {
        this.punchInEndLocationStatus = punchInEndLocationStatus;
    }

    public void setSearchAddress(SearchAddress searchAddress) {
        mSearchAddress = searchAddress;
    }

    /**
     * Called once per successful reverse geocode with true for the start punch, the resolved
     * address, the record's signedstatus and the time status computed when the lookup began.
     */
    public interface SearchAddress {
        void onSearchAddress(boolean startWork, String address, int status, int timeStatus);
    }
}
