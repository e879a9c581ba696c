/*
 * Shows the settings layout and registers with the host activity for back. Its one button calls
 * MainActivity.checkForUpdate and shows an up-to-date toast only when that returns false.
 */
package com.com.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xx.xxvi.xxvidownloder.R;

/**
 * The settings screen: checks for an update. Back removes it.
 */
public class SettingsFragment extends BaseFragment implements MainActivity.OnBackListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called on every view creation; BaseFragment.onDestroy takes the screen out of BackStack.
        getMainActivity().addListener(this);
        View rootView = inflater.inflate(R.layout.settings, container, false);
        rootView.findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is an update, its dialog is the answer.
                if (!getMainActivity().checkForUpdate()) {
                    Toast.makeText(getActivity(), R.string.up_to_date, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
