/*
 * Carries a copy of a map SDK PoiInfo's fields plus an isChecked selection flag, in a form that
 * can cross Android Parcel boundaries such as Intent extras. One constructor builds it from a
 * PoiInfo; writeToParcel and the Parcel constructor form a matched pair through which CREATOR
 * rebuilds instances. The two must write and read the same fields in the same order, since Parcel
 * data carries no field names.
 */
package com.calritra.workspace.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

public class PoiInfoChild implements Parcelable {
    /**
     * Not part of PoiInfo; set from the constructor argument and toggled with setChecked.
     */
    public boolean isChecked;
    public String name;
    public String uid;
    public String address;
    /**
     * 省
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 区县
     */
    public String area;

    public String street_id;
    /**
     * 电话
     */
    public String phoneNum;
    /**
     * 邮编
     */
    public String postCode;
    public int detail;
    /**
     * 位置坐标
     */
    public LatLng location;

    public boolean hasCaterDetails;

    /**
     * POI是否有全景  true  --  有；false：--  无
     * */
    public boolean isPano;

    public PoiInfoChild(PoiInfo poiInfo, boolean ischecked) {
        isChecked = ischecked;
        // Copies each field one by one; location is assigned by reference, so this object and the
        // PoiInfo share the same LatLng.
        this.name = poiInfo.name;
        this.uid = poiInfo.uid;
        this.address = poiInfo.address;
        this.province = poiInfo.province;
        this.city = poiInfo.city;
        this.area = poiInfo.area;
        this.street_id = poiInfo.street_id;
        this.phoneNum = poiInfo.phoneNum;
        this.postCode = poiInfo.postCode;
        this.detail = poiInfo.detail;
        this.location = poiInfo.location;
        this.hasCaterDetails = poiInfo.hasCaterDetails;
        this.isPano = poiInfo.isPano;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Lists every field for logging.
        return "PoiInfoChild{" +
                "isChecked=" + isChecked +
                ", name='" + name + '\'' +
                ", uid='" + uid + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", street_id='" + street_id + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", postCode='" + postCode + '\'' +
                ", detail=" + detail +
                ", location=" + location +
                ", hasCaterDetails=" + hasCaterDetails +
                ", isPano=" + isPano +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.uid);
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.street_id);
        dest.writeString(this.phoneNum);
        dest.writeString(this.postCode);
        dest.writeInt(this.detail);
        // Writes the LatLng as a nested Parcelable, which also records its class so the reader can
        // rebuild it.
        dest.writeParcelable(this.location, flags);
        dest.writeByte(this.hasCaterDetails ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPano ? (byte) 1 : (byte) 0);
    }

    public PoiInfoChild(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; adding or moving a field on one side
        // without the other shifts every later read.
        this.isChecked = in.readByte() != 0;
        this.name = in.readString();
        this.uid = in.readString();
        this.address = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.street_id = in.readString();
        this.phoneNum = in.readString();
        this.postCode = in.readString();
        this.detail = in.readInt();
        // LatLng's own class loader is passed so readParcelable can find that class when
        // rebuilding it.
        this.location = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        this.hasCaterDetails = in.readByte() != 0;
        this.isPano = in.readByte() != 0;
    }

    /**
     * The framework looks up this public static field by the name CREATOR to unmarshal instances.
     */
    public static final Parcelable.Creator<PoiInfoChild> CREATOR = new Parcelable.Creator<PoiInfoChild>() {
        @Override
        public PoiInfoChild createFromParcel(Parcel source) {
            return new PoiInfoChild(source);
        }

        @Override
        public PoiInfoChild[] newArray(int size) {
            return new PoiInfoChild[size];
        }
    };
}
