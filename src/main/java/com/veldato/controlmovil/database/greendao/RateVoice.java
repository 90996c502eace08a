/*
 * Holds one RateVoice record as seventeen nullable boxed values, with plain getters and setters
 * and no logic or validation. RateVoiceDao builds it through the all-argument constructor or
 * refreshes it through the setters when reading a row. It reads it back through the getters when
 * binding an insert or update. After an insert it writes the new row id back with setId.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Every field is a wrapper type so that a SQL NULL column can be carried as null. Getters may
 * therefore return null, and unboxing one into a primitive would throw a NullPointerException.
 */
public class RateVoice {

    /**
     * Primary key. It stays null until a constructor or setId sets it, or until RateVoiceDao
     * stores the row id assigned on insert. A non-null value is written to the _id column when
     * bound.
     */
    private Long id;
    private Double establishment;
    private Integer block;
    private Double costblock;
    private Integer minduration;
    private Integer period;
    private Double costday;
    private Integer typenumber;
    private Long limitminutes;
    private Integer typelimit;
    private Integer limitdate;
    private Integer timerate;
    private Integer maxcalltime;
    private Long elapsedtime;
    private Double additionalcost;
    /**
     * Stored in a TEXT column, unlike the similarly named typenumber, which is an Integer. The two
     * are separate fields and nothing here keeps them consistent.
     */
    private String typenumbers;
    private Integer priority;

    /**
     * Leaves every field null, including id, so the object has no key until one is set.
     */
    public RateVoice() {
    }

    public RateVoice(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order RateVoiceDao.readEntity uses, passing cursor columns
     * offset+0 through offset+16 in this sequence. Reordering parameters without changing that
     * call would compile whenever neighbouring types coincide, for example two Integer parameters,
     * and would silently put values into the wrong fields.
     */
    public RateVoice(Long id, Double establishment, Integer block, Double costblock, Integer minduration, Integer period, Double costday, Integer typenumber, Long limitminutes, Integer typelimit, Integer limitdate, Integer timerate, Integer maxcalltime, Long elapsedtime, Double additionalcost, String typenumbers, Integer priority) {
        this.id = id;
        this.establishment = establishment;
        this.block = block;
        this.costblock = costblock;
        this.minduration = minduration;
        this.period = period;
        this.costday = costday;
        this.typenumber = typenumber;
        this.limitminutes = limitminutes;
        this.typelimit = typelimit;
        this.limitdate = limitdate;
        this.timerate = timerate;
        this.maxcalltime = maxcalltime;
        this.elapsedtime = elapsedtime;
        this.additionalcost = additionalcost;
        this.typenumbers = typenumbers;
        this.priority = priority;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Double establishment) {
        this.establishment = establishment;
    }

    public Integer getBlock() {
        return block;
    }

    public void setBlock(Integer block) {
        this.block = block;
    }

    public Double getCostblock() {
        return costblock;
    }

    public void setCostblock(Double costblock) {
        this.costblock = costblock;
    }

    public Integer getMinduration() {
        return minduration;
    }

    public void setMinduration(Integer minduration) {
        this.minduration = minduration;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Double getCostday() {
        return costday;
    }

    public void setCostday(Double costday) {
        this.costday = costday;
    }

    public Integer getTypenumber() {
        return typenumber;
    }

    public void setTypenumber(Integer typenumber) {
        this.typenumber = typenumber;
    }

    public Long getLimitminutes() {
        return limitminutes;
    }

    public void setLimitminutes(Long limitminutes) {
        this.limitminutes = limitminutes;
    }

    public Integer getTypelimit() {
        return typelimit;
    }

    public void setTypelimit(Integer typelimit) {
        this.typelimit = typelimit;
    }

    public Integer getLimitdate() {
        return limitdate;
    }

    public void setLimitdate(Integer limitdate) {
        this.limitdate = limitdate;
    }

    public Integer getTimerate() {
        return timerate;
    }

    public void setTimerate(Integer timerate) {
        this.timerate = timerate;
    }

    public Integer getMaxcalltime() {
        return maxcalltime;
    }

    public void setMaxcalltime(Integer maxcalltime) {
        this.maxcalltime = maxcalltime;
    }

    public Long getElapsedtime() {
        return elapsedtime;
    }

    public void setElapsedtime(Long elapsedtime) {
        this.elapsedtime = elapsedtime;
    }

    public Double getAdditionalcost() {
        return additionalcost;
    }

    public void setAdditionalcost(Double additionalcost) {
        this.additionalcost = additionalcost;
    }

    public String getTypenumbers() {
        return typenumbers;
    }

    public void setTypenumbers(String typenumbers) {
        this.typenumbers = typenumbers;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
