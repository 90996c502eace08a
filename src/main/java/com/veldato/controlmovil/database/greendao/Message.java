/*
 * Entity for the MESSAGE table whose only field is its nullable Long id, filled by MessageDao.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "MESSAGE".
 */
public class Message {

    private Long id;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
