/*
 * Plain data object for one row of the USER table, with a lazily loaded link to the Device row
 * named by deviceid. UserDao fills it from cursor rows and calls __setDaoSession when the entity
 * becomes attached. That session is then shared by getUserdevice, which needs it to reach
 * DeviceDao, and by update, which needs the UserDao it yields. A User built directly with a
 * constructor has neither, so both of those methods throw until it is attached.
 */
package com.veldato.controlmovil.database.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class User {

    private Long id;
    private String email;
    private String name;
    private String surname;
    private Integer enabled;
    private Long deviceid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Cached Device together with the deviceid it was loaded for. getUserdevice compares the two
     * to decide whether the cache is still valid.
     */
    private Device userdevice;
    private Long userdevice__resolvedKey;


    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String email, String name, String surname, Integer enabled, Long deviceid) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.surname = surname;
        this.enabled = enabled;
        this.deviceid = deviceid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which leaves the entity detached so that update and
        // getUserdevice throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public Long getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Long deviceid) {
        this.deviceid = deviceid;
    }

    /** To-one relationship, resolved on first access. */
    public Device getUserdevice() {
        // The cache is valid only when the resolved key equals the current deviceid. For example,
        // with deviceid 7 the first call loads 7 and caches it; after setDeviceid(8) the keys
        // differ and 8 is loaded. While deviceid is null, the resolved key stays null, so every
        // call loads again.
        Long __key = this.deviceid;
        if (userdevice__resolvedKey == null || !userdevice__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceDao targetDao = daoSession.getDeviceDao();
            Device userdeviceNew = targetDao.load(__key);
            // Only the assignment of the pair is guarded, so the cached Device and its key are
            // always stored together; the load runs outside the lock.
            synchronized (this) {
                userdevice = userdeviceNew;
            	userdevice__resolvedKey = __key;
            }
        }
        return userdevice;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // The entity must have been attached through UserDao with a non-null session, otherwise
        // there is no DAO to write through.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
