/*
 * Shows the screen that follows the setup wizard and, depending on the login type and the days
 * left until KEY_DATE_END_AT, either offers a subscription or says how many days remain. The
 * billing manager is passed to PremiumDialog for purchases, and when it is enabled it also
 * receives activity results and teardown. The continue button and the finish menu item both lead
 * into TabsActivity.
 */
package com.veldato.controlmovil.wizard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.resources.SubscriptionBillingManager;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.ui.customviews.PremiumDialog;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class MonoWizardPostBuyActivity extends ActionBarActivity {

	
	Context context;
    SharedPreferences preferences;
    WebServices webServices;
    SubscriptionBillingManager sbm;
	
    //components
    Button tenDays, subscribeNow;
    TextView text_title;
    
    int type_login;
    
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Teardown is only forwarded when the billing manager reports itself enabled.
		if(sbm.isEnabled())
			sbm.onDestroy();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the billing manager only when it is enabled, and super is called only when
		// the manager returns true.
		if(sbm.isEnabled()){
			if (sbm.onActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
	        }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		setContentView(R.layout.wizard_presentation_post_buy);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	    	
		//billing
		sbm = new SubscriptionBillingManager(context);
		webServices = WebServices.getInstance(this);
		
		tenDays = (Button) findViewById(R.id.ten_days_free);
		subscribeNow = (Button) findViewById(R.id.subscribe_now);
		text_title = (TextView) findViewById(R.id.presentation_suggest_title);
		
		//get time left
		DateTime dt_end = new DateTime();
		// A missing end date defaults to now, which makes days 0 and so shows the subscription
		// offer.
		dt_end = dt_end.withMillis(preferences.getLong(PreferencesFields.KEY_DATE_END_AT, new DateTime().getMillis()));
		// Counts whole days between the two start-of-day values, so time of day is ignored; an end
		// at noon three days ahead gives 3, and a past end gives a negative number.
		int days = Days.daysBetween(new DateTime().withTimeAtStartOfDay(), dt_end.withTimeAtStartOfDay()).getDays();
		
		try{
			// No extras makes getExtras return null, so the exception path sets type_login to 0.
			type_login = getIntent().getExtras().getInt("type_login");
		}catch (Exception e) {
			type_login = 0;
		}
		
		//coming from login or without days left: offer the subscription
		if(type_login == 1 || days <= 0){
			subscribeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	new PremiumDialog(context, sbm , 0);
                }
		    });
		}else{
            //hide button
        	subscribeNow.setVisibility(View.GONE);
            //change title
            String days_subscription = getString(R.string.message_days_subscription);
            // Replaces the literal "%d" in the resource text instead of using String.format.
            text_title.setText(days_subscription.replace("%d", Integer.toString(days)));
            //change text button
            tenDays.setText(R.string.continue_app);
        }
	    	
	    	tenDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	startApp();
                }
		    });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_mono_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;

		switch (item.getItemId()) {	        
	        // Home is reported as consumed but does nothing, since the up button is disabled in
	        // onCreate.
	        case android.R.id.home:
	            break;
	        case R.id.action_finish:
	            startApp();
	            break;
	        default:	   
	        	consumed = super.onOptionsItemSelected(item);
	            break;
	    }
		
		return consumed;
		
	}

	/**
	 * Clears the activities above an existing TabsActivity and finishes this screen.
	 */
	private void startApp(){
		Intent intent = new Intent(this, TabsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}
	
}
