package com.veldato.controlmovil.resources;

/**
 * Pieces of the web service's URL paths. UrlServer.getUrl() gives the base without a trailing
 * slash, so every piece starts with "/". LIMIT_GEOPOINTS is the "how many" segment of the
 * "lasts" requests and is placed after a "/".
 */
public class SpecialStrings {

	// Bases: secured (X-WSSE) and unsecured
	public static final String WS_PATH = "/api";
	public static final String WS_UNSECURED_PATH = "/open";

	// Unsecured resources
	public static final String ADMIN = "/admins";
	public static final String WS_USER = "/user";
	public static final String WS_SALTS = "/salts";

	// Secured resources
	public static final String WS_LOGIN = "/login";
	public static final String WS_USERS = "/users";
	public static final String WS_DEVICES = "/devices";
	public static final String WS_DEVICE = "/device";
	public static final String WS_GROUP = "/group";
	public static final String WS_LINE = "/line";
	public static final String WS_PERIODS = "/periods";
	public static final String WS_CHANGE = "/change";
	public static final String WS_SETTINGS = "/settings";
	public static final String WS_DIALING_RULES = "/dialingrules";
	public static final String WS_CONTACTS = "/contacts";
	public static final String WS_CONSUMPTION = "/consumption";
	public static final String WS_CALLS = "/calls";
	public static final String WS_EVENTS = "/events";
	public static final String WS_GEOPOINTS = "/geopoints";
	public static final String WS_GEOFENCES = "/geofences";
	public static final String WS_BLACK_NUMBERS = "/blacknumbers";
	public static final String WS_WHITE_NUMBERS = "/whitenumbers";
	public static final String WS_LASTS = "/lasts";
	public static final String WS_DATES = "/dates";
	public static final String WS_UPDATE = "/update";
	public static final String WS_PURCHASE = "/purchase";
	public static final String WS_DATA = "/data";
	public static final String WS_EXTEND = "/extend";
	public static final String WS_CANCELED = "/canceled";

	/** How many of the latest events or geopoints a "lasts" request asks for. */
	public static final int LIMIT_GEOPOINTS = 10;
}
