/*
 * Holds only a nullable row id for the FEE table, which FeeDao reads and writes.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "FEE".
 */
public class Fee {

    private Long id;

    public Fee() {
    }

    public Fee(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
