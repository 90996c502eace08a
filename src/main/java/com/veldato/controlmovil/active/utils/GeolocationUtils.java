package com.veldato.controlmovil.active.utils;

import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.GeopointDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GeolocationUtils {

    /**
     * Stores the point, or reuses the row of the same device with the same date (its values are
     * refreshed). Either way the point's id is set afterwards. Returns that id.
     */
    public static long insertGeopoint(DaoSession daoSession, Geopoint point) {
        QueryBuilder<Geopoint> qb = daoSession.getGeopointDao().queryBuilder();
        if (point.getDeviceid() == null) {
            qb.where(GeopointDao.Properties.Date_at.eq(point.getDate_at()), GeopointDao.Properties.Deviceid.isNull());
        } else {
            qb.where(GeopointDao.Properties.Date_at.eq(point.getDate_at()), GeopointDao.Properties.Deviceid.eq(point.getDeviceid()));
        }
        List<Geopoint> same = qb.limit(1).list();
        if (same.size() > 0) {
            point.setId(same.get(0).getId());
            daoSession.getGeopointDao().update(point);
        } else {
            daoSession.getGeopointDao().insert(point);
        }
        return point.getId();
    }
}
