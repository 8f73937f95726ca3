package com.torbedor.base;

import androidx.fragment.app.Fragment;

import com.torbedor.base.listener.OnFragmentLifeListener;

/**
 * Reports its own onResume/onPause to the activity when the activity is an OnFragmentLifeListener.
 */
public class FragmentBase extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof OnFragmentLifeListener) {
            ((OnFragmentLifeListener) getActivity()).onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof OnFragmentLifeListener) {
            ((OnFragmentLifeListener) getActivity()).onPause(this);
        }
    }
}
