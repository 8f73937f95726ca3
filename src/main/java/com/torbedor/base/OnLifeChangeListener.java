package com.torbedor.base;

import android.os.Bundle;

/**
 * Implemented by tab fragments: told of tab clicks (true when the tab was already selected) and of
 * being shown or hidden.
 */
public interface OnLifeChangeListener {
    void onTabClick(boolean reClick, Bundle params);

    void onShow(Bundle params);

    void onHide(Bundle params);
}
