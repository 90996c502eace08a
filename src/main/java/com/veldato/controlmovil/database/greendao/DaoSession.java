/*
 * Holds one ready-to-use DAO for each entity table within a single session on the database. The
 * constructor takes the per-class DaoConfig map built by DaoMaster, clones each config and sets
 * its identity scope, builds each DAO on its own clone, and registers each DAO under its entity
 * class so the AbstractDaoSession base can route entity-level calls to it. The getters then return
 * those same instances for the whole life of the session. Because every session clones its
 * configs, two sessions from one DaoMaster keep separate identity scopes over the same database.
 */
package com.veldato.controlmovil.database.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs. Each carries this session's identity scope, so
     * the DAO built on it caches entities only for this session.
     */
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig blackNumberDaoConfig;
    private final DaoConfig callRegisterDaoConfig;
    private final DaoConfig chatContactsDaoConfig;
    private final DaoConfig chatMessagesDaoConfig;
    private final DaoConfig consumptionDaoConfig;
    private final DaoConfig dataRegisterDaoConfig;
    private final DaoConfig dataRegisterDetailDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig dialingRuleDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig feeDaoConfig;
    private final DaoConfig geofenceDaoConfig;
    private final DaoConfig geopointDaoConfig;
    private final DaoConfig latestDataDaoConfig;
    private final DaoConfig limitsDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig numbersDefinedDaoConfig;
    private final DaoConfig rateDataDaoConfig;
    private final DaoConfig rateSmsDaoConfig;
    private final DaoConfig rateVoiceDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig smsRegisterDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig whiteNumberDaoConfig;

    /**
     * Assigned once in the constructor and final, so every getter call on one session returns the
     * same DAO.
     */
    private final AlarmDao alarmDao;
    private final BlackNumberDao blackNumberDao;
    private final CallRegisterDao callRegisterDao;
    private final ChatContactsDao chatContactsDao;
    private final ChatMessagesDao chatMessagesDao;
    private final ConsumptionDao consumptionDao;
    private final DataRegisterDao dataRegisterDao;
    private final DataRegisterDetailDao dataRegisterDetailDao;
    private final DeviceDao deviceDao;
    private final DialingRuleDao dialingRuleDao;
    private final EventDao eventDao;
    private final FeeDao feeDao;
    private final GeofenceDao geofenceDao;
    private final GeopointDao geopointDao;
    private final LatestDataDao latestDataDao;
    private final LimitsDao limitsDao;
    private final MessageDao messageDao;
    private final NumbersDefinedDao numbersDefinedDao;
    private final RateDataDao rateDataDao;
    private final RateSmsDao rateSmsDao;
    private final RateVoiceDao rateVoiceDao;
    private final SettingDao settingDao;
    private final SmsRegisterDao smsRegisterDao;
    private final UserDao userDao;
    private final WhiteNumberDao whiteNumberDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below, or get returns null and
     * clone throws NullPointerException. DaoMaster's constructor registers each of these classes.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in the base session before any DAO is built.
        super(db);

        // Cloning leaves the master's config untouched, so initIdentityScope below changes only
        // this session's copy. Without the clone, sessions would share and overwrite one identity
        // scope.
        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        // type chooses the cache: Session gives this DAO an identity scope, and None leaves it
        // without one.
        alarmDaoConfig.initIdentityScope(type);

        blackNumberDaoConfig = daoConfigMap.get(BlackNumberDao.class).clone();
        blackNumberDaoConfig.initIdentityScope(type);

        callRegisterDaoConfig = daoConfigMap.get(CallRegisterDao.class).clone();
        callRegisterDaoConfig.initIdentityScope(type);

        chatContactsDaoConfig = daoConfigMap.get(ChatContactsDao.class).clone();
        chatContactsDaoConfig.initIdentityScope(type);

        chatMessagesDaoConfig = daoConfigMap.get(ChatMessagesDao.class).clone();
        chatMessagesDaoConfig.initIdentityScope(type);

        consumptionDaoConfig = daoConfigMap.get(ConsumptionDao.class).clone();
        consumptionDaoConfig.initIdentityScope(type);

        dataRegisterDaoConfig = daoConfigMap.get(DataRegisterDao.class).clone();
        dataRegisterDaoConfig.initIdentityScope(type);

        dataRegisterDetailDaoConfig = daoConfigMap.get(DataRegisterDetailDao.class).clone();
        dataRegisterDetailDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        dialingRuleDaoConfig = daoConfigMap.get(DialingRuleDao.class).clone();
        dialingRuleDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        feeDaoConfig = daoConfigMap.get(FeeDao.class).clone();
        feeDaoConfig.initIdentityScope(type);

        geofenceDaoConfig = daoConfigMap.get(GeofenceDao.class).clone();
        geofenceDaoConfig.initIdentityScope(type);

        geopointDaoConfig = daoConfigMap.get(GeopointDao.class).clone();
        geopointDaoConfig.initIdentityScope(type);

        latestDataDaoConfig = daoConfigMap.get(LatestDataDao.class).clone();
        latestDataDaoConfig.initIdentityScope(type);

        limitsDaoConfig = daoConfigMap.get(LimitsDao.class).clone();
        limitsDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        numbersDefinedDaoConfig = daoConfigMap.get(NumbersDefinedDao.class).clone();
        numbersDefinedDaoConfig.initIdentityScope(type);

        rateDataDaoConfig = daoConfigMap.get(RateDataDao.class).clone();
        rateDataDaoConfig.initIdentityScope(type);

        rateSmsDaoConfig = daoConfigMap.get(RateSmsDao.class).clone();
        rateSmsDaoConfig.initIdentityScope(type);

        rateVoiceDaoConfig = daoConfigMap.get(RateVoiceDao.class).clone();
        rateVoiceDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        smsRegisterDaoConfig = daoConfigMap.get(SmsRegisterDao.class).clone();
        smsRegisterDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        whiteNumberDaoConfig = daoConfigMap.get(WhiteNumberDao.class).clone();
        // The last config is set up here. The DAOs below are built only after every config is
        // ready, in the same order.
        whiteNumberDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config and a reference to this session.
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        blackNumberDao = new BlackNumberDao(blackNumberDaoConfig, this);
        callRegisterDao = new CallRegisterDao(callRegisterDaoConfig, this);
        chatContactsDao = new ChatContactsDao(chatContactsDaoConfig, this);
        chatMessagesDao = new ChatMessagesDao(chatMessagesDaoConfig, this);
        consumptionDao = new ConsumptionDao(consumptionDaoConfig, this);
        dataRegisterDao = new DataRegisterDao(dataRegisterDaoConfig, this);
        dataRegisterDetailDao = new DataRegisterDetailDao(dataRegisterDetailDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        dialingRuleDao = new DialingRuleDao(dialingRuleDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        feeDao = new FeeDao(feeDaoConfig, this);
        geofenceDao = new GeofenceDao(geofenceDaoConfig, this);
        geopointDao = new GeopointDao(geopointDaoConfig, this);
        latestDataDao = new LatestDataDao(latestDataDaoConfig, this);
        limitsDao = new LimitsDao(limitsDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        numbersDefinedDao = new NumbersDefinedDao(numbersDefinedDaoConfig, this);
        rateDataDao = new RateDataDao(rateDataDaoConfig, this);
        rateSmsDao = new RateSmsDao(rateSmsDaoConfig, this);
        rateVoiceDao = new RateVoiceDao(rateVoiceDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);
        smsRegisterDao = new SmsRegisterDao(smsRegisterDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        whiteNumberDao = new WhiteNumberDao(whiteNumberDaoConfig, this);

        // Maps each entity class to its DAO, so base-class methods that take an entity or entity
        // class, such as insert or load, can find the matching DAO.
        registerDao(Alarm.class, alarmDao);
        registerDao(BlackNumber.class, blackNumberDao);
        registerDao(CallRegister.class, callRegisterDao);
        registerDao(ChatContacts.class, chatContactsDao);
        registerDao(ChatMessages.class, chatMessagesDao);
        registerDao(Consumption.class, consumptionDao);
        registerDao(DataRegister.class, dataRegisterDao);
        registerDao(DataRegisterDetail.class, dataRegisterDetailDao);
        registerDao(Device.class, deviceDao);
        registerDao(DialingRule.class, dialingRuleDao);
        registerDao(Event.class, eventDao);
        registerDao(Fee.class, feeDao);
        registerDao(Geofence.class, geofenceDao);
        registerDao(Geopoint.class, geopointDao);
        registerDao(LatestData.class, latestDataDao);
        registerDao(Limits.class, limitsDao);
        registerDao(Message.class, messageDao);
        registerDao(NumbersDefined.class, numbersDefinedDao);
        registerDao(RateData.class, rateDataDao);
        registerDao(RateSms.class, rateSmsDao);
        registerDao(RateVoice.class, rateVoiceDao);
        registerDao(Setting.class, settingDao);
        registerDao(SmsRegister.class, smsRegisterDao);
        registerDao(User.class, userDao);
        registerDao(WhiteNumber.class, whiteNumberDao);
    }

    /**
     * Returns the DAO built in the constructor; with the Session scope, entities it loads are
     * cached for this session only.
     */
    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    /**
     * Used for BLACK_NUMBER rows; its statements bind the id and number as
     * BlackNumberDao.bindValues shows.
     */
    public BlackNumberDao getBlackNumberDao() {
        return blackNumberDao;
    }

    public CallRegisterDao getCallRegisterDao() {
        return callRegisterDao;
    }

    /**
     * Returns the CHAT_CONTACTS DAO, which stores the group flag as 1 or 0.
     */
    public ChatContactsDao getChatContactsDao() {
        return chatContactsDao;
    }

    /**
     * Returns the CHAT_MESSAGES DAO built on this session's own config clone.
     */
    public ChatMessagesDao getChatMessagesDao() {
        return chatMessagesDao;
    }

    /**
     * Returns the CONSUMPTION DAO, whose LIMIT column is quoted in its SQL.
     */
    public ConsumptionDao getConsumptionDao() {
        return consumptionDao;
    }

    public DataRegisterDao getDataRegisterDao() {
        return dataRegisterDao;
    }

    public DataRegisterDetailDao getDataRegisterDetailDao() {
        return dataRegisterDetailDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DialingRuleDao getDialingRuleDao() {
        return dialingRuleDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public FeeDao getFeeDao() {
        return feeDao;
    }

    public GeofenceDao getGeofenceDao() {
        return geofenceDao;
    }

    public GeopointDao getGeopointDao() {
        return geopointDao;
    }

    public LatestDataDao getLatestDataDao() {
        return latestDataDao;
    }

    public LimitsDao getLimitsDao() {
        return limitsDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public NumbersDefinedDao getNumbersDefinedDao() {
        return numbersDefinedDao;
    }

    public RateDataDao getRateDataDao() {
        return rateDataDao;
    }

    public RateSmsDao getRateSmsDao() {
        return rateSmsDao;
    }

    public RateVoiceDao getRateVoiceDao() {
        return rateVoiceDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

    public SmsRegisterDao getSmsRegisterDao() {
        return smsRegisterDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public WhiteNumberDao getWhiteNumberDao() {
        // The last getter. Like the others, it returns the instance created and registered in the
        // constructor, never a new one.
        return whiteNumberDao;
    }

}
