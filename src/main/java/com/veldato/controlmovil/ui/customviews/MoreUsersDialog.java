package com.veldato.controlmovil.ui.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.resources.SubscriptionBillingManager;

/**
 * Offers a subscription for more users in the group. The constructor builds and shows the
 * dialog; accepting asks the billing manager for the purchase.
 */
public class MoreUsersDialog {

	/** SKU suffixes after the package name; the constructor's offer picks one. */
	static final String[] OFFERS = { ".users" };

	public MoreUsersDialog(final Context context, final SubscriptionBillingManager sbm, final int offer) {
		long users = ((VeldatoApplication) context.getApplicationContext()).getDaoSession().getUserDao().count();
		new AlertDialog.Builder(context)
				.setTitle(R.string.tabs_more_users_title)
				.setMessage(context.getString(R.string.tabs_more_users_message, users))
				.setPositiveButton(R.string.tabs_subscribe, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sbm.subscribe(context.getPackageName() + OFFERS[offer]);
					}
				})
				.setNegativeButton(R.string.tabs_cancel, null)
				.create()
				.show();
	}
}
