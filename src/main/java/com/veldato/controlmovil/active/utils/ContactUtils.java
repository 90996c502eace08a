/*
 * Synchronizes the locally stored contact list with the server's contacts web service. getContacts
 * does a full refresh: it wipes the User table and rebuilds users and devices according to the
 * signed-in account's own enabled flag in the response. It also upserts a chat contact for every
 * listed email, adds a shared group chat entry when several contacts come back, and removes chat
 * contacts and their messages whose email is no longer listed. updateContacts is a lighter pass
 * that only inserts missing devices and users and refreshes the names of existing users, and it
 * deletes nothing. Both return true only for a 200 answer with a non-empty contacts array.
 */
package com.veldato.controlmovil.active.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.ChatContacts;
import com.veldato.controlmovil.database.greendao.ChatContactsDao;
import com.veldato.controlmovil.database.greendao.ChatMessages;
import com.veldato.controlmovil.database.greendao.ChatMessagesDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.DeviceDao;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.SpecialStrings;
import com.veldato.controlmovil.resources.WsseToken;
import com.veldato.controlmovil.statics.PreferencesFields;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUtils {

    /**
     * Returns false on a non-200 answer, a null contacts field or a JSON parse error. The writes
     * are not wrapped in one transaction, so rows changed before a parse error stay changed.
     */
    public static boolean getContacts(Context context, DaoSession daoSession, String email) {
        boolean out = false;
        // The URL is the base URL, the service path, the users path, "/", the email exactly as
        // given, and then the contacts path.
        final String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_USERS + "/" + email + SpecialStrings.WS_CONTACTS;
        // Replaces the application-wide WsseToken with one built from this email and the stored
        // password before the request is issued. updateContacts does not refresh it.
        VeldatoApplication.wsseToken = new WsseToken(email, PreferenceManager.getDefaultSharedPreferences(context).getString(PreferencesFields.KEY_PASSWD, ""));
        JSONObject object = BasicUtils.getRequest(context, url);
        try {
            if (object.getInt("responsecode") == 200) {
                // Reached only on a 200 answer, so a failed request leaves stored contacts and
                // users untouched. Chat contacts are kept and reconciled below.
                daoSession.getUserDao().deleteAll();
                if (!object.isNull("contacts")) {
                    // Keyed by chat contact email. The main loop sets an entry to true for each
                    // email it sees, and it adds emails that appear only in the response as true,
                    // so those are never considered for removal.
                    HashMap<String, Boolean> hashUsers = new HashMap<>();
                    //Inicializo el hashmap a false 
                    List<ChatContacts> contacts = daoSession.getChatContactsDao().loadAll();
                    for (ChatContacts contact : contacts) {
                        hashUsers.put(contact.getEmail(), false);
                    }
                    JSONArray array = object.getJSONArray("contacts");
                    // The own entry is matched against the email saved in preferences, not against
                    // the email parameter, and the two may differ. If the own email appears more
                    // than once, the last occurrence decides type.
                    String useremail = PreferenceManager.getDefaultSharedPreferences(context).getString("email", "");
                    Integer type = 2;

                    //Own entry in the list: 1 if enabled, 0 if disabled; stays 2 if absent
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject userObject = array.getJSONObject(i);
                        if (useremail.equals(userObject.getString("email"))) {
                            if (userObject.getBoolean("enabled")) {
                                type = 1;
                            } else {
                                type = 0;
                            }
                        }
                    }
                    // The group entry is added only when at least two contacts are listed, and
                    // only if no chat contact already has the group name, so repeated refreshes do
                    // not duplicate it. Its name and email are both the group string.
                    if (array.length() > 1) {
                        QueryBuilder<ChatContacts> qbContact = daoSession.getChatContactsDao().queryBuilder();
                        qbContact.where(ChatContactsDao.Properties.Name.eq(context.getString(R.string.group)));
                        if (qbContact.buildCount().count() <= 0)
                        {
                            ChatContacts group = new ChatContacts(null, context.getString(R.string.group), context.getString(R.string.group), "", true, 0);
                            daoSession.getChatContactsDao().insert(group);
                        }
                    }

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject userObject = array.getJSONObject(i);
                        // -1 means the user is stored without a linked device. It stays -1 when
                        // the entry has no device or when the rule below does not store the
                        // device.
                        Long deviceid = -1L;
                        if (!userObject.isNull("device")) {
                            JSONObject jsonDevice = userObject.getJSONObject("device");
                            Device device = new Device(null,
                                    jsonDevice.getString("deviceid"),
                                    jsonDevice.getString("os"),
                                    jsonDevice.getString("brand"),
                                    jsonDevice.getString("model"),
                                    jsonDevice.getBoolean("lockapp"),
                                    jsonDevice.getBoolean("hideapp"),
                                    jsonDevice.getBoolean("lockline"),
                                    jsonDevice.getBoolean("lockdata"),
                                    false);
                            QueryBuilder<Device> qbDevice = daoSession.getDeviceDao().queryBuilder();
                            qbDevice.where(DeviceDao.Properties.Device_id.eq(device.getDevice_id()));
                            List<Device> devices = qbDevice.list();
                            // Devices and users are stored only when the own entry is enabled
                            // (type 1), or when it is disabled (type 0) and this is the own entry.
                            // For example, with the own entry disabled and three contacts listed,
                            // only the own device and user are stored, yet all three still get
                            // chat contacts below. With type 2 nothing is stored here.
                            if (type == 1 || (type == 0 && useremail.equals(userObject.get("email")))) {
                                if (devices.size() > 0) {
                                    // Reusing the local id of the row that matches the server
                                    // device id makes update overwrite that row instead of adding
                                    // a duplicate.
                                    device.setId(qbDevice.list().get(0).getId());
                                    daoSession.getDeviceDao().update(device);
                                } else {
                                    daoSession.getDeviceDao().insert(device);
                                }
                                // After insert or update the entity holds its local id, which
                                // links the user row built below to this device.
                                deviceid = device.getId();
                                //Obtengo el estado de los consumos
                                ConsumptionUtils.getConsumptionState(context, daoSession, deviceid, device.getDevice_id());
                            }
                        }
                        User user2 = new User(null,
                                userObject.getString("email"),
                                userObject.getString("name"),
                                userObject.getString("surname"),
                                (userObject.getBoolean("enabled") ? 1 : 0),
                                deviceid);
                        QueryBuilder<User> qbUser = daoSession.getUserDao().queryBuilder();
                        qbUser.where(UserDao.Properties.Email.eq(user2.getEmail()));
                        
                        if (type == 1 || (type == 0 && useremail.equals(userObject.get("email")))) {
                            // Every user was deleted at the start, so a match here can only be a
                            // row inserted earlier in this loop, for example when the response
                            // repeats an email.
                            if (qbUser.buildCount().count() > 0) {
                                user2.setId(qbUser.list().get(0).getId());
                                daoSession.getUserDao().update(user2);
                            } else {
                                daoSession.getUserDao().insert(user2);
                            }
                        }
                        // The email is marked as seen even when no user row was stored, so its
                        // chat contact survives the removal pass whatever the type.
                        hashUsers.put(user2.getEmail(), true); //Pongo a true el usuario obtenido
                        
                        //Creo o actualizo el contacto de chat del usuario
                        ChatContacts chatContact = new ChatContacts(null, user2.getName() + " " + user2.getSurname(), user2.getEmail(), "", false, 0);
                        QueryBuilder<ChatContacts> qbChatContact = daoSession.getChatContactsDao().queryBuilder();
                        qbChatContact.where(ChatContactsDao.Properties.Email.eq(user2.getEmail()));
                        // An existing chat contact only gets its display name refreshed, so name A
                        // and surname B become "A B". Its other stored fields are kept.
                        if (qbChatContact.buildCount().count() > 0) {
                            ChatContacts chatContactUpdate = qbChatContact.list().get(0);
                            chatContactUpdate.setName(chatContact.getName());
                            daoSession.getChatContactsDao().update(chatContactUpdate);
                        } else {
                            daoSession.getChatContactsDao().insert(chatContact);
                        }
                    }
                    // An empty array still runs the removal pass, which then deletes every
                    // non-group chat contact and its messages, and the method returns false.
                    if (array.length() > 0) {
                        out = true;
                    }

                    //Recorro el hashmap y cojo los email que no se han actualizado 
                    //son los que se han eliminado de la cuenta
                    Set<Map.Entry<String, Boolean>> entryMap = hashUsers.entrySet();
                    
                    for (Map.Entry<String, Boolean> entry : entryMap) {
                        if (entry.getValue() == false) {
                            
                            QueryBuilder<ChatContacts> qbcc = daoSession.getChatContactsDao().queryBuilder();
                            qbcc.where(ChatContactsDao.Properties.Email.eq(entry.getKey()));
                            qbcc.limit(1);
                            // limit(1) keeps unique() from failing when several chat contacts
                            // share the email, and the count check keeps cc from being null.
                            if (qbcc.buildCount().count() > 0) {
                                ChatContacts cc = qbcc.unique();
                                // The group entry is spared even though its email never appears in
                                // the response.
                                if (!cc.getName().equals(context.getResources().getString(R.string.group))) {

                                    QueryBuilder<ChatMessages> qbm = daoSession.getChatMessagesDao().queryBuilder();
                                    qbm.whereOr(ChatMessagesDao.Properties.Userfrom.eq(cc.getEmail()),
                                            ChatMessagesDao.Properties.Userto.eq(cc.getEmail()));
                                    // Messages sent from or to the removed email are deleted, in
                                    // one transaction, before the contact itself.
                                    daoSession.getChatMessagesDao().deleteInTx(qbm.list());
                                    daoSession.getChatContactsDao().delete(qbcc.unique());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // After a JSON error the method returns false, because out is only set after the
            // parsing loop has finished.
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Adds missing devices and users without removing anything, and does not touch chat contacts
     * or apply the enabled-flag rule of getContacts. It is an instance method, so a ContactUtils
     * object is needed to call it.
     */
    public boolean updateContacts(Context context, DaoSession daoSession, String email) {
        boolean out = false;
        final String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_USERS + "/" + email + SpecialStrings.WS_CONTACTS;
        JSONObject object = BasicUtils.getRequest(context, url);
        try {
            if (object.getInt("responsecode") == 200) {
                if (!object.isNull("contacts")) {
                    JSONArray array = object.getJSONArray("contacts");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject userObject = array.getJSONObject(i);
                        Long deviceid;
                        deviceid = -1L;
                        QueryBuilder<Device> qb;
                        if (!userObject.isNull("device")) {
                            JSONObject jsonDevice = userObject.getJSONObject("device");
                            Device device = new Device(null,
                                    jsonDevice.getString("deviceid"),
                                    jsonDevice.getString("os"),
                                    jsonDevice.getString("brand"),
                                    jsonDevice.getString("model"),
                                    jsonDevice.getBoolean("lockapp"),
                                    jsonDevice.getBoolean("hideapp"),
                                    jsonDevice.getBoolean("lockline"),
                                    jsonDevice.getBoolean("lockdata"),
                                    false);
                            String idDev = device.getDevice_id();
                            qb = daoSession.getDeviceDao().queryBuilder();
                            qb.where(DeviceDao.Properties.Device_id.eq(idDev));
                            // Existing devices are not updated. Only their local id is taken, so
                            // that a newly inserted user can point at them.
                            if (qb.buildCount().count() == 0) {
                                daoSession.insert(device);
                            } else {
                                device.setId(qb.list().get(0).getId());
                            }
                            deviceid = device.getId();
                        }
                        String emailUser = userObject.getString("email");
                        QueryBuilder<User> qb2 = daoSession.getUserDao().queryBuilder();
                        qb2.where(UserDao.Properties.Email.eq(emailUser));
                        // A missing user is inserted with its device link. An existing user keeps
                        // its enabled flag and device id, and only its name and surname come from
                        // the response.
                        if (qb2.buildCount().count() == 0) {
                            User user2 = new User(null,
                                    userObject.getString("email"),
                                    userObject.getString("name"),
                                    userObject.getString("surname"),
                                    (userObject.getBoolean("enabled") ? 1 : 0),
                                    deviceid);
                            daoSession.insert(user2);
                        } else {
                            User user = qb2.unique();
                            String jsonName = userObject.getString("name");
                            if (!user.getName().equals(jsonName)) {
                                user.setName(jsonName);
                            }
                            String jsonSurname = userObject.getString("surname");
                            if (!user.getSurname().equals(userObject.getString("surname"))) {
                                user.setSurname(jsonSurname);
                            }
                            // The row is written even when neither field changed.
                            user.update();
                        }
                    }
                    if (array.length() > 0) {
                        out = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
