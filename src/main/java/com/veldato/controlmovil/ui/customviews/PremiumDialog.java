package com.veldato.controlmovil.ui.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.resources.SubscriptionBillingManager;

/**
 * Offers the premium subscription. The constructor builds and shows the dialog; accepting asks
 * the billing manager for the purchase.
 */
public class PremiumDialog {

	/** SKU suffixes after the package name; the constructor's offer picks one. */
	static final String[] OFFERS = { ".premium" };

	public PremiumDialog(final Context context, final SubscriptionBillingManager sbm, final int offer) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.wiz_premium_title)
				.setMessage(R.string.wiz_premium_message)
				.setPositiveButton(R.string.wiz_premium_subscribe, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sbm.subscribe(context.getPackageName() + OFFERS[offer]);
					}
				})
				.setNegativeButton(R.string.wiz_cancel, null)
				.create()
				.show();
	}
}
