/*
 * Holds a short record as a plain mutable bean: an id, a date, a type string, transmited and
 * received values, a roaming flag and a cost. These fields share their names and types with their
 * counterparts in DataRegisterDetail. Every one is a nullable wrapper, so an unset value reads as
 * null rather than 0 or false.
 */
package com.veldato.controlmovil.database.greendao;

public class LatestData {

    private Long id;
    private Long date_at;
    private String type;
    private Long transmited;
    private Long received;
    /**
     * A null roaming means unset; callers unboxing it as boolean must check for null first.
     */
    private Boolean roaming;
    private Double cost;

    public LatestData() {
    }

    public LatestData(Long id) {
        this.id = id;
    }

    public LatestData(Long id, Long date_at, String type, Long transmited, Long received, Boolean roaming, Double cost) {
        this.id = id;
        this.date_at = date_at;
        this.type = type;
        this.transmited = transmited;
        this.received = received;
        this.roaming = roaming;
        this.cost = cost;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

}
