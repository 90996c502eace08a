/*
 * Holds a nullable row id, a nullable Long platform_id and an address string for one GEOFENCE row.
 * GeofenceDao fills it through the three-argument constructor or through the setters.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "GEOFENCE".
 */
public class Geofence {

    private Long id;
    private Long platform_id;
    private String address;

    public Geofence() {
    }

    public Geofence(Long id) {
        this.id = id;
    }

    /**
     * The parameter order id, platform_id, address must match the argument order in
     * GeofenceDao.readEntity.
     */
    public Geofence(Long id, Long platform_id, String address) {
        this.id = id;
        this.platform_id = platform_id;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(Long platform_id) {
        this.platform_id = platform_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
