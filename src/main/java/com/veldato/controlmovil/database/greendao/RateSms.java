/*
 * Mutable holder for one row of the RATE_SMS table, read and written by RateSmsDao. Every field is
 * boxed, so a NULL column round-trips as a Java null. RateSmsDao creates instances through the
 * full constructor when loading, updates them through the setters when refreshing, and reads the
 * getters when binding.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * RateSms entity.
 */
public class RateSms {

	/**
	 * Maps to column _id; it stays null until RateSmsDao.updateKeyAfterInsert stores the row id
	 * after the first insert.
	 */
	private Long id;
	private Integer period;
	private Double costsms;
	private Double costday;
	/**
	 * This Integer field maps to the TYPENUMBER INTEGER column. It is distinct from the String
	 * field typenumbers, which maps to the TYPENUMBERS TEXT column.
	 */
	private Integer typenumber;
	private Integer priority;
	private Long limitsms;
	private Integer typelimit;
    private Integer limitdate;
    private String typenumbers;
    private Long aggregate;

    /**
     * Leaves every field null, so saving this instance writes NULL columns and gets a generated
     * key.
     */
    public RateSms() {
    }

    public RateSms(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the RATE_SMS column order, with priority before limitsms, because
     * RateSmsDao.readEntity passes cursor values positionally. Reordering same-typed parameters,
     * such as costsms and costday, would compile and swap their data.
     */
    public RateSms(Long id, Integer period, Double costsms, Double costday, Integer typenumber, Integer priority, Long limitsms, Integer typelimit, Integer limitdate, String typenumbers, Long aggregate) {
        this.id = id;
        this.period = period;
        this.costsms = costsms;
        this.costday = costday;
        this.typenumber = typenumber;
        this.priority = priority;
        this.limitsms = limitsms;
        this.typelimit = typelimit;
        this.limitdate = limitdate;
        this.typenumbers = typenumbers;
        this.aggregate = aggregate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Double getCostsms() {
        return costsms;
    }

    public void setCostsms(Double costsms) {
        this.costsms = costsms;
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

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Long getLimitsms() {
        return limitsms;
    }

    public void setLimitsms(Long limitsms) {
        this.limitsms = limitsms;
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

    public String getTypenumbers() {
        return typenumbers;
    }

    public void setTypenumbers(String typenumbers) {
        this.typenumbers = typenumbers;
    }

    public Long getAggregate() {
        return aggregate;
    }

    public void setAggregate(Long aggregate) {
        this.aggregate = aggregate;
    }

}
