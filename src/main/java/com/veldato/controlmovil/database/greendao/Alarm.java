/*
 * Holds one ALARM row for AlarmDao. Every field is a nullable wrapper, so a NULL column stays null
 * and does not become zero or false. id stays null until an insert fills it in, and limitid points
 * to the limit the alarm belongs to.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "ALARM".
 */
public class Alarm {

    private Long id;
    private Integer service;
    private Integer percentage;
    private Boolean enabled;
    private Long limitid;

    public Alarm() {
    }

    public Alarm(Long id) {
        this.id = id;
    }

    /**
     * The argument order is the column order that AlarmDao.readEntity reads: id, service,
     * percentage, enabled, limitid.
     */
    public Alarm(Long id, Integer service, Integer percentage, Boolean enabled, Long limitid) {
        this.id = id;
        this.service = service;
        this.percentage = percentage;
        this.enabled = enabled;
        this.limitid = limitid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getLimitid() {
        return limitid;
    }

    public void setLimitid(Long limitid) {
        this.limitid = limitid;
    }

}
