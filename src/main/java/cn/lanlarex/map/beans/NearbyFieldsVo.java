/*
 * Plain mutable holder of a nearby field's name, address and position, with a getter and setter
 * for each.
 */
package cn.lanlarex.map.beans;

/**
 * A field near the one the map is opened for, read from the "nearbyFields" JSON extra and drawn as
 * a marker with its name and address.
 */
public class NearbyFieldsVo {
    private String name;
    private String address;
    /**
     * Latitude and longitude are plain doubles, so an unset position reads as 0 rather than null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
