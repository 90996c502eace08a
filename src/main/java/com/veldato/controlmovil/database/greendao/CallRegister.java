/*
 * Holds one row of the CALL_REGISTER table, one field per column, and has no logic beyond getters
 * and setters. CallRegisterDao builds it from a cursor through the full constructor or the
 * setters, and writes it back through the getters. Every field uses a wrapper type, so a null
 * field stands for a NULL column, which the DAO leaves unbound on write. The id stays null until
 * the entity is inserted, and then the DAO sets it to the new row id.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "CALL_REGISTER".
 */
public class CallRegister {

    /**
     * Null before the first insert; CallRegisterDao.updateKeyAfterInsert writes the row id
     * assigned by SQLite back into this field.
     */
    private Long id;
    private Long date_at;
    private Long period_at;
    private String numberphone;
    private Integer duration;
    private Integer calltype;
    private Integer numbertype;
    /**
     * Stored in the table as integer 1 or 0; on read, any nonzero stored value becomes true.
     */
    private Boolean roaming;
    private Double cost;
    private Double latitude;
    private Double longitude;
    private Long cellid;
    private Long lac;
    private Integer mcc;
    private Integer mnc;
    private String name;
    private String device_id;
    private String address;
    private Long accuracy;
    /**
     * Stored as 1 or 0 like roaming, and read back the same way; null means the column holds NULL.
     */
    private Boolean sync;

    /**
     * Leaves every field null; the DAO's in-place readEntity can then fill it from a cursor.
     */
    public CallRegister() {
    }

    /**
     * Sets only the key and leaves every other field null, which is enough for calls that look a
     * row up or delete it by key.
     */
    public CallRegister(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the column ordinals 0 to 19 that CallRegisterDao.readEntity passes in,
     * so they must not be reordered. Swapping two arguments of the same type, such as latitude and
     * longitude, still compiles and stores them in the wrong fields.
     */
    public CallRegister(Long id, Long date_at, Long period_at, String numberphone, Integer duration, Integer calltype, Integer numbertype, Boolean roaming, Double cost, Double latitude, Double longitude, Long cellid, Long lac, Integer mcc, Integer mnc, String name, String device_id, String address, Long accuracy, Boolean sync) {
        this.id = id;
        this.date_at = date_at;
        this.period_at = period_at;
        this.numberphone = numberphone;
        this.duration = duration;
        this.calltype = calltype;
        this.numbertype = numbertype;
        this.roaming = roaming;
        this.cost = cost;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cellid = cellid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getCalltype() {
        return calltype;
    }

    public void setCalltype(Integer calltype) {
        this.calltype = calltype;
    }

    public Integer getNumbertype() {
        return numbertype;
    }

    public void setNumbertype(Integer numbertype) {
        this.numbertype = numbertype;
    }

    /**
     * Returns a Boolean that may be null, so using it directly in a condition unboxes it and
     * throws NullPointerException when the column was NULL.
     */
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

    /**
     * Can return null like the other getters, so check it before unboxing.
     */
    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

}
