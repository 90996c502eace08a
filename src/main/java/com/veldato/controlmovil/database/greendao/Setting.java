/*
 * Plain holder for one SETTING row, a Long id and five Boolean flags, with no DAO session or
 * relations.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "SETTING".
 */
public class Setting {

    private Long id;
    /**
     * Each flag is a Boolean wrapper, so null (unset) differs from false, and a caller unboxing a
     * getter result must handle null.
     */
    private Boolean sim;
    private Boolean geofence;
    private Boolean consumption;
    private Boolean push;
    private Boolean email;

    public Setting() {
    }

    /**
     * Leaves every flag null; only the id is set.
     */
    public Setting(Long id) {
        this.id = id;
    }

    /**
     * Full constructor taking the id followed by the five flags in field order.
     */
    public Setting(Long id, Boolean sim, Boolean geofence, Boolean consumption, Boolean push, Boolean email) {
        this.id = id;
        this.sim = sim;
        this.geofence = geofence;
        this.consumption = consumption;
        this.push = push;
        this.email = email;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getSim() {
        return sim;
    }

    public void setSim(Boolean sim) {
        this.sim = sim;
    }

    public Boolean getGeofence() {
        return geofence;
    }

    public void setGeofence(Boolean geofence) {
        this.geofence = geofence;
    }

    public Boolean getConsumption() {
        return consumption;
    }

    public void setConsumption(Boolean consumption) {
        this.consumption = consumption;
    }

    public Boolean getPush() {
        return push;
    }

    public void setPush(Boolean push) {
        this.push = push;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

}
