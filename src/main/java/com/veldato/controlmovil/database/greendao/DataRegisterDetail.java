/*
 * Plain mutable holder for one detail record of twenty fields of Long, Integer, Double, String and
 * Boolean type, including two Boolean flags and a latitude and longitude pair. Every field is
 * boxed so null can stand for an absent value, and each accessor only reads or writes its field
 * with no validation or defaulting.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "DATA_REGISTER_DETAIL".
 */
public class DataRegisterDetail {

    /**
     * Stays null until a caller assigns it; the two shorter constructors differ only in whether it
     * is set.
     */
    private Long id;
    private Long iddata;
    private Long date_at;
    private Long datecreation_at;
    private String type;
    private Long cellid;
    private Long lac;
    private Long transmited;
    private Long received;
    private Boolean roaming;
    private String device_id;
    private Integer mcc;
    private Integer mnc;
    private Double latitude;
    private Double longitude;
    private String address;
    private Integer datatype;
    /**
     * Held as a Double, so any amount stored here is subject to binary floating-point rounding.
     */
    private Double cost;
    private Long accuracy;
    private Boolean sync;

    /**
     * Leaves all twenty fields null.
     */
    public DataRegisterDetail() {
    }

    public DataRegisterDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order exactly; neighbours often share a type, such as
     * the four Longs from cellid to received or the latitude and longitude Doubles, so a swapped
     * argument still compiles.
     */
    public DataRegisterDetail(Long id, Long iddata, Long date_at, Long datecreation_at, String type, Long cellid, Long lac, Long transmited, Long received, Boolean roaming, String device_id, Integer mcc, Integer mnc, Double latitude, Double longitude, String address, Integer datatype, Double cost, Long accuracy, Boolean sync) {
        this.id = id;
        this.iddata = iddata;
        this.date_at = date_at;
        this.datecreation_at = datecreation_at;
        this.type = type;
        this.cellid = cellid;
        this.lac = lac;
        this.transmited = transmited;
        this.received = received;
        this.roaming = roaming;
        this.device_id = device_id;
        this.mcc = mcc;
        this.mnc = mnc;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.datatype = datatype;
        this.cost = cost;
        this.accuracy = accuracy;
        this.sync = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nothing here ties iddata to any other record; it returns whatever value the caller stored.
     */
    public Long getIddata() {
        return iddata;
    }

    public void setIddata(Long iddata) {
        this.iddata = iddata;
    }

    public Long getDate_at() {
        return date_at;
    }

    public void setDate_at(Long date_at) {
        this.date_at = date_at;
    }

    public Long getDatecreation_at() {
        return datecreation_at;
    }

    public void setDatecreation_at(Long datecreation_at) {
        this.datecreation_at = datecreation_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Long getTransmited() {
        return transmited;
    }

    public void setTransmited(Long transmited) {
        this.transmited = transmited;
    }

    public Long getReceived() {
        return received;
    }

    public void setReceived(Long received) {
        this.received = received;
    }

    /**
     * Returns a Boolean that may be null; using it directly in a condition unboxes it and throws
     * NullPointerException when the value is unset.
     */
    public Boolean getRoaming() {
        return roaming;
    }

    public void setRoaming(Boolean roaming) {
        this.roaming = roaming;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    /**
     * Latitude and longitude are independent fields, so one may be set while the other is still
     * null.
     */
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

    public Integer getDatatype() {
        return datatype;
    }

    public void setDatatype(Integer datatype) {
        this.datatype = datatype;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    /**
     * A Long holds whole numbers only, so a fractional value must be rounded or truncated by
     * whoever sets it.
     */
    public Long getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Long accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Same null caveat as getRoaming: unboxing an unset sync flag throws NullPointerException.
     */
    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

}
