package com.dralevo.gondi.configs;

/**
 * Process-wide settings. The two base URLs stay empty until an area is known: MyApplication sets
 * them from the stored AreaData at start or from the area chosen at sign-in.
 */
public class BaseProjectConfig {

    /** Root of the site back end's API, the area URL plus "worksite/". */
    public static String baseURL = "";

    /** Prefix of the H5 pages, without a trailing "/". */
    public static String H5BaseURL = "";

    /** Text of the loading dialog shown while a request runs. */
    public static String loadingMessage = "网络加载中";
}
