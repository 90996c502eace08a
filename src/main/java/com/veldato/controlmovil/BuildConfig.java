package com.veldato.controlmovil;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.veldato.controlmovil.georegister.buss";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cdmgeoregbuss";
    public static final int VERSION_CODE = 23;
    public static final String VERSION_NAME = "2.7";
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID_PLACEHOLDER";
    public static final String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
    public static final String CONVERSION = "https://tags.w55c.net/rs?id=CONVERSION_ID_PLACEHOLDER&btid=";
    public static final String DEBUG_URL = "https://api.example";
    public static final String DFP_BANNER_ID = "DFP_BANNER_ID_PLACEHOLDER";
    public static final String FB_TRACKING = "FB_TRACKING_ID_PLACEHOLDER";
    public static final String SHARING_URL = "http://share.example/track.php";
    public static final String URL = "https://api.example";
    public static final int APPTYPE = 2;
}
