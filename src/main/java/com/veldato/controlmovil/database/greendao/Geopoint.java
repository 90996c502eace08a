/*
 * Holds one GEOPOINT row: a nullable row id, coordinates, address, date_at, accuracy, provider,
 * speed, altitude, a sync flag, battery and deviceid. All fields use boxed types, so an SQL NULL
 * stays null. GeopointDao builds instances with the twelve-argument constructor when reading rows
 * and uses the setters when refreshing an existing object.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "GEOPOINT".
 */
public class Geopoint {

    /**
     * Null until the row is inserted or read; after an insert, GeopointDao sets it from the rowid.
     */
    private Long id;
    private Double latitude;
    private Double longitude;
    private String address;
    private Long date_at;
    private Integer accuracy;
    private String provider;
    private Double speed;
    private Double altitude;
    /**
     * Kept as a Boolean in memory and as 1 or 0 in the SYNC column; a null stays NULL.
     */
    private Boolean sync;
    private Integer battery;
    /**
     * Stored in a plain INTEGER column of its own, with no constraint linking it to another table.
     */
    private Long deviceid;

    public Geopoint() {
    }

    public Geopoint(Long id) {
        this.id = id;
    }

    /**
     * The parameter order must match the argument order in GeopointDao.readEntity, which passes
     * values by position. For example, swapping latitude and longitude here, both Double, would
     * still compile but would exchange the two values.
     */
    public Geopoint(Long id, Double latitude, Double longitude, String address, Long date_at, Integer accuracy, String provider, Double speed, Double altitude, Boolean sync, Integer battery, Long deviceid) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.date_at = date_at;
        this.accuracy = accuracy;
        this.provider = provider;
        this.speed = speed;
        this.altitude = altitude;
        this.sync = sync;
        this.battery = battery;
        this.deviceid = deviceid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getDate_at() {
        return date_at;
    }

    public void setDate_at(Long date_at) {
        this.date_at = date_at;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public Long getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Long deviceid) {
        this.deviceid = deviceid;
    }

}
