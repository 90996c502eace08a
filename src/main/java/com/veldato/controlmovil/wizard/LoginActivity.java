/*
 * Collects credentials for one of three wizard modes picked by the "type" extra (register an
 * admin, log in an admin, or join with a PIN code) and hides the fields that mode does not use.
 * Pressing OK validates the input and starts one of three background tasks. Each task calls
 * WebServices in doInBackground and writes flags such as register status, WS, demo, bought and
 * pincode into the default SharedPreferences. Its onPostExecute then either returns RESULT_OK with
 * a "type_login" extra of 1, 2 or 3, or shows a Toast for the status code. The validation methods
 * fill the shared form fields before a task starts, and the task reads them afterward, so that
 * order must hold.
 */
package com.veldato.controlmovil.wizard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.resources.Setup;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.Locale;
import java.util.regex.Pattern;

public class LoginActivity extends ActionBarActivity {

	protected String ITEM_SKU_FIVE;

	protected Context context;

	protected Setup setup;
	
	protected ProgressDialog progressDialog;
	
	/** Login execution type */
	protected int type_login;

	protected SharedPreferences preferences;
	
	/** Form fields values */
	protected String email;
	protected String name;
	protected String surname;
	protected String password;
	protected String passwordRepeat;
	protected String phonenumber;

	/** Form fields text views */
	protected TextView tvEmail;
	protected TextView tvName;
	protected TextView tvSurname;
	protected TextView tvPassword;
	protected TextView tvPasswordRepeat;
	
	/** Credentials PIN Code login attributes */
	protected String pinCode;
	protected TextView tvPinCode;
	
	/** type=0 register; type=1 login; type=2 pin code */
	protected int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		context = this;

		// Product identifier prefixed with the package name; RegisterTask stores it under
		// KEY_PRODUCT when it creates a new account.
		ITEM_SKU_FIVE = context.getPackageName() + PreferencesFields.PRODUCT_DEMO;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		tvEmail = (TextView) findViewById(R.id.email);
		tvName = (TextView) findViewById(R.id.name_admin);
		tvSurname = (TextView) findViewById(R.id.surname);
		tvPassword = (TextView) findViewById(R.id.passwd);
		tvPasswordRepeat = (TextView) findViewById(R.id.passwd_repeat);
		tvSurname = (TextView) findViewById(R.id.surname);
		tvPinCode = (TextView) findViewById(R.id.pincode_user);
		
