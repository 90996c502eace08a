package com.veldato.controlmovil.statics;

/**
 * Keys of the default SharedPreferences. KEY_DATE_START_AT, KEY_DATE_END_AT, KEY_PRODUCT,
 * KEY_PINCODE and KEY_AUTO_RENEWING are also the field names of the web service's group object.
 */
public class PreferencesFields {

	public static final String KEY_EMAIL = "email";
	public static final String KEY_PASSWD = "passwd";
	public static final String KEY_SALT = "salt";
	public static final String KEY_PINCODE = "pincode";
	public static final String KEY_USER = "user";
	public static final String KEY_WS = "ws";
	public static final String KEY_REGISTER_STATUS = "register_status";

	public static final String KEY_DEMO = "demo";
	public static final String KEY_BOUGHT = "bought";
	public static final String KEY_CONFIGURED = "configured";
	public static final String KEY_PRODUCT = "product";
	public static final String KEY_DATE_START_AT = "date_start_at";
	public static final String KEY_DATE_END_AT = "date_end_at";
	public static final String KEY_AUTO_RENEWING = "auto_renewing";
	public static final String KEY_SUBSCRIPTION_REGISTER = "subscription_register";
	public static final String KEY_SUBSCRIPTION_EXPIRED = "subscription_expired";

	public static final String KEY_COUNTRY = "country";
	public static final String KEY_COUNTRY_ISO = "country_iso";
	public static final String KEY_SIM = "sim";
	public static final String KEY_PHONENUMBER = "phonenumber";
	public static final String KEY_PERIOD_DAY = "periodday";
	public static final String KEY_BILLING_DATE = "billing_date";
	public static final String KEY_UPDATE_PERIOD = "update_period";

	public static final String KEY_LOCATION_DISTANCE = "locationdistance";
	public static final String KEY_LOCATION_TIME = "locationtime";

	public static final String KEY_COUNT_GET_GEO = "count_get_geo";
	public static final String KEY_COUNT_CHAT_CONTACTS = "count_chat_contacts";
	public static final String KEY_COUNT_CHATS = "count_chats";
	public static final String KEY_COUNT_CONSUMPTIONS = "count_consumptions";
	public static final String KEY_COUNT_GET_LOCATION = "count_get_location";
	public static final String KEY_COUNT_PULL_TO_REFRESH = "count_pull_to_refresh";

	/** SKU suffix, appended to the package name. */
	public static final String PRODUCT_DEMO = ".demo";
}
