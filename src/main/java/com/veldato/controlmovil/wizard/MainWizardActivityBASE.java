/*
 * Shows a setup wizard screen where the user must tick the terms box before choosing registration,
 * login or pin code in LoginActivity, or skipping straight into demo mode. Each of these paths
 * first runs offlineSetup, which seeds billing period, country, SIM and a single Device and User
 * row, but only while KEY_CONFIGURED is false. When LoginActivity returns a result that is not
 * cancelled, SaveConfigTask runs a chain of setup and web-service steps in the background. The
 * chain stops at the first step that fails and reports it by a numeric code shown as a toast. On
 * success it opens MonoWizardPostBuyActivity, or calls the configurationDialog hook for login type
 * 3. Subclasses can override configurationDialog, configureAlarmsAndGetUserRegisters and setRates,
 * which here do nothing or report success.
 */
package com.veldato.controlmovil.wizard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.resources.CountriesDTO;
import com.veldato.controlmovil.resources.CountryDetector;
import com.veldato.controlmovil.resources.GoogleCloudManager;
import com.veldato.controlmovil.resources.Setup;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MainWizardActivityBASE extends ActionBarActivity {
	
	protected Context context;
		
	/**
	 * Request codes for startActivityForResult; the same value is also sent to LoginActivity as
	 * the "type" extra so it knows which flow to show.
	 */
	static final int REGISTER = 0, LOGIN = 1, PINCODE = 2;
	
	/**
	 * Built in onCreate from the package name plus a suffix; setListeners copies it into a local
	 * before any listener exists.
	 */
	protected String ITEM_SKU_FIVE;

	protected String email, password, name, surname;
	protected String passwd, phonenumber;
	protected LinearLayout llDialog;
	protected ProgressDialog progressDialog;
	protected SharedPreferences preferences;
	protected Button btnStart, btnRegister, btnPincode;
	protected TextView terms, rememberLater;
	protected CheckBox termsBox;
	protected Setup setup;
	/**
	 * Filled from the "type_login" extra returned by LoginActivity (0 if absent); 3 selects the
	 * configuration dialog, other values are forwarded to MonoWizardPostBuyActivity.
	 */
	protected int type_login;
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_presentation);
		
		context = this;
		
		ITEM_SKU_FIVE = context.getPackageName() + PreferencesFields.PRODUCT_DEMO;
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		setup = new Setup(context);
		// link must run before setListeners, which dereferences terms and rememberLater.
		link();
		setListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-cancelled result starts the save task; a cancelled LoginActivity leaves the
		// user on this screen.
		switch (resultCode) {
        case RESULT_CANCELED:
            break;
        default:
			switch (requestCode) {
			case REGISTER:
			case LOGIN:
			case PINCODE:
				type_login = data.getIntExtra("type_login", 0);
				//invoke the asynctask
				new SaveConfigTask().execute();
				break;

			default:
				break;
			}
        }
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this, getString(R.string.facebook_id));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this, getString(R.string.facebook_id));
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        
        Intent intent = new Intent(this, TabsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

    }


    /**
     * Runs offlineSetup on the UI thread before opening LoginActivity, so the device and user rows
     * exist before any login result arrives.
     */
    public void btnPinCode(View view) {
		if(termsBox.isChecked()){
			
			//make the offline setup
	    	offlineSetup();
	    	
	    	Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("type", PINCODE);
			startActivityForResult(intent, PINCODE);
		}else{
			Toast.makeText(this, getString(R.string.must_accept_terms), Toast.LENGTH_SHORT).show();
		}
	}

	public void btnLogin(View view) {
		if(termsBox.isChecked()){
			
			//make the offline setup
	    	offlineSetup();
	    	
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("type", LOGIN);
			startActivityForResult(intent, LOGIN);
		}else{
			Toast.makeText(this, getString(R.string.must_accept_terms), Toast.LENGTH_SHORT).show();
		}
	}

	public void btnRegister(View view) {
		if(termsBox.isChecked()){
			
			//make the offline setup
	    	offlineSetup();
	    	
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("type", REGISTER);
			startActivityForResult(intent, REGISTER);
		}else{
			Toast.makeText(this, getString(R.string.must_accept_terms), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setListeners(){
		final String demo = ITEM_SKU_FIVE;
		// Demo path: skips LoginActivity and SaveConfigTask entirely and goes straight to
		// TabsActivity.
		rememberLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(termsBox.isChecked()){	
					preferences = PreferenceManager.getDefaultSharedPreferences(MainWizardActivityBASE.this);
					// Read before offlineSetup runs, so it reflects whether the app was configured
					// before this tap.
					final boolean configured = preferences.getBoolean(PreferencesFields.KEY_CONFIGURED, false);
					preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, true).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, false).commit();
					
					//make the offline setup	        
					new AsyncTask<Void, Void, Void >() {
	
						@Override
						protected Void doInBackground(Void... params) {
							offlineSetup();
							return null;
						}
	
						@Override
						protected void onPostExecute(Void result) {
							if(!configured){
								setup.setFinalConfig();
								startApp();
							}else{
								setup.setFinalConfig();
								startApp();
								finish();
							}
						}
						
					}.execute();
				}else{
					Toast.makeText(MainWizardActivityBASE.this, getString(R.string.must_accept_terms), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		rememberLater.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						rememberLater.setTextColor(getResources().getColor(R.color.theme_third));
						break;
						
					case MotionEvent.ACTION_DOWN:
						rememberLater.setTextColor(getResources().getColor(R.color.theme_primary));
						break;

					default:
						break;
						
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires after the colour change.
				return false;
			}
		});
		
		terms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainWizardActivityBASE.this)
			    .setTitle(getResources().getString(R.string.terms_and_conditions_title))
			    .setMessage(getResources().getString(R.string.terms_and_conditions))
			    .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
			    .create()
			    .show();
			}
		});
	}

	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing TabsActivity in the task and removes the
	 * activities above it; finish then closes this wizard.
	 */
	protected void startApp(){
		Intent intent = new Intent(this, TabsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}
    
    protected void link() {
    	termsBox = (CheckBox) findViewById(R.id.conditions_check2);
    	terms = (TextView) findViewById(R.id.conditions_text2);
    	termsBox = (CheckBox) findViewById(R.id.conditions_check2);
    	rememberLater = (TextView)findViewById(R.id.remember_text);
    }
    
    /**
     * Hook called from SaveConfigTask when type_login is 3; empty in this class.
     */
    protected void configurationDialog(){
    	//nothing here
    }
	
    /**
     * Hook for the last step of SaveConfigTask; the returned value becomes the task's code, so -1
     * lets setFinalConfig run and any other value is treated as a failure.
     */
    protected int configureAlarmsAndGetUserRegisters(Setup setup, int etapa){
    	return -1;
    }
   
    protected void setRates(Setup setup, Context context, int country){
    	//nothing here
    }
    
  //Setup in offline mode
  	private void offlineSetup(){
  		
  		// Everything below is skipped once KEY_CONFIGURED is true, so repeated button taps do not
  		// reset the stored data.
  		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
  		
  		// Only when the application is not configured yet
  		if(!preferences.getBoolean(PreferencesFields.KEY_CONFIGURED, false)){
  			//fill the preferences
  			
  			DateTime facturation_day = new DateTime().withDayOfMonth(1).plusMonths(1).withTimeAtStartOfDay();
  			
  			//set time zone correcion
  			DateTimeZone tz = DateTimeZone.getDefault();
			// For example, on the 15th of a month the billing date is midnight on the 1st of the
			// next month and the period start is midnight on the 1st of this month; both get the
			// default zone's current offset added before they are stored.
			Long instant = DateTime.now().getMillis();
			DateTime facturation_day_from = facturation_day.minusMonths(1);
			long offsetInMilliseconds = tz.getOffset(instant);

  			preferences.edit().putLong(PreferencesFields.KEY_BILLING_DATE, facturation_day.getMillis() + offsetInMilliseconds).commit();
  			preferences.edit().putLong(PreferencesFields.KEY_PERIOD_DAY, facturation_day_from.getMillis() + offsetInMilliseconds).commit();
  			// Stored first so isCountryDetected falls back to this value when no country can be
  			// detected.
  			preferences.edit().putInt(PreferencesFields.KEY_COUNTRY, 34).commit();
  			
  			int country = isCountryDetected();
  			

  			
  			//only user and device
  			String phone_model, brand, android_version, imei;

  			DaoSession dao_session = ((VeldatoApplication) context.getApplicationContext())
  	                .getDaoSession();
  			
  			// Both tables are emptied first, so after the inserts there is exactly one Device and
  			// one User.
  			dao_session.getDeviceDao().deleteAll();
  			dao_session.getUserDao().deleteAll();
  			
  			//get stuff
  			String sim = VeldatoApplication.getIcc(context);
  			preferences.edit().putString(PreferencesFields.KEY_SIM, sim).commit();
			imei = VeldatoApplication.getImei(context);
			phone_model = Build.MODEL;
			brand = Build.BRAND;
			android_version = "Android " + android.os.Build.VERSION.RELEASE;
			//insert device
			Device device = new Device(null, imei, android_version, brand, phone_model, false, false, false, false, false);
			dao_session.getDeviceDao().insert(device);
			
			//insert user
			User user = new User(null, "-", "", "", 1, device.getId());
			// Links the user to the id the Device insert just produced.
			dao_session.getUserDao().insert(user);
  			

			preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();
			
  			//set the rates
  			setRates(setup,context, country);
  			
  		}
  	}
    
    //return the country if is detected (default: the stored one)
  	private int isCountryDetected(){

  		// selected starts as the stored KEY_COUNTRY value, or -1 when nothing is stored, and is
  		// returned unchanged when no country is detected.
  		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
  		int selected;
  		boolean detected = false;
  		selected = prefs.getInt(PreferencesFields.KEY_COUNTRY, -1);
  		String country = VeldatoApplication.getCountry(this);
  		// A null code skips detection entirely; a known two-letter code maps to a fixed int, and
  		// any other code falls through to CountryDetector.
  		if(country != null)
  		{
  			if(country.equals("es")){
  				selected = 34;
  				detected = true;}
  			else if(country.equals("mx")){
  				selected = 52;
  				detected = true;}
  			else if(country.equals("br")){
  				selected = 55;
  				detected = true;}
  			else if(country.equals("co")){
  				selected = 57;
  				detected = true;}
  			else if(country.equals("cr")){
  				selected = 506;
  				detected = true;}
  			else if(country.equals("cl")){
  				selected = 56;
  				detected = true;}
  			else if(country.equals("pe")){
  				selected = 51;
  				detected = true;}
  			else if(country.equals("rd")){
  				selected = 1;
  				detected = true;}
  			else{
  				CountryDetector countryDetector = new CountryDetector(this);
  				CountriesDTO cou = countryDetector.identifyCountry();
  				if(cou != null){
  					// In this branch the ISO code saved below comes from the detector's short
  					// code, not from VeldatoApplication.getCountry.
  					selected = Integer.parseInt(cou.getPrefix());
  					country = cou.getScode();
  	  				detected = true;
  					// add the coin to the preferences
  	        		prefs.edit().putString("coin", cou.getCoin()).commit();
  				}
  			}

  		}

  		// KEY_COUNTRY and KEY_COUNTRY_ISO are only overwritten when a country was found, by either
  		// route.
  		if(detected){
  			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
  			preferences.edit().putInt(PreferencesFields.KEY_COUNTRY, selected).commit();
  			preferences.edit().putString(PreferencesFields.KEY_COUNTRY_ISO, country).commit();
  		}
  		
  		return selected;
  	}

	/**
	 * Runs the post-login configuration with a blocking spinner. code is -1 while every step
	 * succeeds; the first failing step sets its own code, and onPostExecute turns that code into a
	 * toast.
	 */
	class SaveConfigTask extends AsyncTask<String, String, String> {
		
		WebServices webServices;
		/**
		 * Separate from the activity's progressDialog field; this one is shown in onPreExecute and
		 * dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog;
		// -1 means success, other values identify the failed step
		private int code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			code = -1;
			webServices = WebServices.getInstance(context);
							
			email =  preferences.getString(PreferencesFields.KEY_EMAIL, "");
			
			progressDialog = new ProgressDialog(MainWizardActivityBASE.this);
			progressDialog.setMessage(getResources().getString(R.string.saving_configuration));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			
			// A registration failure is only logged and never changes code, so it does not stop
			// the chain.
			try{
				//register in Google Cloud Messaging
				GoogleCloudManager gcm = new GoogleCloudManager(MainWizardActivityBASE.this);
				gcm.register();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// A fresh Setup is used for the background steps, while onPostExecute calls
			// setFinalConfig on the activity's own setup field.
			Setup setup = new Setup(MainWizardActivityBASE.this);
			//update rates
			code = setup.getDialingRules() ? -1 : 0;
			//second step: set line
			if(code <= -1){
				code = setup.setLine() ? -1 : 5;
				//third step: contacts
				if(code <= -1){
					code = setup.getContacts() ? -1 : 1;
					//fourth step: periods
					if(code <= -1){
						code = setup.setChangePeriod() ? -1 : 2;
						//fifth step: get black numbers
						if(code <= -1){
							code = webServices.getBN() ? -1 : 3;
							//sixth step: get white numbers
							if(code <= -1){
								code = webServices.getWN() ? -1 : 4;
								//plus: only for user type 1
								if(code <= -1){
									// Only a stored user type of 1 fetches settings; any other
									// value, including the default -1, skips this step and leaves
									// code at -1.
									final int user =  preferences.getInt(PreferencesFields.KEY_USER, -1);
									switch (user){
									case 1:
										code = webServices.getSettings() ? -1 : 7;
										break;
									}
									//seventh step: Configure type of launcher alarms
									if(code <= -1){
										// code is -1 on entry; the base hook returns -1, so
										// setFinalConfig runs unless a subclass reports a failure.
										code = configureAlarmsAndGetUserRegisters(setup, code);	
										if(code <= -1){
											setup.setFinalConfig();
										}
									}
								}
							}
						}
					}
				}
			}		
			
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * ***/
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// Dismissal is guarded so an exception here cannot stop the result handling below.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//if everything is ok go to MonoWizardPostBuyActivity
			if(code == -1){
				//type 3 shows the configuration dialog
				if(type_login == 3){
					setup.setFinalConfig();
					//show the dialog
					configurationDialog();	
				}else{
					setup.setFinalConfig();
					//clear flag
					Intent intent = new Intent(MainWizardActivityBASE.this, MonoWizardPostBuyActivity.class);
					// NO_HISTORY keeps the post-buy screen out of the back stack once the user
					// leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("type_login", type_login);
					startActivity(intent);		
				}
			}else{
				// Code 6 is never set in this class; it can only come from an overriding
				// configureAlarmsAndGetUserRegisters.
				switch (code) {
					case 5:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_set_line), Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_contacts), Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_sending_period_info), Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_black_numbers), Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_white_numbers), Toast.LENGTH_SHORT).show();
						break;
					case 6:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_user_registers), Toast.LENGTH_SHORT).show();
						break;
					case 7:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_settings), Toast.LENGTH_SHORT).show();
						break;
					case 0:
						Toast.makeText(MainWizardActivityBASE.this, getResources().getString(R.string.wizard_error_getting_dialing_rules), Toast.LENGTH_SHORT).show();
						break;
				}
		
			}
		}
	}
}
