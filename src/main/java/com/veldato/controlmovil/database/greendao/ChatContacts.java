/*
 * Plain holder for one CHAT_CONTACTS row: an id, a name, an email, the last message text, a group
 * flag and an unread count. Every field is a nullable wrapper type, so a column stored as NULL
 * reads back as null rather than 0 or false.
 */
package com.veldato.controlmovil.database.greendao;

/**
 * Entity mapped to table "CHAT_CONTACTS".
 */
public class ChatContacts {

    private Long id;
    private String name;
    private String email;
    private String lastmessage;
    /**
     * Has three states: true, false, or null when the ISGROUP column is NULL. ChatContactsDao
     * stores true as 1 and false as 0.
     */
    private Boolean isgroup;
    /**
     * Null means no count is stored, which is not the same as a count of 0.
     */
    private Integer unread;

    public ChatContacts() {
    }

    public ChatContacts(Long id) {
        this.id = id;
    }

    public ChatContacts(Long id, String name, String email, String lastmessage, Boolean isgroup, Integer unread) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.lastmessage = lastmessage;
        this.isgroup = isgroup;
        this.unread = unread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastmessage() {
        return lastmessage;
    }

    public void setLastmessage(String lastmessage) {
        this.lastmessage = lastmessage;
    }

    public Boolean getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(Boolean isgroup) {
        this.isgroup = isgroup;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

}
