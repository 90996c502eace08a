package com.veldato.controlmovil.resources;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.active.utils.BasicUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscriptions through the store's in-app billing. A purchase is posted to the web service,
 * which decides the subscription dates the app reads back.
 */
public class SubscriptionBillingManager {

	static final int BILLING_API_VERSION = 3;
	static final int REQUEST_PURCHASE = 10001;
	static final String ITEM_TYPE_SUBS = "subs";

	private final Context context;
	private IInAppBillingService service;
	private boolean enabled;

	public SubscriptionBillingManager(Context context) {
		this.context = context;
		service = IInAppBillingService.connect(context);
		enabled = service.isBillingSupported(BILLING_API_VERSION,
				context.getPackageName(), ITEM_TYPE_SUBS) == IInAppBillingService.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Opens the store's purchase screen for a subscription. When the store refuses, a toast says
	 * so and false is returned.
	 */
	public boolean subscribe(String sku) {
		if (enabled) {
			Bundle buy = service.getBuyIntent(BILLING_API_VERSION,
					context.getPackageName(), sku, ITEM_TYPE_SUBS, "");
			PendingIntent pendingIntent = buy.getParcelable(IInAppBillingService.BUY_INTENT);
			if (buy.getInt(IInAppBillingService.RESPONSE_CODE) == IInAppBillingService.BILLING_RESPONSE_RESULT_OK
					&& pendingIntent != null && context instanceof Activity) {
				try {
					((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(),
							REQUEST_PURCHASE, new Intent(), 0, 0, 0);
					return true;
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			}
			Log.e("billing: no purchase for " + sku + ", response "
					+ buy.getInt(IInAppBillingService.RESPONSE_CODE));
		}
		Toast.makeText(context, R.string.wiz_billing_unavailable, Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * Returns true when the result is not a purchase result, so the activity handles it itself.
	 * A completed purchase is posted to the web service off the main thread.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE)
			return true;

		if (resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra(IInAppBillingService.RESPONSE_CODE, -1) == IInAppBillingService.BILLING_RESPONSE_RESULT_OK
				&& data.getStringExtra(IInAppBillingService.INAPP_PURCHASE_DATA) != null) {
			try {
				JSONObject purchase = new JSONObject(data.getStringExtra(IInAppBillingService.INAPP_PURCHASE_DATA));
				final String product = purchase.getString("productId");
				final String token = purchase.getString("purchaseToken");
				final String orderId = purchase.optString("orderId");
				new Thread(new Runnable() {
					@Override
					public void run() {
						BasicUtils.postPurchaseData(context, product, token, orderId);
					}
				}).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void onDestroy() {
		service = null;
		enabled = false;
	}
}
