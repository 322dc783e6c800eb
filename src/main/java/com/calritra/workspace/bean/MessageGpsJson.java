/*
 * Carries a place name, address and coordinates, all set once in the constructor; there are no
 * setters, though the public fields can still be assigned directly.
 */
package com.calritra.workspace.bean;

/**
 * Body of a location message (content type 7), sent as JSON.
 */
public class MessageGpsJson {

    public String name;
    public String address;
    public double latitude;
    public double longitude;

    /**
     * Arguments go latitude before longitude.
     */
    public MessageGpsJson(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
