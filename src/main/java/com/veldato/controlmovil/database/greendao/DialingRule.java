/*
 * Holds one dialing rule as a plain mutable bean with no logic of its own: a name and a pattern
 * string, a roaming flag, a billintType string and a set of Integer codes, all of them nullable.
 * It can be built empty, with just an id, or with every field at once. Each getter and setter
 * reads or writes a single field with no checks or conversion.
 */
package com.veldato.controlmovil.database.greendao;

public class DialingRule {

    /**
     * Null until a key is set, either through a constructor or setId; nothing here assigns one.
     */
    private Long id;
    private String name;
    private String pattern;
    private Boolean roaming;
    private Integer eventtype;
    private Integer operatorinfluence;
    private Integer zonestart;
    private Integer zoneend;
    /**
     * Unlike roaming, this is an Integer, so callers compare it as a number and must allow for
     * null.
     */
    private Integer localroaming;
    private Integer ownnet;
    private String billintType;
    private Integer qmobile;
    private Integer qownoperator;
    private Integer qlocal;
    private Integer qownnet;

    public DialingRule() {
    }

    public DialingRule(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field declaration order. Many neighbours share the Integer type,
     * so swapping two of them, such as zonestart and zoneend, still compiles and stores each value
     * in the other field.
     */
    public DialingRule(Long id, String name, String pattern, Boolean roaming, Integer eventtype, Integer operatorinfluence, Integer zonestart, Integer zoneend, Integer localroaming, Integer ownnet, String billintType, Integer qmobile, Integer qownoperator, Integer qlocal, Integer qownnet) {
        this.id = id;
        this.name = name;
        this.pattern = pattern;
        this.roaming = roaming;
        this.eventtype = eventtype;
        this.operatorinfluence = operatorinfluence;
        this.zonestart = zonestart;
        this.zoneend = zoneend;
        this.localroaming = localroaming;
        this.ownnet = ownnet;
        this.billintType = billintType;
        this.qmobile = qmobile;
        this.qownoperator = qownoperator;
        this.qlocal = qlocal;
        this.qownnet = qownnet;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        // Stored as the raw string; nothing here compiles or checks it as a pattern.
        this.pattern = pattern;
    }

    public Boolean getRoaming() {
        return roaming;
    }

    public void setRoaming(Boolean roaming) {
        this.roaming = roaming;
    }

    public Integer getEventtype() {
        return eventtype;
    }

    public void setEventtype(Integer eventtype) {
        this.eventtype = eventtype;
    }

    public Integer getOperatorinfluence() {
        return operatorinfluence;
    }

    public void setOperatorinfluence(Integer operatorinfluence) {
        this.operatorinfluence = operatorinfluence;
    }

    public Integer getZonestart() {
        return zonestart;
    }

    public void setZonestart(Integer zonestart) {
        this.zonestart = zonestart;
    }

    public Integer getZoneend() {
        return zoneend;
    }

    public void setZoneend(Integer zoneend) {
        // Stores the value as given, with no check against zonestart; an end lower than the start
        // is kept as is.
        this.zoneend = zoneend;
    }

    public Integer getLocalroaming() {
        return localroaming;
    }

    public void setLocalroaming(Integer localroaming) {
        this.localroaming = localroaming;
    }

    public Integer getOwnnet() {
        return ownnet;
    }

    public void setOwnnet(Integer ownnet) {
        this.ownnet = ownnet;
    }

    public String getBillintType() {
        return billintType;
    }

    public void setBillintType(String billintType) {
        this.billintType = billintType;
    }

    public Integer getQmobile() {
        return qmobile;
    }

    public void setQmobile(Integer qmobile) {
        this.qmobile = qmobile;
    }

    public Integer getQownoperator() {
        return qownoperator;
    }

    public void setQownoperator(Integer qownoperator) {
        this.qownoperator = qownoperator;
    }

    public Integer getQlocal() {
        return qlocal;
    }

    public void setQlocal(Integer qlocal) {
        this.qlocal = qlocal;
    }

    public Integer getQownnet() {
        return qownnet;
    }

    public void setQownnet(Integer qownnet) {
        this.qownnet = qownnet;
    }

}
