/*
 * On create, sends one ADID request whose only param is type=ADID, with this activity as the
 * callback. A successful answer is parsed as a JSON object, its five config fields are merged into
 * the stored settings, and the next activity starts before this one finishes. Parse errors go
 * through onFailure, so a bad answer and a failed fetch both end with a toast and this activity
 * left open.
 */
package com.com.com;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.xxvi.xxvidownloder.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * The launcher: fetches the app's config from the API, stores it and opens NativeAdSplashActivity.
 * A failed fetch is told in a Toast and goes no further.
 */
public class StartActivity extends AppCompatActivity implements ApiRequest.Callback {

    private PreferencesStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onResponse saves through the same store.
        prefs = new PreferencesStore(this);
        prefs.submitRequest(new ApiRequest().setType(ApiConstants.RequestType.ADID)
                .setParams(Collections.singletonMap("type", ApiConstants.RequestType.ADID.name()))
                .setCallback(this));
    }

    @Override
    public void onResponse(ApiConstants.RequestType type, String response) {
        try {
            // getString throws JSONException when any of the five keys is missing. The throw comes
            // before saveSettings runs, so a partial config saves nothing.
            JSONObject config = new JSONObject(response);
            // Loaded first, so the profile's other values stay as they were.
            prefs.saveSettings(prefs.loadSettings()
                    .setTitle(config.getString(ApiConstants.PrefKeys.TITLE))
                    .setUpdateUrl(config.getString(ApiConstants.PrefKeys.UPDATE_URL))
                    .setLatestVersion(config.getString(ApiConstants.PrefKeys.LATEST_VERSION))
                    .setAdUnitId(config.getString(ApiConstants.PrefKeys.AD_UNIT_ID))
                    .setNativeAdUnitId(config.getString(ApiConstants.PrefKeys.NATIVE_AD_UNIT_ID)));
        } catch (JSONException e) {
            // Reuses onFailure, so a malformed answer shows the same toast as a network error.
            onFailure(type, e.toString());
            return;
        }
        startActivity(new Intent(this, NativeAdSplashActivity.class));
        // Finished so that back from the next screen does not return here.
        finish();
    }

    @Override
    public void onFailure(ApiConstants.RequestType type, String error) {
        // config_failed takes the error text as its format argument.
        Toast.makeText(this, getString(R.string.config_failed, error), Toast.LENGTH_LONG).show();
    }
}
