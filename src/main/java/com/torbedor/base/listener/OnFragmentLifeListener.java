package com.torbedor.base.listener;

import com.torbedor.base.FragmentBase;

/**
 * Implemented by an activity that wants to hear when its FragmentBase children resume or pause.
 */
public interface OnFragmentLifeListener {
    void onResume(FragmentBase fragment);

    void onPause(FragmentBase fragment);
}
