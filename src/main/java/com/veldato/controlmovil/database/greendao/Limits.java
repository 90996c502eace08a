/*
 * Holds one row of the LIMITS table and, once attached to a DAO session, lazily loads the Alarm
 * rows queried with its id. LimitsDao fills the scalar fields from cursors and calls
 * __setDaoSession from attachEntity, which getLimitalarms needs before it can run its query.
 */
package com.veldato.controlmovil.database.greendao;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LIMITS".
 */
public class Limits {

    private Long id;
    private String name;
    private Integer service;
    private Integer period;
    private Double quantity;
    private String types;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LimitsDao myDao;

    /**
     * Cached alarm list; null means not loaded yet, and getLimitalarms fills it on first call.
     */
    private List<Alarm> limitalarms;


    public Limits() {
    }

    public Limits(Long id) {
        this.id = id;
    }

    public Limits(Long id, String name, Integer service, Integer period, Double quantity, String types) {
        this.id = id;
        this.name = name;
        this.service = service;
        this.period = period;
        this.quantity = quantity;
        this.types = types;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both references, detaching the entity.
        myDao = daoSession != null ? daoSession.getLimitsDao() : null;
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

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Alarm> getLimitalarms() {
        if (limitalarms == null) {
            if (daoSession == null) {
                // A Limits built with new and never inserted or loaded has no session, so the
                // relation cannot be resolved.
                throw new DaoException("Entity is detached from DAO context");
            }
            AlarmDao targetDao = daoSession.getAlarmDao();
            // The query runs outside the lock and is keyed by this entity's id.
            List<Alarm> limitalarmsNew = targetDao._queryLimits_Limitalarms(id);
            // Two threads may both run the query; the second null check keeps whichever list was
            // stored first, so all callers end up with the same instance.
            synchronized (this) {
                if(limitalarms == null) {
                    limitalarms = limitalarmsNew;
                }
            }
        }
        return limitalarms;
    }


}
