/*
 * Shows the stored alarm events as a pull-to-refresh list, newest first, and lets a row switch the
 * host activity to that event's user or open the setup wizard. onActivityCreated copies the admin
 * flag, user id and role from the host TabsActivity, attaches the pull listener and calls
 * loadView. loadView reads events through getEvents, resolves names and times with getUserFullName
 * and getEventTime, and fills a ConsumptionAdapter with ConsumptionItem rows, or with fixed hint
 * rows when there are no events. A pull starts an UpdateEvents task, which may download events,
 * contacts and geofences and then calls loadView again if the last step succeeded. onPause and
 * onDestroy cancel a running task, and the host activity is cast to TabsActivity throughout.
 */
package com.veldato.controlmovil.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.database.greendao.Consumption;
import com.veldato.controlmovil.database.greendao.Event;
import com.veldato.controlmovil.database.greendao.EventDao;
import com.veldato.controlmovil.database.greendao.Geofence;
import com.veldato.controlmovil.database.greendao.GeofenceDao;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.GeopointDao;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.LimitedChecker;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.wizard.MainWizardActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own pull listener, so every pull gesture on the list ends in onRefresh.
 */
public class DashboardFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Inner ListView of the pull-to-refresh wrapper; loadView sets a new adapter on it each time
     * it runs.
     */
    private ListView actualListView;
    /**
     * Base context of the host activity, used for DAO access, strings and preferences; it is null
     * until onActivityCreated runs.
     */
    private Context context;
    private PullToRefreshListView mPullRefreshListView;
    private ArrayAdapter<String> mAdapter;
    private LinkedList<String> mListItems;
    /**
     * Most recently started refresh task; cancelUpdate only reaches this one.
     */
    private UpdateEvents update;
    /**
     * End time of the last refresh; doInBackground skips the network pass unless more than 4000 ms
     * have passed since it.
     */
    private long lastupdate;
    long lastEventLoaded;
    /**
     * Copied from the host activity; a role of 0 limits the event query to userid, and a role of 1
     * asks the server for all users' events.
     */
    private boolean admin;
    private int userid;
    private int userrole;
    /**
     * Consulted with level 3 before any download is allowed.
     */
    LimitedChecker unlimited;

    /*************************************************
     *                     Life cicle
     *************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.refreshing_content, null);
        mPullRefreshListView = (PullToRefreshListView)
                view.findViewById(R.id.pull_refresh_list);

        // Starting one second in the past means a pull at creation time plus 2000 ms gives a gap
        // of 3000, which is under 4000 and gets the fake refresh; a pull at plus 3500 gives 4500
        // and does the download.
        lastupdate = System.currentTimeMillis() - 1000;
        lastEventLoaded = 0;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity must be non-null here; the base context is kept for later background and
        // adapter use.
        context = getActivity().getBaseContext();
        // The cast requires a TabsActivity host; standard navigation mode shows no tab or list
        // navigation in the action bar.
        ActionBar actionBar = ((TabsActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.dashboard));

        unlimited = new LimitedChecker(context);
        checkeds = new ArrayList<Integer>();

        admin = ((TabsActivity) getActivity()).isAdmin();
        userid = ((TabsActivity) getActivity()).getUserId();
        userrole = ((TabsActivity) getActivity()).getUserRole();
        // The context menu is registered on the inner list, not on the pull-to-refresh wrapper.
        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        loadPtrListeners();
        // Must come after context and actualListView are set, because loadView uses both.
        loadView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled task gets onCancelled instead of onPostExecute, so it stops the spinner but
        // does not call loadView on a paused fragment.
        cancelUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cancel in case the fragment is destroyed while a task is still running.
        cancelUpdate();
    }

    /*************************************************
     *                  Activity views
     *************************************************/

    public void loadPtrListeners(){
        mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull creates a new task and overwrites the previous reference.
        update();
    }

    /*************************************************
     *                  Data update
     *************************************************/

    public void cancelUpdate(){
        // Only a RUNNING task is cancelled; cancel(true) interrupts the worker thread, which can
        // cut the fakeRefresh sleep short.
        if(update != null){
            if(update.getStatus().equals(AsyncTask.Status.RUNNING)){
                update.cancel(true);
            }
        }
    }

    /*************************************************
     *                  DB operations
     *************************************************/

    public void loadView(){
        // Read again on each call, since loadView also runs from onPostExecute after the host's
        // values may have changed.
        admin = ((TabsActivity) getActivity()).isAdmin();
        userid = ((TabsActivity) getActivity()).getUserId();
        userrole = ((TabsActivity) getActivity()).getUserRole();

        // The query runs before the getActivity check below and needs only context.
        List<Event> events = getEvents();


        if(getActivity() != null){
            // The empty-view text is always hidden; an empty result is shown as hint rows in the
            // list instead.
            TextView emptymessage = (TextView) getActivity().findViewById(R.id.empty_view);
            emptymessage.setVisibility(View.GONE);

            if(events.size() > 0){
                ConsumptionAdapter adapter = new ConsumptionAdapter(context);

                for (Event event : events) {
                    String type = event.getType();
                    // One user query per event; an unknown user gives an empty name, and the row
                    // then shows "i" as its initial.
                    String name = getUserFullName(event.getUserid().intValue());
                    // Falls back to the current time when the geopoint row is not found.
                    long time = getEventTime(event.getGeopointid().intValue());
                    String date = getDate(time);

                    // Unknown event types keep the launcher icon and t = 0, so their rows show but
                    // ignore clicks.
                    int iconBody = R.drawable.ic_launcher;
                    int user = event.getUserid().intValue();
                    String eventValor = "";
                    String eventTitle = "";
                    // Row type read by the click listener: 1 to 3 are consumption services, 4
                    // geofence, 5 SIM or roaming, 6 inactivity; 100 is only used for the demo
                    // register row.
                    int t = 0;

                    if(type.equals("consumption")){
                        Consumption c = event.getEventconsumption();
                        String limitname = VeldatoApplication.getTypeName(context, c.getService(), c.getType());
                        // Services 1, 2 and 3 pick the phone, SMS and data icons; any other
                        // service keeps t = 0 and the default icon.
                        switch (c.getService()){
                            case 1:
                                t = 1;
                                iconBody = R.drawable.ic_phone;
                                break;
                            case 2:
                                t = 2;
                                iconBody = R.drawable.ic_sms;
                                break;
                            case 3:
                                t = 3;
                                iconBody = R.drawable.ic_data;
                                break;
                        }
                        // With a percent of 80 the title becomes the limit-reached text, the limit
                        // name, the with-value text and "80%", and eventValor is cleared so the
                        // value field stays empty.
                        eventTitle = context.getString(R.string.the_limit_has_been_reached)+" "+limitname+" "+context.getString(R.string.with_value);
                        eventValor = event.getPercent()+"%";
                        eventTitle = eventTitle+" "+eventValor;
                        eventValor = "";

                    } else if(type.equals("geofence")){
                        t = 4;
                        // For geofence events true reads as going in and false as going out.
                        if(event.getDirection()){
                            eventTitle = context.getString(R.string.user_has_go_in);
                        } else {
                            eventTitle = context.getString(R.string.user_has_go_out);
                        }
                        QueryBuilder<Geofence> qd = ((VeldatoApplication) context.getApplicationContext()).getDaoSession().getGeofenceDao().queryBuilder();
                        // Matches the event's geofence id against the platform id column, not the
                        // local key.
                        qd.where(GeofenceDao.Properties.Platform_id.eq(event.getGeofenceid()));
                        Geofence geofence = null;
                        try{
                            // The query runs twice here; an empty result makes get(0) throw, which
                            // is caught and leaves geofence null.
                            if(qd.list() != null){
                                geofence = qd.list().get(0);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        if(geofence != null){
                            eventTitle = eventTitle + " " + geofence.getAddress();
                        } else {
                            Geopoint p = event.getEventgeopoint();
                            // The geopoint address is appended only if it does not contain
                            // "Address" and is longer than 5 characters, so a 5-character address
                            // is dropped.
                            if(!p.getAddress().contains("Address") && p.getAddress().length() > 5){
                                eventTitle = eventTitle + " " + p.getAddress();
                            }
                        }
                        iconBody = R.drawable.ic_alarm_geo;

                    } else if(type.equals("sim")){
                        t = 5;
                        eventTitle = context.getString(R.string.sim_changed);
                        iconBody = R.drawable.ic_alarm_sim;

                    } else if(type.equals("roaming")){
                        t = 5;
                        // For roaming the mapping is the reverse of geofences: false reads as
                        // enter and true as out.
                        eventTitle = context.getString(R.string.roaming)+" "+(!event.getDirection() ? context.getString(R.string.enter) : context.getString(R.string.out));
                        iconBody = R.drawable.ic_alarm_roaming;

                    } else if(type.equals("inactivity")){
                        t = 6;
                        eventTitle = context.getString(R.string.inactive_user_alarm);
                        iconBody = R.drawable.ic_alarm_sync;
                    }


                    // The user's name becomes the row header, eventTitle the body text, and the
                    // user id and event id are kept for the click handler.
                    adapter.add(new ConsumptionItem(name, eventTitle, eventValor, date, iconBody, t, user, event.getId().intValue()));
                }

                // The header names the selected user only for an admin whose role is 0; in every
                // other case it is hidden; getView() must be non-null here.
                TextView billingTitle = (TextView)getView().findViewById(R.id.billing_title);
                if(admin && userrole == 0){
                    billingTitle.setText(getUserFullName(userid));
                } else {
                    billingTitle.setVisibility(View.GONE);
                }

                actualListView.setAdapter(adapter);
            } else {
                // Hint rows use user 0, so only a row of type 100 reacts to a click; rows with
                // iconBody 0 are drawn as centred plain text.
                ConsumptionAdapter adapter = new ConsumptionAdapter(context);
                // In demo mode a register row of type 100 is added, and tapping it opens the
                // wizard.
                if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PreferencesFields.KEY_DEMO, false)){
                    adapter.add(new ConsumptionItem("",
                            context.getString(R.string.register_for_more), "",
                            "", 0, 0, 0, 0));

                    adapter.add(new ConsumptionItem(context.getString(R.string.register), context.getString(R.string.register_from_here_buss), "",
                            getDate(System.currentTimeMillis()), R.drawable.ic_alarm_sync, 100, 0, 0));

                    adapter.add(new ConsumptionItem("",
                            context.getString(R.string.empty_dashboard), "",
                            "", 0, 0, 0, 0));

                    adapter.add(new ConsumptionItem(context.getString(R.string.user_demo), context.getString(R.string.sim_changed), "",
                            getDate(System.currentTimeMillis()), R.drawable.ic_alarm_sim, 5, 0, 0));
                } else {
                    adapter.add(new ConsumptionItem("",
                            context.getString(R.string.empty_dashboard), "",
                            "", 0, 0, 0, 0));

                    // Row of type 0 with the swipe-down icon explaining the pull gesture; it has
                    // no click action.
                    adapter.add(new ConsumptionItem("Info", context.getString(R.string.gesture_info), "",
                            getDate(System.currentTimeMillis()), R.drawable.ic_swipe_down, 0, 0, 0));
                    adapter.add(new ConsumptionItem("",
                            context.getString(R.string.empty_user_info), "",
                            "", 0, 0, 0, 0));


                    adapter.add(new ConsumptionItem(context.getString(R.string.user_demo), context.getString(R.string.sim_changed), "",
                            getDate(System.currentTimeMillis()), R.drawable.ic_alarm_sync, 5, 0, 0));

                    adapter.add(new ConsumptionItem(context.getString(R.string.user_demo), context.getString(R.string.user_has_go_out), "",
                            getDate(System.currentTimeMillis()), R.drawable.ic_alarm_geo, 4, 0, 0));
                }

                actualListView.setAdapter(adapter);
            }
        }
    }

    protected void emptyEventsMessages() {

    }

    /*************************************************
     *                     Format
     *************************************************/

    private String getDate(long date){
        // Formats the weekday, day and month, then hours, minutes and seconds, using the default
        // locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM - HH:mm:ss");
        return df.format(new Date(date));
    }

    /*************************************************
     *                  DB data getters
     *************************************************/

    private List<Event> getEvents(){
        // Keeps only events not marked deleted; role 0 further limits them to the current userid,
        // while other roles see every user's events.
        QueryBuilder<Event> qd = ((VeldatoApplication) context.getApplicationContext()).getDaoSession().getEventDao().queryBuilder();
        qd.where(EventDao.Properties.Deleted.eq(false));
        if(userrole == 0){
            qd.where(EventDao.Properties.Userid.eq(userid));
        }
        // Sorting is done in memory because the date lives on the related geopoint;
        // getEventgeopoint resolves it for each event.
        List<Event> events = qd.list();
        // Sorts newest first by the geopoint's date_at. Equal dates compare as 0 and keep their
        // query order.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                long dateL = lhs.getEventgeopoint().getDate_at();
                long dateR = rhs.getEventgeopoint().getDate_at();
                // With dateL 2000 and dateR 1000 this returns -1, so the later event sorts first.
                return (dateL > dateR)?-1:((dateL == dateR)?0:1);
            }
        });

        return events;
    }


    private String getUserFullName(int userid){
        String name = "";
        QueryBuilder<User> qd = ((VeldatoApplication) context.getApplicationContext()).getDaoSession().getUserDao().queryBuilder();
        qd.where(UserDao.Properties.Id.eq(userid));
        // A count query runs first, then the list query twice; the result is "name surname", or an
        // empty string when no row matches.
        if(qd.buildCount().count() > 0){
            name = qd.list().get(0).getName()+" "+qd.list().get(0).getSurname();
        }

        return name;
    }

    private long getEventTime(int geopointid){
        // Used as the result when no geopoint has this id.
        long date = System.currentTimeMillis();
        QueryBuilder<Geopoint> qd = ((VeldatoApplication) context.getApplicationContext()).getDaoSession().getGeopointDao().queryBuilder();
        qd.where(GeopointDao.Properties.Id.eq(geopointid));
        if(qd.buildCount().count() > 0){
            date = qd.list().get(0).getDate_at();
        }

        return date;
    }

    /*************************************************
     *                     Classes
     *************************************************/

    static class ContentBlockViewHolder {
        /**
         * Holds the child views of one event_block row and is stored as the row's tag, so recycled
         * rows skip findViewById.
         */
        RelativeLayout body_block;
        RelativeLayout block_header;
        ImageView iconBody;
        TextView title;
        RelativeLayout iconUser;
        TextView initialUser;
        TextView titleOne;
        TextView titleTwo;
        TextView date;
    }


    public class ConsumptionAdapter extends ArrayAdapter<ConsumptionItem> {
        public ConsumptionAdapter(Context context) {
            // Resource id 0 works only because getView inflates its own layout instead of using
            // the base class's.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentBlockViewHolder viewHolder;
            // A null convertView gets a freshly inflated row and holder; otherwise the recycled
            // row's holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_block, null);
                viewHolder = new ContentBlockViewHolder();

                viewHolder.block_header = (RelativeLayout)convertView.findViewById(R.id.block_header);
                viewHolder.body_block = (RelativeLayout)convertView.findViewById(R.id.body_block);
                viewHolder.iconBody = (ImageView)convertView.findViewById(R.id.event_icon);
                viewHolder.title = (TextView)convertView.findViewById(R.id.block_title);
                viewHolder.titleOne = (TextView)convertView.findViewById(R.id.event_title);
                viewHolder.titleTwo = (TextView)convertView.findViewById(R.id.event_value);
                viewHolder.date = (TextView)convertView.findViewById(R.id.event_time);
                viewHolder.iconUser = (RelativeLayout) convertView.findViewById(R.id.block_icon_user);
                viewHolder.initialUser = (TextView)convertView.findViewById(R.id.block_initial_user);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContentBlockViewHolder) convertView.getTag();
            }
            final ConsumptionItem item = getItem(position);
            if (item != null) {
                viewHolder.title.setText(item.title);
                if(item.title.equals("")){
                    viewHolder.initialUser.setText("i");
                } else {
                    // The initial is the title's first character in upper case.
                    viewHolder.initialUser.setText(item.title.substring(0, 1).toUpperCase());
                }
                viewHolder.date.setText(item.date);
                viewHolder.titleOne.setText(item.titleOne);
                viewHolder.titleTwo.setText(item.titleTwo);
                // iconBody 0 marks a placeholder text row: centred text, transparent backgrounds
                // and no icons. Event rows always carry a non-zero drawable, and get the layout's
                // icon and backgrounds back when the view was a placeholder row before.
                if(item.iconBody != 0){
                    viewHolder.iconBody.setImageDrawable(getResources().getDrawable(item.iconBody));
                    viewHolder.iconBody.setVisibility(View.VISIBLE);
                    // Opaque white body and light grey header restore the event look on a view
                    // that may have been a transparent hint row before.
                    viewHolder.body_block.setBackgroundColor(0xFFFFFFFF);
                    viewHolder.block_header.setBackgroundColor(0xFFEEEEEE);
                    viewHolder.iconUser.setVisibility(View.VISIBLE);
                    viewHolder.titleOne.setGravity(Gravity.LEFT);
                    viewHolder.titleTwo.setGravity(Gravity.LEFT);
                } else {
                    viewHolder.iconBody.setVisibility(View.GONE);
                    viewHolder.body_block.setBackgroundColor(0x00000000);
                    viewHolder.block_header.setBackgroundColor(0x00000000);
                    viewHolder.titleOne.setGravity(Gravity.CENTER);
                    viewHolder.titleTwo.setGravity(Gravity.CENTER);
                    viewHolder.iconUser.setVisibility(View.GONE);
                }
            }

            assert item != null;

            // A listener is set on every call because recycled views would otherwise keep the
            // previous row's listener.
            convertView.setClickable(true);
            // Rows with a user switch the host to that user for types 1 to 4, do nothing for 5 and
            // 6, and still open the wizard for 100.
            if(item.user != 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.type){
                            case 100:
                                // Opens the setup wizard using the fragment's stored context.
                                Intent intent = new Intent(context, MainWizardActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                ((TabsActivity) getActivity()).switchToUser(item.user);
                                break;
                            case 4:
                                ((TabsActivity) getActivity()).switchToUser(item.user);
                                if(((TabsActivity) getActivity()).isAdmin() && ((TabsActivity) getActivity()).getUserRole() == 0){

                                }
                                break;
                        }
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.type){
                            case 100:
                                Intent intent = new Intent(context, MainWizardActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }

            return convertView;
        }
    }

    List<Integer> checkeds;

    /**
     * Plain data for one list row: header title, body text, value text, formatted date, icon
     * resource, row type, user id and event id.
     */
    private class ConsumptionItem {
        public String title, titleOne, titleTwo;
        public String date;
        public int iconBody, type, user, event;

        /**
         * userid is stored as user and eventid as event; iconBody 0 marks a hint row in getView.
         */
        public ConsumptionItem(String title, String titleOne, String titleTwo, String date, int iconBody, int type, int userid, int eventid) {
            this.title = title;
            this.titleOne = titleOne;
            this.titleTwo = titleTwo;
            this.iconBody = iconBody;
            this.date = date;
            this.type = type;
            this.user = userid;
            this.event = eventid;
        }
    }

    /*************************************************
     *                 Asynctask
     *************************************************/

    public void update(){
        // A fresh task each time, because an AsyncTask instance can only execute once.
        update = new UpdateEvents();
        update.execute();
    }

    private class UpdateEvents extends AsyncTask<String, Integer, String> {

        WebServices WS;
        /**
         * Result of the last web call made; onPostExecute reloads the list only when it is true.
         */
        boolean state = false;

        @Override
        protected void onPreExecute() {
            // The WebServices instance is fetched on the UI thread before doInBackground uses it.
            WS = WebServices.getInstance(context);
        }

        @Override
        protected void onPostExecute (String result) {
            super.onPostExecute(result);

            try{
                // Set even after a fake refresh, so the 4000 ms gap counts from the end of the
                // previous pull.
                lastupdate = System.currentTimeMillis();

                // Stops the pull spinner before any reload.
                if(mPullRefreshListView != null) {
                    mPullRefreshListView.onRefreshComplete();
                }

                if (state) {
                    loadView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Four gates in turn: admin flag, LimitedChecker level 3, the KEY_WS preference and
            // the 4000 ms gap; if any one fails, state is false and the fake refresh runs.
            if (admin) {
                if(unlimited.checkUnlimitedVersion(3)){
                    if (preferences.getBoolean(PreferencesFields.KEY_WS, false)) {
                        if((System.currentTimeMillis()-lastupdate) > 4000){
                            // Login is checked again before each step; a code other than 200 skips
                            // that call, and state keeps the previous step's result.
                            if(WS.getLoginUserAdmin() == 200){
                                // Role 1 asks for everyone's events with -1, and other roles ask
                                // only for userid.
                                if(userrole == 1){
                                    state = WS.getAllLastEvents(-1);
                                } else {
                                    state = WS.getAllLastEvents(userid);
                                }
                            }
                            if(state) {
                                // Progress 0, 1 and 2 mark the events, contacts and geofences
                                // steps and are delivered to onProgressUpdate on the UI thread.
                                publishProgress(0);
                            }

                            if(WS.getLoginUserAdmin() == 200){
                                // The contacts result overwrites state, so only the final
                                // successful step decides whether the list reloads.
                                state = WS.getContacts();
                            }
                            if(state) {
                                publishProgress(1);
                            }

                            if(WS.getLoginUserAdmin() == 200){
                                state = WS.getGeofences();
                            }
                            if(state) {
                                publishProgress(2);
                            }
                        } else {
                            state = false;
                            fakeRefresh();
                        }
                    } else {
                        state = false;
                        fakeRefresh();
                    }
                } else {
                    state = false;
                    fakeRefresh();
                }

            } else {
                state = false;
                fakeRefresh();
            }
            return null;
        }

        public void fakeRefresh(){
            // Sleeps one second so the pull indicator stays visible briefly even when no download
            // happens.
            Log.i("fake refresh");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if(values[0] == 0){

            } else if(values[0] == 1){

            } else if(values[0] == 2){

            }
        }

        @Override
        protected void onCancelled() {
            // Only the spinner is stopped; the list is not reloaded on cancel.
            if(mPullRefreshListView != null){
                mPullRefreshListView.onRefreshComplete();
            }
            super.onCancelled();
        }
    }

}
