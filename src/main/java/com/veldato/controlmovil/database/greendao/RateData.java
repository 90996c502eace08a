/*
 * Mutable holder for one row of the RATE_DATA table, read and written by RateDataDao. Every field
 * is a boxed type, so a SQL NULL in any column is carried as a Java null and is left unbound again
 * on write. RateDataDao builds new instances through the full constructor when loading a row,
 * fills existing ones through the setters when refreshing, and reads them through the getters when
 * binding an insert or update.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * RateData entity.
 */
public class RateData {

	/**
	 * Maps to column _id; it stays null until the row is first inserted, when
	 * RateDataDao.updateKeyAfterInsert stores the new row id here.
	 */
	private Long id;
	private Integer period;
	private Long block;
	/**
	 * The two Double fields map to REAL columns; the other numeric fields map to INTEGER columns.
	 */
	private Double costblock;
	private Double costday;
	private Integer costtype;
	private Long limitdata;
	private Integer typelimit;
	private Integer limitdate;
	private Integer limitdatetype;
	/**
	 * The only field stored as TEXT, bound with bindString and read with getString.
	 */
	private String datatypes;
	private Integer priority;
    private Long aggregate;

    /**
     * All fields start null, which the DAO writes as NULL columns and a fresh generated key.
     */
    public RateData() {
    }

    public RateData(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order exactly, because RateDataDao.readEntity passes
     * cursor values positionally; swapping two same-typed parameters, such as costblock and
     * costday, would compile and silently exchange their values.
     */
    public RateData(Long id, Integer period, Long block, Double costblock, Double costday, Integer costtype,
    		Long limitdata, Integer typelimit, Integer limitdate, Integer limitdatetype, String datatypes, Integer priority, Long aggregate) {
        this.id = id;
        this.period = period;
        this.block = block;
        this.costblock = costblock;
        this.costday = costday;
        this.costtype = costtype;
        this.limitdata = limitdata;
        this.typelimit = typelimit;
        this.limitdate = limitdate;
        this.limitdatetype = limitdatetype;
        this.datatypes = datatypes;
        this.priority = priority;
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

    public Long getBlock() {
        return block;
    }

    public void setBlock(Long block) {
        this.block = block;
    }

    public Double getCostblock() {
        return costblock;
    }

    public void setCostblock(Double costblock) {
        this.costblock = costblock;
    }

    public Double getCostday() {
        return costday;
    }

    public void setCostday(Double costday) {
        this.costday = costday;
    }

    public Integer getCosttype() {
        return costtype;
    }

    public void setCosttype(Integer costtype) {
        this.costtype = costtype;
    }

    public Long getLimitdata() {
        return limitdata;
    }

    public void setLimitdata(Long limitdata) {
        this.limitdata = limitdata;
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

    public Integer getLimitdatetype() {
        return limitdatetype;
    }

    public void setLimitdatetype(Integer limitdatetype) {
        this.limitdatetype = limitdatetype;
    }

    public String getDatatypes() {
        return datatypes;
    }

    public void setDatatypes(String datatypes) {
        this.datatypes = datatypes;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Long getAggregate() {
        return aggregate;
    }

    public void setAggregate(Long aggregate) {
        this.aggregate = aggregate;
    }

}
