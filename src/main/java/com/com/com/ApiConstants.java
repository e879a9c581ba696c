/*
 * Holds the shared constants: the string keys under which profile and config values are stored,
 * the request types that travel through ApiRequest and come back in callbacks, the API address,
 * and the HTTP methods in use.
 */
package com.com.com;

/**
 * Keys of the stored settings, the API's request types, its address and HTTP methods.
 */
public class ApiConstants {

    /**
     * StartActivity reads the config answer's JSON fields under TITLE, UPDATE_URL, LATEST_VERSION,
     * AD_UNIT_ID and NATIVE_AD_UNIT_ID, so those strings must match the server's field names.
     */
    public static class PrefKeys {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String IMAGE = "image";
        public static final String COINS = "coins";
        public static final String REFERRAL_CODE = "referral_code";
        public static final String DEVICE_ID = "device_id";
        public static final String GENDER = "gender";
        public static final String COUNTRY = "country";
        public static final String STATUS = "status";
        public static final String TITLE = "title";
        public static final String UPDATE_URL = "update_url";
        public static final String LATEST_VERSION = "latest_version";
        public static final String AD_UNIT_ID = "ad_unit_id";
        public static final String NATIVE_AD_UNIT_ID = "native_ad_unit_id";
    }

    /**
     * StartActivity sends ADID.name() as the type parameter, so renaming a constant changes what
     * goes over the wire.
     */
    public enum RequestType {
        HOME, CATEGORY, CATEGORY_WALLPAPERS, FAVOURITES, DELETE_FAVOURITES, ADD_FAVOURITES, DOWNLOAD,
        COMMENTS, ADID, PACKEGE, APPLIST, GETREFFRAL, GETTRANSECTION, ADD_COMMENTS, UPDATE_PROFILE,
        UPDATE_COINS, LOGIN, REGISTER, REGISTER_REDEEM_USER, FORGOT, SEARCH
    }

    public static class Urls {
        /** The API's address: the api.url setting, by default the API on this machine. */
        public static String API_URL = System.getProperty("api.url", "http://127.0.0.1:8765/api");
    }

    public enum HttpMethod {
        POST
    }
}
