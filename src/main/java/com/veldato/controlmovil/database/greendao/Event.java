/*
 * Holds one event row together with lazily loaded links to the Geopoint, User and Consumption rows
 * named by its geopointid, userid and consumptionid keys. Each link keeps the loaded object next
 * to the key it was loaded for. Its getter reloads through the DaoSession whenever the current key
 * differs from that cached key, while its setter stores the object and its id together. The
 * session and EventDao reach the entity through __setDaoSession; until then the relation getters
 * that need a load, and delete, update and refresh, throw DaoException.
 */
package com.veldato.controlmovil.database.greendao;

import de.greenrobot.dao.DaoException;

public class Event {

    private Long id;
    private String type;
    private Integer percent;
    private Boolean direction;
    private Boolean deleted;
    private String description;
    /**
     * geofenceid and deviceid are kept only as raw keys; unlike the three ids below, no relation
     * getter in this class loads their targets.
     */
    private Long geofenceid;
    private Long deviceid;
    private Long geopointid;
    private Long userid;
    private Long consumptionid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventDao myDao;

    /**
     * The loaded target and the key it was loaded for; getEventgeopoint treats the cache as valid
     * only while this key is non-null and equal to geopointid.
     */
    private Geopoint eventgeopoint;
    private Long eventgeopoint__resolvedKey;

    private User eventuser;
    private Long eventuser__resolvedKey;

    private Consumption eventconsumption;
    private Long eventconsumption__resolvedKey;


    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    public Event(Long id, String type, Integer percent, Boolean direction, Boolean deleted, String description, Long geofenceid, Long deviceid, Long geopointid, Long userid, Long consumptionid) {
        this.id = id;
        this.type = type;
        this.percent = percent;
        this.direction = direction;
        this.deleted = deleted;
        this.description = description;
        this.geofenceid = geofenceid;
        this.deviceid = deviceid;
        this.geopointid = geopointid;
        this.userid = userid;
        this.consumptionid = consumptionid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, relation getters that must load, and
        // delete, update and refresh, throw DaoException.
        myDao = daoSession != null ? daoSession.getEventDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Boolean getDirection() {
        return direction;
    }

    public void setDirection(Boolean direction) {
        this.direction = direction;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getGeofenceid() {
        return geofenceid;
    }

    public void setGeofenceid(Long geofenceid) {
        this.geofenceid = geofenceid;
    }

    public Long getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Long deviceid) {
        this.deviceid = deviceid;
    }

    public Long getGeopointid() {
        return geopointid;
    }

    /**
     * Changing the key here leaves eventgeopoint alone, but the next getEventgeopoint sees that
     * the key no longer equals the resolved one and loads again.
     */
    public void setGeopointid(Long geopointid) {
        this.geopointid = geopointid;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getConsumptionid() {
        return consumptionid;
    }

    public void setConsumptionid(Long consumptionid) {
        this.consumptionid = consumptionid;
    }

    /** To-one relationship, resolved on first access. */
    public Geopoint getEventgeopoint() {
        Long __key = this.geopointid;
        // On first access the resolved key is null, so a load happens. If geopointid is null, the
        // resolved key is set back to null after the load, so a null key is never treated as
        // cached and every call goes to the DAO again.
        if (eventgeopoint__resolvedKey == null || !eventgeopoint__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GeopointDao targetDao = daoSession.getGeopointDao();
            Geopoint eventgeopointNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired write of target and key is locked,
            // so setEventgeopoint cannot interleave and leave one updated without the other.
            synchronized (this) {
                eventgeopoint = eventgeopointNew;
            	eventgeopoint__resolvedKey = __key;
            }
        }
        return eventgeopoint;
    }

    public void setEventgeopoint(Geopoint eventgeopoint) {
        synchronized (this) {
            this.eventgeopoint = eventgeopoint;
            // Takes the id from the object at call time and marks it resolved, so no load follows.
            // If the object has no id yet, for example an unsaved Geopoint, geopointid and the
            // resolved key both become null, and the next getter call loads from the DAO and
            // replaces the object passed in.
            geopointid = eventgeopoint == null ? null : eventgeopoint.getId();
            eventgeopoint__resolvedKey = geopointid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getEventuser() {
        Long __key = this.userid;
        // Same caching rule as getEventgeopoint, keyed on userid.
        if (eventuser__resolvedKey == null || !eventuser__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User eventuserNew = targetDao.load(__key);
            synchronized (this) {
                eventuser = eventuserNew;
            	eventuser__resolvedKey = __key;
            }
        }
        return eventuser;
    }

    public void setEventuser(User eventuser) {
        synchronized (this) {
            this.eventuser = eventuser;
            userid = eventuser == null ? null : eventuser.getId();
            eventuser__resolvedKey = userid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Consumption getEventconsumption() {
        Long __key = this.consumptionid;
        // Same caching rule, keyed on consumptionid.
        if (eventconsumption__resolvedKey == null || !eventconsumption__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConsumptionDao targetDao = daoSession.getConsumptionDao();
            Consumption eventconsumptionNew = targetDao.load(__key);
            synchronized (this) {
                eventconsumption = eventconsumptionNew;
            	eventconsumption__resolvedKey = __key;
            }
        }
        return eventconsumption;
    }

    public void setEventconsumption(Consumption eventconsumption) {
        synchronized (this) {
            this.eventconsumption = eventconsumption;
            consumptionid = eventconsumption == null ? null : eventconsumption.getId();
            eventconsumption__resolvedKey = consumptionid;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null for an entity built with a constructor and never attached, or for one
        // detached by passing null to __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
