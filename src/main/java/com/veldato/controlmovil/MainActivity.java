package com.veldato.controlmovil;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.wizard.MonoWizardPostBuyActivity;
import com.veldato.controlmovil.wizard.PresentationActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. On each resume it waits splashDelay, then routes by stored state: neither bought
 * nor demo opens PresentationActivity; bought or demo but not configured opens
 * MonoWizardPostBuyActivity; otherwise it opens TabsActivity.
 */
public class MainActivity extends Activity {

	private Intent intent;
	
	
	@Override
	protected void onStart() {
		super.onStart();

	}
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	/**
	 * In milliseconds, so 2000 gives a two second splash.
	 */
	long splashDelay = 2000; //2 segundos

	/** The pending splash timer; onPause cancels it and onResume starts a new one. */
	private Timer splashTimer;
	
	@Override
	public void  onCreate ( Bundle  savedInstanceState ) {
	    super .onCreate(savedInstanceState); 	    

	    // Window features must be requested before setContentView, or Android throws.
	    requestWindowFeature (Window.FEATURE_NO_TITLE);  
	    getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN ,
	    						WindowManager.LayoutParams .FLAG_FULLSCREEN);  
	    setContentView(R.layout.splash);  
	    
	    VeldatoApplication.notificationActive = true;
	    VeldatoApplication.chatUserActive = "none";
	    
	    // Kept so the timer task can forward the launch extras to TabsActivity.
	    intent = this.getIntent();
	    
		
	} 
	
	
	

    @Override
    protected void onPause() {
        super.onPause();
        splashTimer.cancel();
        AppEventsLogger.deactivateApp(this,
				getString(R.string.facebook_id));
    }
 
    @Override
    protected void onResume() {
        AppEventsLogger.activateApp(this,
				getString(R.string.facebook_id));
        
        TimerTask t = new TimerTask() {
			@Override
			public void run() {

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				boolean bought = preferences.getBoolean(PreferencesFields.KEY_BOUGHT, false);
				boolean configured = preferences.getBoolean(PreferencesFields.KEY_CONFIGURED, false);
				boolean demo = preferences.getBoolean(PreferencesFields.KEY_DEMO, false);
				
				if(bought == false && demo == false){
					Intent i = new Intent(MainActivity.this, PresentationActivity.class); 
					i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							   | Intent.FLAG_ACTIVITY_NEW_TASK
							   | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					MainActivity.this.finish();
				}else{
					if(configured == false){
						Intent i = new Intent(MainActivity.this, MonoWizardPostBuyActivity.class); 
						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								   | Intent.FLAG_ACTIVITY_NEW_TASK
								   | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						MainActivity.this.finish();
					} else {
						
						if(demo == true || (bought == true && configured == true)){
							int userId = 0;
							int type = 0;
							// With no extras, getExtras returns null and the call throws. The
							// catch leaves userId and type at 0, so nothing is forwarded.
							try{
								Bundle extras = intent.getExtras();
								userId = extras.getInt("userid");
								type = extras.getInt("type");
							}catch(Exception e1){
								e1.printStackTrace();
							}
							Intent i = new Intent(MainActivity.this, TabsActivity.class);
							// Zero means absent. Only nonzero values are passed on.
							if(userId != 0) {
								i.putExtra("userid",userId);
							}
							if(type != 0){
								i.putExtra("type",type);
							}
							
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									   | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							MainActivity.this.finish();
						}
					}
				}
			}
        };
        // The task runs on the Timer's own thread once splashDelay has passed.
        splashTimer = new Timer();
        splashTimer.schedule(t, splashDelay);
		super.onResume();
    }
}
