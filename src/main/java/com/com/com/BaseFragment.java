package com.com.com;

import androidx.fragment.app.Fragment;

/**
 * The screens of MainActivity. A screen that listens for back stops listening when it is destroyed.
 */
public class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this instanceof MainActivity.OnBackListener) {
            BackStack.instance().remove((MainActivity.OnBackListener) this);
        }
    }
}
