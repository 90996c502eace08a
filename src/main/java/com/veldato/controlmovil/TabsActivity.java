package com.veldato.controlmovil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.veldato.controlmovil.active.utils.BasicUtils;
import com.veldato.controlmovil.resources.GoogleCloudManager;
import com.veldato.controlmovil.ui.CallsFragment;
import com.veldato.controlmovil.ui.DashboardFragment;
import com.veldato.controlmovil.ui.customviews.MoreUsersDialog;
import com.veldato.controlmovil.ui.customviews.PremiumDialog;
import com.veldato.controlmovil.ui.osm.OSMFragment;
import com.veldato.controlmovil.wizard.MainWizardActivity;

/**
 * Main tabbed screen. Admins get dashboard, map and calls tabs. Other users get only map and
 * calls.
 */
public class TabsActivity extends TabsActivityBASE {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Bundle args = new Bundle();
		basicUtils = new BasicUtils();		
        // The dashboard tab exists only for admins, so the map tab is index 1 for admins and index
        // 0 for others.
        if (admin) {
            args.putString("key", "dashboard");
            mTabHost.addTab(mTabHost.newTabSpec("dashboard").setIndicator("", getResources().getDrawable(R.drawable.ic_history)),
                    DashboardFragment.class,
                    args);
        }
		args = new Bundle();
		args.putString("key", "map");
		mTabHost.addTab(mTabHost.newTabSpec("map").setIndicator("", getResources().getDrawable(R.drawable.ic_location)),
				OSMFragment.class,
				args);

		args.putString("key", "calls");
		mTabHost.addTab(mTabHost.newTabSpec("calls").setIndicator("", getResources().getDrawable(R.drawable.ic_menu_phone)),
				CallsFragment.class,
				args);

		// A single tab needs no tab strip, so the strip is hidden.
		if (mTabHost.getTabWidget().getTabCount() == 1) {
			mTabHost.getTabWidget().setVisibility(View.GONE);
		}
		setTabColor(mTabHost);
        // Index 1 is the map tab here, so admins start on the map rather than the dashboard.
        if (admin) {
            mTabHost.setCurrentTab(1);
        }


		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

                switch (mTabHost.getCurrentTab()) {
                    default:
                        break;
                }

				// Reapplies the tab colours and rebuilds the options menu after every tab switch.
				setTabColor(mTabHost);
				supportInvalidateOptionsMenu();

			}
		});
		
		checkServices();
		
		setUpAdLayout();

        // Registration runs only until a registration_id is stored.
        if (!preferences.contains("registration_id")) {
            GoogleCloudManager gcm = new GoogleCloudManager(this);
            gcm.register();
        }

		getOverflowMenu();


    }



	
	/**
	 * The demo menu wins over the admin one. The admin menu swaps in generated icons for the
	 * add-user and user-switch items.
	 */
	@Override  
    public  boolean  onCreateOptionsMenu ( Menu menu ) {  
        MenuInflater inflater = getMenuInflater();  
        
        if(preferences.getBoolean("demo", false)){
        	inflater.inflate(R.menu.menu_demo_georegbuss, menu);
        }else if (admin) {
            inflater.inflate(R.menu.menu_admin_georegbuss, menu);
            Drawable add = new BitmapDrawable(context.getResources(), generateActionBarIcon(false,R.drawable.ic_action_bar_add_user));
            menu.findItem(R.id.actionbar_add_users).setIcon(add);
            Drawable mas = new BitmapDrawable(context.getResources(), generateActionBarIcon(true, R.drawable.ic_user_switch));
            menu.findItem(R.id.actionbar_users).setIcon(mas);
        }
        else inflater.inflate(R.menu.menu_user_georegbuss, menu);
        return super.onCreateOptionsMenu(menu);  
    }

	/**
	 * In demo mode the same three items open MainWizardActivity instead of the dialogs. Any other
	 * item goes to the superclass.
	 */
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {	 
		if(preferences.getBoolean("demo", false) == false){
	        switch (item.getItemId()) {
			case R.id.actionbar_users:
				UserDialog();
				break;
			case R.id.actionbar_add_users:
				suscriptionDialog=true;
				new MoreUsersDialog(context, sbm, 0);
				break;
			case R.id.actionbar_premium:
				suscriptionDialog = true;
				new PremiumDialog(context,sbm, 0);
				break;
				default:
					return super.onOptionsItemSelected(item);
	        }
		}else{
	        switch (item.getItemId()) {
	        case R.id.actionbar_users:
				Intent u = new Intent(context, MainWizardActivity.class);
				startActivity(u);
	        	break;
	        	
	        case R.id.actionbar_premium:
				Intent p = new Intent(context, MainWizardActivity.class);
				startActivity(p);
	        	break;
	        case R.id.actionbar_add_users:
				Intent a = new Intent(context, MainWizardActivity.class);
				startActivity(a);
	        	break;
				default:
					return super.onOptionsItemSelected(item);
	        }
		}
	    return true;
	 }
	
	/**
	 * Only on KitKat and later. Immersive sticky hides both system bars. Otherwise the layout
	 * flags alone keep content laid out full screen behind visible bars.
	 */
	@Override
	public void setImmersive(boolean IMMERSIVE) {
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			
			if(IMMERSIVE) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			}
			
		}
		
	}


}
