/*
 * Gives each screen a typed handle to MainActivity and a default back action that removes the
 * fragment in its own transaction. On destroy, a screen that is a back listener is taken out of
 * BackStack, so a destroyed fragment is not left on top to receive back.
 */
package com.com.com;

import androidx.fragment.app.Fragment;

/**
 * The screens of MainActivity. A screen that listens for back stops listening when it is destroyed,
 * and unless it says otherwise, back removes it.
 */
public class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        // The cast throws ClassCastException when the host is another activity. Before the
        // fragment is attached, getActivity() returns null, and so does this method.
        return (MainActivity) getActivity();
    }

    public void onBack() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this instanceof MainActivity.OnBackListener) {
            BackStack.instance().remove((MainActivity.OnBackListener) this);
        }
    }
}
