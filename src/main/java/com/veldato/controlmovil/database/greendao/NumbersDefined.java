/*
 * Holds one entry as a plain mutable bean: a number string, a name, two Integer settings named
 * duration and alerttime, and three Boolean flags. It has an empty, an id-only and a full
 * constructor, and each accessor reads or writes one field without checks.
 */
package com.veldato.controlmovil.database.greendao;

public class NumbersDefined {

    private Long id;
    /**
     * Kept as a String, so leading zeros or a plus sign survive; nothing here normalises or
     * validates it.
     */
    private String number;
    private String name;
    private Integer duration;
    private Integer alerttime;
    /**
     * The three flags are Boolean wrappers, so each can be null as well as true or false and must
     * be null-checked before unboxing.
     */
    private Boolean callback;
    private Boolean freecalls;
    private Boolean freesms;

    public NumbersDefined() {
    }

    public NumbersDefined(Long id) {
        this.id = id;
    }

    public NumbersDefined(Long id, String number, String name, Integer duration, Integer alerttime, Boolean callback, Boolean freecalls, Boolean freesms) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.duration = duration;
        this.alerttime = alerttime;
        this.callback = callback;
        this.freecalls = freecalls;
        this.freesms = freesms;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getAlerttime() {
        return alerttime;
    }

    public void setAlerttime(Integer alerttime) {
        this.alerttime = alerttime;
    }

    public Boolean getCallback() {
        return callback;
    }

    public void setCallback(Boolean callback) {
        this.callback = callback;
    }

    public Boolean getFreecalls() {
        return freecalls;
    }

    public void setFreecalls(Boolean freecalls) {
        this.freecalls = freecalls;
    }

    public Boolean getFreesms() {
        return freesms;
    }

    public void setFreesms(Boolean freesms) {
        this.freesms = freesms;
    }

}
