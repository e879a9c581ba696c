/*
 * The in-activity version of the exit prompt. It shares its layout with ExitActivity and registers
 * with the host activity each time its view is created, so its inherited onBack removes it.
 */
package com.com.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xx.xxvi.xxvidownloder.R;

/**
 * Asks whether to exit: Yes closes the app, No closes this screen as back does.
 */
public class ExitFragment extends BaseFragment implements MainActivity.OnBackListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMainActivity().addListener(this);
        View rootView = inflater.inflate(R.layout.exit, container, false);
        rootView.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends every activity of the host's task affinity, not only the activity hosting
                // this fragment.
                getActivity().finishAffinity();
            }
        });
        rootView.findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes No through the activity's back handling instead of removing the fragment
                // directly, so it follows whatever path back takes.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
}
