/*
 * Plain holder for one CHAT_MESSAGES row: a nullable row id plus the userfrom and userto strings.
 * All three stay null until a constructor or setter sets them. ChatMessagesDao stores a null field
 * as a NULL column and reads NULL back as null.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "CHAT_MESSAGES".
 */
public class ChatMessages {

    private Long id;
    private String userfrom;
    private String userto;

    public ChatMessages() {
    }

    public ChatMessages(Long id) {
        this.id = id;
    }

    public ChatMessages(Long id, String userfrom, String userto) {
        this.id = id;
        this.userfrom = userfrom;
        this.userto = userto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserfrom() {
        return userfrom;
    }

    public void setUserfrom(String userfrom) {
        this.userfrom = userfrom;
    }

    public String getUserto() {
        return userto;
    }

    public void setUserto(String userto) {
        this.userto = userto;
    }

}
