/*
 * Plain holder for one BLACK_NUMBER row: a nullable row id and a number string. Both stay null
 * until a constructor or setter fills them, and BlackNumberDao reads and writes them.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "BLACK_NUMBER".
 */
public class BlackNumber {

    private Long id;
    private String number;

    public BlackNumber() {
    }

    public BlackNumber(Long id) {
        this.id = id;
    }

    public BlackNumber(Long id, String number) {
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
