/*
 * Plain holder for one ground: name, latitude and longitude, filled through setters and read by
 * MapActivity, which lists the names and returns all three to its caller.
 */
package com.solnevel.Cricket;

/**
 * One cricket ground sent by the server: its name and coordinates, kept as text.
 */
public class CricketGroundList {
    /**
     * Nothing here parses or checks the coordinates, so whatever text is set passes through
     * unchanged.
     */
    private String name, latitude, longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
