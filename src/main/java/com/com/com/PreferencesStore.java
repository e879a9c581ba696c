/*
 * Wraps the app's SharedPreferences file, named after the app_name string, and builds network
 * calls. loadSettings and saveSettings copy each UserProfile field to and from a string
 * preference, one key per field in ApiConstants.PrefKeys. submitRequest turns an ApiRequest into
 * an ApiClient call. It picks the url and a progress message from the request type and passes the
 * request's path, params, body, tag, callback and headers through unchanged.
 */
package com.com.com;

import android.content.Context;
import android.content.SharedPreferences;

import com.xx.xxvi.xxvidownloder.R;

public class PreferencesStore {

    /**
     * Used by submitRequest to resolve message strings and handed to ApiClient.
     */
    private Context context;
    private SharedPreferences prefs;
    /**
     * settingsPrefs is the field the load and save methods read and write.
     */
    private SharedPreferences settingsPrefs;

    public PreferencesStore(Context context) {
        this.context = context;
        // Both fields open the same preferences file, named by the app_name string.
        this.prefs = context.getSharedPreferences(ResourceUtil.getString(context, R.string.app_name), Context.MODE_PRIVATE);
        this.settingsPrefs = context.getSharedPreferences(ResourceUtil.getString(context, R.string.app_name), Context.MODE_PRIVATE);
    }

    public UserProfile loadSettings() {
        // Each key that has never been saved comes back as null, so a fresh install yields a
        // UserProfile with every field null.
        return new UserProfile().setId(this.settingsPrefs.getString(ApiConstants.PrefKeys.ID, null)).setName(this.settingsPrefs.getString(ApiConstants.PrefKeys.NAME, null)).setEmail(this.settingsPrefs.getString(ApiConstants.PrefKeys.EMAIL, null)).setPhone(this.settingsPrefs.getString(ApiConstants.PrefKeys.PHONE, null)).setImage(this.settingsPrefs.getString(ApiConstants.PrefKeys.IMAGE, null)).setCoins(this.settingsPrefs.getString(ApiConstants.PrefKeys.COINS, null)).setReferralCode(this.settingsPrefs.getString(ApiConstants.PrefKeys.REFERRAL_CODE, null)).setDeviceId(this.settingsPrefs.getString(ApiConstants.PrefKeys.DEVICE_ID, null)).setGender(this.settingsPrefs.getString(ApiConstants.PrefKeys.GENDER, null)).setCountry(this.settingsPrefs.getString(ApiConstants.PrefKeys.COUNTRY, null)).setStatus(this.settingsPrefs.getString(ApiConstants.PrefKeys.STATUS, null)).setTitle(this.settingsPrefs.getString(ApiConstants.PrefKeys.TITLE, null)).setUpdateUrl(this.settingsPrefs.getString(ApiConstants.PrefKeys.UPDATE_URL, null)).setLatestVersion(this.settingsPrefs.getString(ApiConstants.PrefKeys.LATEST_VERSION, null)).setAdUnitId(this.settingsPrefs.getString(ApiConstants.PrefKeys.AD_UNIT_ID, null)).setNativeAdUnitId(this.settingsPrefs.getString(ApiConstants.PrefKeys.NATIVE_AD_UNIT_ID, null));
    }