		// Without extras, type keeps its default of 0, no field is hidden and the email field is
		// not prefilled.
		Bundle extras  = getIntent().getExtras();
		if (extras != null) {
			
			type = extras.getInt("type");
			
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			
			Account[] accounts = AccountManager.get(context).getAccounts();
			String possibleEmail = "";
			// Every account is checked, so the last one whose name matches the email pattern wins;
			// with no match the field is set to an empty string.
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					possibleEmail = account.name;
				}
			}

			tvEmail.setText(possibleEmail);
			
			// Register keeps email, name, password and repeat; login keeps only email and
			// password; PIN mode keeps name, surname and the PIN field.
			switch (type) {
			case MainWizardActivityBASE.REGISTER:
							
				tvPinCode.setVisibility(View.GONE);
				tvSurname.setVisibility(View.GONE);
				
				break;
			case MainWizardActivityBASE.LOGIN:
				
				tvPinCode.setVisibility(View.GONE);
				tvName.setVisibility(View.GONE);
				tvSurname.setVisibility(View.GONE);
				tvPasswordRepeat.setVisibility(View.GONE);
				
				break;
			case MainWizardActivityBASE.PINCODE:
				
				tvEmail.setVisibility(View.GONE);
				tvPasswordRepeat.setVisibility(View.GONE);
				tvPassword.setVisibility(View.GONE);
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reports cancellation to the caller in the same way as the Cancel button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public void btnCancel(View v){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public void btnOk(View v){
		// Dispatches on the mode read in onCreate; an unrecognised type does nothing.
		switch (type) {
		case MainWizardActivityBASE.REGISTER:
			
			register();
			
			break;
		case MainWizardActivityBASE.LOGIN:
			
			login();
			
			break;
		case MainWizardActivityBASE.PINCODE:
			
			pinCode();
			
			break;
		default:
			break;
		}
	}

	/** Register */
	private void register() {
		
		// Checks run in this order: all four fields non-empty, password of at least 6 characters,
		// valid email, matching repeat. The first failing check shows its Toast and no task
		// starts. Null text skips everything silently.
		if(tvEmail.getText() != null
				&& tvName.getText() != null
				&& tvPassword.getText() != null
				&& tvPasswordRepeat.getText() != null){

			if(!tvEmail.getText().toString().equals("")
					&& !tvName.getText().toString().equals("")
					&& !tvPassword.getText().toString().equals("")
					&& !tvPasswordRepeat.getText().toString().equals("")){

				// Lowercased with Locale.ROOT, the same way login() does it, so RegisterTask's
				// comparison with the stored email ignores the case the user typed.
				email = tvEmail.getText().toString();
				email = email.toLowerCase(Locale.ROOT);
				name = tvName.getText().toString();
				// The register and PIN flows do not collect a phone number, so a fixed "0" is
				// stored instead.
				phonenumber = "0";
				password = tvPassword.getText().toString();
				passwordRepeat = tvPasswordRepeat.getText().toString();

				// For example "abc12" (5 characters) stops here with min_characters, even if the
				// email is also invalid.
				if(password.length() >= 6){
					
					if(validateEmail(email)){

						if(password.equals(passwordRepeat)){

							new RegisterTask().execute();
							
						}else 
							Toast.makeText(context, R.string.verify_password, Toast.LENGTH_LONG).show();
					}else 
						Toast.makeText(context, R.string.insert_email, Toast.LENGTH_LONG).show();
				}else 
					Toast.makeText(context, R.string.min_characters, Toast.LENGTH_LONG).show();					
			}else 
				Toast.makeText(context, R.string.insert_all_fields, Toast.LENGTH_LONG).show();
		}
	}
	
	/** Login */
	private void login() {

		// The email is validated before the empty check, so an empty email shows insert_email. A
		// valid email with an empty password does nothing and shows no message.
		if(tvEmail.getText() != null
				&& tvPassword.getText() != null){
			email = tvEmail.getText().toString();
			email = email.toLowerCase(Locale.ROOT);

			if(validateEmail(email)){
				password = tvPassword.getText().toString();

				if(!email.equals("") && !password.equals("")){

					// Both values must be written before the task starts: LogInTask reads the
					// email back from preferences in onPreExecute, and getForcedLoginUserAdmin is
					// called without arguments.
					preferences.edit().putString(PreferencesFields.KEY_EMAIL, email).commit();
					preferences.edit().putString(PreferencesFields.KEY_PASSWD, password).commit();
					
					new LogInTask().execute();

				}
			}else 
				Toast.makeText(context, getResources().getString(R.string.insert_email), Toast.LENGTH_LONG).show();
		}
	}
	
	/** PIN code login */
	private void pinCode() {

		// Only name and surname are required. The PIN is taken as typed, even if empty, and stored
		// under the password key.
		if(tvSurname.getText() != null 
				&& tvName.getText() != null
				&& !tvSurname.getText().toString().equals("")
				&& !tvName.getText().toString().equals("")){
			
			password = tvPinCode.getText().toString();
			surname = tvSurname.getText().toString();
			name = tvName.getText().toString();
			phonenumber = "0";
			
			preferences.edit().putString(PreferencesFields.KEY_PASSWD, password).commit();
			preferences.edit().putString(PreferencesFields.KEY_PHONENUMBER, phonenumber).commit();
			
			new LogInPinCode().execute();
		}

	}

	/** Validates an email */
	private boolean validateEmail(String email) {

		String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

		Boolean b = email.matches(EMAIL_REGEX);
		System.out.println("is e-mail: " + email + " :Valid = "+ b);
		return b;
	}

	/** Async Task to Register */
	class RegisterTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Doubles as a branch marker: doInBackground sets it to 0, and only the new-registration
		 * branch replaces it with the postRegisterAdmin reply. onPostExecute therefore reads 0 as
		 * the existing-account path.
		 */
		private int code;

		/**
		 * Reply of postDevice in either branch; it stays 0 when that call is not reached.
		 */
		private int state;
		/**
		 * Reply of getLoginUserAdmin; it is set only on the existing-account path with a matching
		 * password.
		 */
		private int login;
		final String product = ITEM_SKU_FIVE;
		/**
		 * Set to true when the email matches an account already stored with status 1 but the typed
		 * password differs from the stored one.
		 */
		boolean login_app;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Replaced with 0 as soon as doInBackground runs.
			code = -1;

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getApplicationContext().getString(R.string.wizard_dialog_check_license));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			code = 0;
			login_app = false;

			WebServices webServices = WebServices.getInstance(context);

			// A stored email with register status 1 is treated as a repeat attempt. If the stored
			// password also matches, the account is logged into instead of being registered again.
			if(preferences.getInt(PreferencesFields.KEY_REGISTER_STATUS, 0) == 1
					&& email.equals(preferences.getString(PreferencesFields.KEY_EMAIL, ""))){

				if(password.equals(preferences.getString(PreferencesFields.KEY_PASSWD, ""))){
					preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();

					login = webServices.getLoginUserAdmin();

					// Status moves from 1 to 2 only after postDevice returns 201, and KEY_WS is
					// cleared on any failing reply.
					if(login == 200){
						preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 1).commit();

						state = webServices.postDevice();
						if(state == 201){

							// Unlock personal functions!
							preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 2).commit();
							preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, false).commit();
							preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, true).commit();

							// The PIN is looked up by the email held in preferences, which on this
							// path equals the typed email.
							String pincode = webServices.getOrganization(preferences.getString(PreferencesFields.KEY_EMAIL, ""));

							preferences.edit().putString(PreferencesFields.KEY_PINCODE, pincode).commit();

						}else
							preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();

					}else
						preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();
				}else{
					login_app = true;
				}
			}else{

				// These values are stored before postRegisterAdmin is called, so they remain in
				// preferences even if registration fails.
				preferences.edit().putString(PreferencesFields.KEY_EMAIL, email).commit();
				preferences.edit().putString(PreferencesFields.KEY_PRODUCT, product).commit();
				preferences.edit().putString(PreferencesFields.KEY_PASSWD, password).commit();
				preferences.edit().putString(PreferencesFields.KEY_PHONENUMBER, phonenumber).commit();
				
				code = webServices.postRegisterAdmin(name, "-");
				
				if(code == 201){
					preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 1).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();

					state = webServices.postDevice();
					if(state == 201){

						preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 2).commit();
						preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, false).commit();
						preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, true).commit();

						String pincode = webServices.getOrganization(preferences.getString(PreferencesFields.KEY_EMAIL, ""));

						preferences.edit().putString(PreferencesFields.KEY_PINCODE, pincode).commit();

					}else
						preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			try {
				// Dismissal is wrapped so that an exception here still lets the result handling
				// below run.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// On this path login holds the getLoginUserAdmin reply and state holds the postDevice
			// reply. For example, stored status 1 with the same email and password, login 200 and
			// state 201 gives type_login 2. A password mismatch shows user-already-exists instead.
			if(code == 0){
				if(!login_app){
					switch(login){
					case 200:
						switch(state){
						case 201: // Application successfully registered
							Intent i = getIntent();
							i.putExtra("type_login", 2);
							setResult(Activity.RESULT_OK, i);
							finish();
							
							break;
						case 400: // Generation of mobile device activation code failed
						case 403: 
							Toast.makeText(context, R.string.wizard_error_register_device, Toast.LENGTH_LONG).show();	

							break;
						case 800: // Server busy
							Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();
							
							break;
						case -1: // Connection Error
							Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();
							
							break;
						default:
							break;
						}

						break;
					case 401:
						Toast.makeText(context, R.string.wizard_error_purchase, Toast.LENGTH_LONG).show();

						break;
					case 800: // Server busy
						Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();
						
						break;
					case -1: 
						Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();

						break;
					default:
						break;
					}
				}else{
					Toast.makeText(context, R.string.wizard_user_already_exist, Toast.LENGTH_LONG).show();
				}
			}else{
				// Here code is the postRegisterAdmin reply: 201 moves on to the device result, 400
				// and 403 map to specific messages, and any unlisted value leaves the activity
				// open with no message.
				switch(code){
				case 201:
					switch(state){
					case 201: // Application successfully registered
						Intent i = getIntent();
						// type_login 1 marks a newly created account; the existing-account path
						// returns 2 and the PIN task returns 3.
						i.putExtra("type_login", 1);
						setResult(Activity.RESULT_OK, i);
						finish();

						break;
					case 400: // Generation of mobile device activation code failed
					case 403:
						Toast.makeText(context, R.string.wizard_error_register_device, Toast.LENGTH_LONG).show();	

						break;
					case 800: // Server busy
						Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();
						
						break;
					case -1: // Connection Error
						Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();
						
						break;
					default:
						break;
					}

					break;
				case 400:
					Toast.makeText(context, R.string.wizard_error_purchase, Toast.LENGTH_LONG).show();

					break;
				case 403: 
					Toast.makeText(context, R.string.wizard_user_already_exist, Toast.LENGTH_LONG).show();

					break;
				case 800: // Server busy
					Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();
					
					break;
				case -1: // Connection Error
					Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();
					
					break;
				default:
					break;
				}
			}
		}

	}

	/** Async Task to Log In */
	class LogInTask extends AsyncTask<Void, Void, Void> {

		private int code;
		private int state;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			code = -1;

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getApplicationContext().getString(R.string.wizard_dialog_check_license));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Reads back the email that login() stored just before this task was started.
			email = preferences.getString(PreferencesFields.KEY_EMAIL, "");
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServices webServices = WebServices.getInstance(context);

			// KEY_USER is set to 1 here and to 2 by LogInPinCode. WS is set to true up front and
			// cleared again if either call fails.
			preferences.edit().putInt(PreferencesFields.KEY_USER, 1).commit();
			preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();

			state = webServices.getForcedLoginUserAdmin();

			// A 200 reply is needed before the device is registered. Status 1 is written first,
			// and status 2 only after postDevice returns 201.
			if(state == 200){
				preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 1).commit();
				preferences.edit().putString(PreferencesFields.KEY_EMAIL, email).commit();

				code = webServices.postDevice();
				if(code == 201){

					// Unlock personal functions!
					preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 2).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, false).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, true).commit();

					String pincode = webServices.getOrganization(preferences.getString(PreferencesFields.KEY_EMAIL, ""));

					preferences.edit().putString(PreferencesFields.KEY_PINCODE, pincode).commit();

				}else
					preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();


			}else
				preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Here state is the login reply and code is the device reply, the reverse of their
			// roles in RegisterTask. For example, state 200 with code 201 finishes with type_login
			// 2, and state 401 shows the wrong-credentials message.
			switch(state){
			case 200:

				switch(code){
				case 201: // Application successfully registered
					Intent i = getIntent();
					i.putExtra("type_login", 2);
					setResult(Activity.RESULT_OK, i);
					finish();

					break;
				case 800: // Server busy
					Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();

					break;
				case 400: // Generation of mobile device activation code failed
				case 403:
					Toast.makeText(context, R.string.wizard_error_register_device, Toast.LENGTH_LONG).show();	

					break;
				case -1: // Connection Error
					Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();

					break;
				default:
					break;
				}

				break;
			case 401: // Wrong credentials
				Toast.makeText(context, R.string.wizard_error_credentials, Toast.LENGTH_LONG).show();

				break;
			case 800: // Server busy
				Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();
				
				break;
			case -1: 
				Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();
				
				break;
			default:
				break;
			}
		}

	}
	
	/** Async Task to Log In PIN Code */
	class LogInPinCode extends AsyncTask<Void, Void, Void> {

		private int code;
		private int state;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			code = -1;

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getApplicationContext().getString(R.string.wizard_dialog_check_license));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServices webServices = WebServices.getInstance(context);

			// Set before the call, so it stays 2 even when postLoginUser fails.
			preferences.edit().putInt(PreferencesFields.KEY_USER, 2).commit();

			// Both 200 and 201 count as success. Unlike the other tasks, register status is never
			// set to 1 here, only to 2 after the device step.
			state = webServices.postLoginUser(name, surname);

			if(state == 200 || state == 201){
				preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();

				code = webServices.postDevice();
				if(code == 201){

					// Unlock personal functions!
					preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 2).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, false).commit();
					preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, true).commit();
					
					// Activation code
					String pincode = webServices.getOrganization(preferences.getString(PreferencesFields.KEY_EMAIL, ""));
					// Stores the PIN returned for the email already held in preferences, which
					// this flow never sets itself.
					preferences.edit().putString(PreferencesFields.KEY_PINCODE, pincode).commit();

				}else
					preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// State 200 or 201 defers to the device reply in code. Codes 400, 403 and 406 each
			// have their own message here, unlike the other tasks.
			switch(state){
			case 200:
			case 201:

				switch(code){
				case 201: // Application successfully registered
					Intent i = getIntent();
					// type_login 3 tells the caller the PIN-code flow succeeded.
					i.putExtra("type_login", 3);
					setResult(Activity.RESULT_OK, i);
					finish();

					break;
				case 400: // Error generating device activation code
				case 403:
					Toast.makeText(context, R.string.wizard_error_register_device, Toast.LENGTH_LONG).show();

					break;
				case -1: // Connection Error
					Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();

					break;
				default:
					break;
				}

				break;
			case 400: // Invalid pin code
				Toast.makeText(context, getResources().getString(R.string.wizard_error_pin_code), Toast.LENGTH_LONG).show();

				break;
			case 403: // Linked limit reached
				Toast.makeText(context, getResources().getString(R.string.wizard_error_linked_limit), Toast.LENGTH_LONG).show();

				break;
			case 406: // Application already linked
				Toast.makeText(context, getResources().getString(R.string.wizard_error_linked_application), Toast.LENGTH_LONG).show();

				break;
			case 800: // Server busy
				Toast.makeText(context, getResources().getString(R.string.wizard_error_busy_server), Toast.LENGTH_LONG).show();

				break;
			case -1: 
				Toast.makeText(context, R.string.wizard_error_net, Toast.LENGTH_LONG).show();

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Ignores both arguments and always returns -1.
	 */
	protected int configureAlarmsAndGetUserRegisters(Setup setup, int code) {
	
		return -1;
	}
}
