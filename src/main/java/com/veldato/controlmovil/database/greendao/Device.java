/*
 * Plain mutable holder for one device record: a Long id, four Strings and five Boolean flags. All
 * fields are boxed, so each may be null, and every accessor only reads or writes its field with no
 * checks or defaults.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "DEVICE".
 */
public class Device {

    private Long id;
    private String device_id;
    private String os;
    private String brand;
    private String model;
    private Boolean lockapp;
    private Boolean hideapp;
    private Boolean lockline;
    private Boolean lockdata;
    private Boolean sync;

    public Device() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public Device(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; the four Strings and the five Booleans each sit side by side,
     * so swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public Device(Long id, String device_id, String os, String brand, String model, Boolean lockapp, Boolean hideapp, Boolean lockline, Boolean lockdata, Boolean sync) {
        this.id = id;
        this.device_id = device_id;
        this.os = os;
        this.brand = brand;
        this.model = model;
        this.lockapp = lockapp;
        this.hideapp = hideapp;
        this.lockline = lockline;
        this.lockdata = lockdata;
        this.sync = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns Boolean, not boolean: an unset flag is null, and unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean getLockapp() {
        return lockapp;
    }

    public void setLockapp(Boolean lockapp) {
        this.lockapp = lockapp;
    }

    public Boolean getHideapp() {
        return hideapp;
    }

    public void setHideapp(Boolean hideapp) {
        this.hideapp = hideapp;
    }

    public Boolean getLockline() {
        return lockline;
    }

    public void setLockline(Boolean lockline) {
        this.lockline = lockline;
    }

    public Boolean getLockdata() {
        return lockdata;
    }

    public void setLockdata(Boolean lockdata) {
        this.lockdata = lockdata;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

}
