package com.galrifen.jpegconverter;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galrifen.jpegconverter";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.4";
    public static final String REMOTE_CONF_URL = "https://config.example/jpeg/jpeg-1.0.bs";
    public static final String PP_URL = "http://privacy.example/privacy_policy.html";
    public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
}
