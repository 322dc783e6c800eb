/*
 * Holds a result string and a page of position reports. The DataBean carries a page number, a
 * count and a list of GpsinfoBean entries whose six values are all strings. None of the three
 * classes overrides toString, so printing any of them gives the class name and hash code rather
 * than field values.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryGpsResult {

    public DataBean data;
    public String result;

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        public int pagenum;
        /**
         * totoal is filled in independently of gpsinfo, and nothing compares it with the list
         * size. Both int fields read 0 when never set.
         */
        public int totoal;
        /**
         * Null until set and kept by reference; callers iterating it need a null check.
         */
        public List<GpsinfoBean> gpsinfo;

        public int getPagenum() {
            return pagenum;
        }

        public int getTotoal() {
            return totoal;
        }

        public List<GpsinfoBean> getGpsinfo() {
            return gpsinfo;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public void setTotoal(int totoal) {
            this.totoal = totoal;
        }

        public void setGpsinfo(List<GpsinfoBean> gpsinfo) {
            this.gpsinfo = gpsinfo;
        }

        /**
         * latitude, longitude, speed and angle are kept as text, so callers must parse them and
         * handle null or non-numeric values themselves.
         */
        public static class GpsinfoBean {

            public String angle;
            public String gps;
            public String latitude;
            public String longitude;
            public String reporttime;
            public String speed;

            public String getAngle() {
                return angle;
            }

            public String getGps() {
                return gps;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getReporttime() {
                return reporttime;
            }

            public String getSpeed() {
                return speed;
            }

            public void setAngle(String angle) {
                this.angle = angle;
            }

            public void setGps(String gps) {
                this.gps = gps;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setReporttime(String reporttime) {
                this.reporttime = reporttime;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }
        }
    }
}
