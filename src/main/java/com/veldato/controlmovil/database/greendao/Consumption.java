/*
 * Plain holder for one CONSUMPTION row: an id, a name, a device id, service and type codes, a
 * volume, a limit, an alarm flag and a period_at value. Every field is a nullable wrapper, so each
 * one can be absent on its own. ConsumptionDao stores a null field as NULL and reads NULL back as
 * null.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "CONSUMPTION".
 */
public class Consumption {

    private Long id;
    private String name;
    private Long deviceid;
    private Integer service;
    private Integer type;
    private Long volume;
    /**
     * Named limit in Java; ConsumptionDao maps it to the quoted LIMIT column.
     */
    private Long limit;
    /**
     * Has three states: true, false or null, stored as 1, 0 or NULL.
     */
    private Boolean alarm;
    private Long period_at;

    public Consumption() {
    }

    public Consumption(Long id) {
        this.id = id;
    }

    /**
     * Takes the values in table column order, id first and period_at last, which is the order
     * ConsumptionDao.readEntity passes them in.
     */
    public Consumption(Long id, String name, Long deviceid, Integer service, Integer type, Long volume, Long limit, Boolean alarm, Long period_at) {
        this.id = id;
        this.name = name;
        this.deviceid = deviceid;
        this.service = service;
        this.type = type;
        this.volume = volume;
        this.limit = limit;
        this.alarm = alarm;
        this.period_at = period_at;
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

    public Long getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Long deviceid) {
        this.deviceid = deviceid;
    }

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getVolume() {
        return volume;
    }

    public void setVolume(Long volume) {
        this.volume = volume;
    }

    public Long getLimit() {
        return limit;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public Long getPeriod_at() {
        return period_at;
    }

    public void setPeriod_at(Long period_at) {
        this.period_at = period_at;
    }

}
