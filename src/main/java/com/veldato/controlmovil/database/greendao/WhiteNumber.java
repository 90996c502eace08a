/*
 * Plain data object for one row of the WHITE_NUMBER table: a row id and a number string.
 * WhiteNumberDao reads and writes it by column position.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "WHITE_NUMBER".
 */
public class WhiteNumber {

    /**
     * Null until the row is inserted; after that WhiteNumberDao copies the row id in.
     */
    private Long id;
    private String number;

    public WhiteNumber() {
    }

    public WhiteNumber(Long id) {
        this.id = id;
    }

    public WhiteNumber(Long id, String number) {
        this.id = id;
        this.number = number;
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

}
