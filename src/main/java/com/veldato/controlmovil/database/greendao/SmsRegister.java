/*
 * Holds the values of one SmsRegister record as twenty nullable boxed fields, with plain getters
 * and setters and no logic or validation. Values go in through the all-argument constructor or the
 * setters and come back unchanged through the getters. Nothing is derived, converted or checked.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Every field is a wrapper type, so an unset value is null rather than 0 or false. A caller that
 * unboxes, e.g. if (r.getSync()), throws a NullPointerException when the value is null.
 */
public class SmsRegister {

    /**
     * Primary key; null until set through setId or one of the id-taking constructors.
     */
    private Long id;
    /**
     * date_at and period_at are separate Long values. Neither is computed from the other, and the
     * class fixes no unit for them.
     */
    private Long date_at;
    private Long period_at;
    private String numberphone;
    private Integer numbertype;
    /**
     * roaming, ismms and sync each have three states: true, false, or null when never set.
     */
    private Boolean roaming;
    private Double cost;
    /**
     * No range check is made, so any Double, including NaN, is accepted for latitude and
     * longitude.
     */
    private Double latitude;
    private Double longitude;
    private Long cellid;
    private Long lac;
    private Integer mcc;
    private Integer mnc;
    private Boolean ismms;
    private Integer parts;
    private String name;
    private String device_id;
    private String address;
    private Long accuracy;
    private Boolean sync;

    /**
     * Leaves all fields null, id included.
     */
    public SmsRegister() {
    }

    public SmsRegister(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order. Several neighbours share a type: latitude and
     * longitude are both Double, cellid and lac both Long, mcc and mnc both Integer, and name,
     * device_id and address all String. Swapped arguments therefore compile without error and land
     * in the wrong field.
     */
    public SmsRegister(Long id, Long date_at, Long period_at, String numberphone, Integer numbertype, Boolean roaming, Double cost, Double latitude, Double longitude, Long cellid, Long lac, Integer mcc, Integer mnc, Boolean ismms, Integer parts, String name, String device_id, String address, Long accuracy, Boolean sync) {
        this.id = id;
        this.date_at = date_at;
        this.period_at = period_at;
        this.numberphone = numberphone;
        this.numbertype = numbertype;
        this.roaming = roaming;
        this.cost = cost;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cellid = cellid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.ismms = ismms;
        this.parts = parts;
        this.name = name;
        this.device_id = device_id;
        this.address = address;
        this.accuracy = accuracy;
        this.sync = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate_at() {
        return date_at;
    }

    public void setDate_at(Long date_at) {
        this.date_at = date_at;
    }

    public Long getPeriod_at() {
        return period_at;
    }

    public void setPeriod_at(Long period_at) {
        this.period_at = period_at;
    }

    public String getNumberphone() {
        return numberphone;
    }

    public void setNumberphone(String numberphone) {
        this.numberphone = numberphone;
    }

    public Integer getNumbertype() {
        return numbertype;
    }

    public void setNumbertype(Integer numbertype) {
        this.numbertype = numbertype;
    }

    public Boolean getRoaming() {
        return roaming;
    }

    public void setRoaming(Boolean roaming) {
        this.roaming = roaming;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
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

    public Long getCellid() {
        return cellid;
    }

    public void setCellid(Long cellid) {
        this.cellid = cellid;
    }

    public Long getLac() {
        return lac;
    }

    public void setLac(Long lac) {
        this.lac = lac;
    }

    public Integer getMcc() {
        return mcc;
    }

    public void setMcc(Integer mcc) {
        this.mcc = mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public void setMnc(Integer mnc) {
        this.mnc = mnc;
    }

    public Boolean getIsmms() {
        return ismms;
    }

    public void setIsmms(Boolean ismms) {
        this.ismms = ismms;
    }

    public Integer getParts() {
        return parts;
    }

    public void setParts(Integer parts) {
        this.parts = parts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Long accuracy) {
        this.accuracy = accuracy;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }
}
