/*
 * Plain mutable holder for one row of six nullable values: an id, an Integer type, three Longs
 * (transmited, period_start_at, period_end_at) and a Double cost. Every field is a boxed type, so
 * null stands for an absent value, and each accessor only reads or writes its field with no
 * checks.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "DATA_REGISTER".
 */
public class DataRegister {

    private Long id;
    private Integer type;
    private Long transmited;
    private Long period_start_at;
    private Long period_end_at;
    private Double cost;

    public DataRegister() {
    }

    public DataRegister(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional in field order, and three Long arguments sit side by side, so
     * swapping the period bounds still compiles; callers must keep this order.
     */
    public DataRegister(Long id, Integer type, Long transmited, Long period_start_at, Long period_end_at, Double cost) {
        this.id = id;
        this.type = type;
        this.transmited = transmited;
        this.period_start_at = period_start_at;
        this.period_end_at = period_end_at;
        this.cost = cost;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTransmited() {
        return transmited;
    }

    public void setTransmited(Long transmited) {
        this.transmited = transmited;
    }

    public Long getPeriod_start_at() {
        return period_start_at;
    }

    public void setPeriod_start_at(Long period_start_at) {
        this.period_start_at = period_start_at;
    }

    public Long getPeriod_end_at() {
        return period_end_at;
    }

    public void setPeriod_end_at(Long period_end_at) {
        this.period_end_at = period_end_at;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

}
