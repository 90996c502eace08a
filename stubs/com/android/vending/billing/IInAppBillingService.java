// Stand-in for Google Play in-app billing (the store's IInAppBillingService, billing API 3).
// A plain stand-in: there is no store behind it, so it owns no purchase for anyone and refuses
// every buy request. The app always stays unpaid; no purchase completes.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

public class IInAppBillingService {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String BUY_INTENT = "BUY_INTENT";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

	/** Takes the place of binding to the store's billing service. */
	public static IInAppBillingService connect(Context context) {
		return new IInAppBillingService();
	}

	/** The stand-in store takes billing requests of any type. */
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** Nothing is on sale here: the answer carries no BUY_INTENT. */
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
		return bundle;
	}
}