    /**
     * Every field is written, including nulls, and in SharedPreferences a null putString removes
     * that key, so a null profile field clears any stored value.
     */
    public void saveSettings(UserProfile userProfile) {
        SharedPreferences.Editor editor = this.settingsPrefs.edit();
        editor.putString(ApiConstants.PrefKeys.ID, userProfile.getId());
        editor.putString(ApiConstants.PrefKeys.NAME, userProfile.getName());
        editor.putString(ApiConstants.PrefKeys.EMAIL, userProfile.getEmail());
        editor.putString(ApiConstants.PrefKeys.PHONE, userProfile.getPhone());
        editor.putString(ApiConstants.PrefKeys.IMAGE, userProfile.getImage());
        editor.putString(ApiConstants.PrefKeys.COINS, userProfile.getCoins());
        editor.putString(ApiConstants.PrefKeys.REFERRAL_CODE, userProfile.getReferralCode());
        editor.putString(ApiConstants.PrefKeys.DEVICE_ID, userProfile.getDeviceId());
        editor.putString(ApiConstants.PrefKeys.GENDER, userProfile.getGender());
        editor.putString(ApiConstants.PrefKeys.COUNTRY, userProfile.getCountry());
        editor.putString(ApiConstants.PrefKeys.STATUS, userProfile.getStatus());
        editor.putString(ApiConstants.PrefKeys.TITLE, userProfile.getTitle());
        editor.putString(ApiConstants.PrefKeys.UPDATE_URL, userProfile.getUpdateUrl());
        editor.putString(ApiConstants.PrefKeys.LATEST_VERSION, userProfile.getLatestVersion());
        editor.putString(ApiConstants.PrefKeys.AD_UNIT_ID, userProfile.getAdUnitId());
        editor.putString(ApiConstants.PrefKeys.NATIVE_AD_UNIT_ID, userProfile.getNativeAdUnitId());
        // commit writes to disk synchronously on the calling thread, so the values are stored once
        // this method returns.
        editor.commit();
    }

    /**
     * Every known type posts to ApiConstants.Urls.API_URL, and only the progress message differs
     * between them, except DOWNLOAD, whose url also has the request path appended.
     */
    public void submitRequest(ApiRequest apiRequest) {
        String url = null;
        String message = null;
        // Stays null when the request type matches none of the known types
        ApiConstants.RequestType type = apiRequest.getType();
        if (apiRequest.getType() == ApiConstants.RequestType.HOME) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.CATEGORY) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.CATEGORY_WALLPAPERS) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.FAVOURITES) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.DELETE_FAVOURITES) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.delete);
        } else if (apiRequest.getType() == ApiConstants.RequestType.ADD_FAVOURITES) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.adding_favourites);
        } else if (apiRequest.getType() == ApiConstants.RequestType.DOWNLOAD) {
            // Only this branch adds the path to the url; for example, a DOWNLOAD request with path
            // "p" uses API_URL followed by "p". That same path is still passed to setPath below.
            url = ApiConstants.Urls.API_URL + apiRequest.getPath();
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.COMMENTS) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.ADID) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.PACKEGE) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.APPLIST) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.GETREFFRAL) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.GETTRANSECTION) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else if (apiRequest.getType() == ApiConstants.RequestType.ADD_COMMENTS) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.add_comment);
        } else if (apiRequest.getType() == ApiConstants.RequestType.UPDATE_PROFILE) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.updating);
        } else if (apiRequest.getType() == ApiConstants.RequestType.UPDATE_COINS) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.coins);
        } else if (apiRequest.getType() == ApiConstants.RequestType.LOGIN) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.login);
        } else if (apiRequest.getType() == ApiConstants.RequestType.REGISTER) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.register);
        } else if (apiRequest.getType() == ApiConstants.RequestType.REGISTER_REDEEM_USER) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.redeem);
        } else if (apiRequest.getType() == ApiConstants.RequestType.FORGOT) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.reset);
        } else if (apiRequest.getType() == ApiConstants.RequestType.SEARCH) {
            url = ApiConstants.Urls.API_URL;
            message = ResourceUtil.getString(this.context, R.string.loading);
        } else {
            // With an unmatched type, url, message and type all reach the builder as null.
            type = null;
        }
        // The HTTP method is always POST, whatever the request type.
        new ApiClient.Builder().setContext(this.context).setMessage(message).setUrl(url).setMethod(ApiConstants.HttpMethod.POST.name()).setPath(apiRequest.getPath()).setParams(apiRequest.getParams()).setBody(apiRequest.getBody()).setTag(apiRequest.getTag()).setCallback(apiRequest.getCallback()).setHeaders(apiRequest.getHeaders()).setType(type).execute();
    }
}
