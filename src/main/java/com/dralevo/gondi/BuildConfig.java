package com.dralevo.gondi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dralevo.gondi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "oct";
    public static final int VERSION_CODE = 151;
    public static final String VERSION_NAME = "1.5.1";
		public static final String baseURL = "http://pub-login.example/login/";
}
