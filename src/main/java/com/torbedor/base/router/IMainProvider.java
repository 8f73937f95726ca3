package com.torbedor.base.router;

import android.os.Bundle;

import com.torbedor.router.api.IProvider;

/**
 * What the host's main screen offers to plugins.
 */
public interface IMainProvider extends IProvider {
    void changeTab(int tag, Bundle paramsBundle);

    String test();
}
