/*
 * Router-registered entry point that lets other modules switch the home tab: changeTab finds the
 * live activity named MainActivity in ActivityStack and forwards to its switchTab, otherwise it
 * only logs.
 */
package com.torbedor.ireadercartoon;

import android.app.Activity;
import android.os.Bundle;

import com.torbedor.base.router.IMainProvider;
import com.torbedor.utils.LOG;
import com.torbedor.router.annotation.Provider;
import com.torbedor.utils.ActivityStack;

@Provider(path = "/main/main/MainProviderImpl")
public class MainProviderImpl implements IMainProvider {
    public static final String TAG = "ZYPayUtil";

    @Override
    public void changeTab(int tag, Bundle paramsBundle) {
        LOG.E(TAG,"MainProviderImpl # changeTab()   tabIndex: "+tag);
        Activity mainActivity = ActivityStack.getInstance().getActivityByName("MainActivity");
        // instanceof also rejects a null lookup, so a missing activity only produces the log line.
        if (mainActivity instanceof MainActivity) {
            LOG.E(TAG,"MainProviderImpl # changeTab()   activity instanceof MainActivity ");
            ((MainActivity) mainActivity).switchTab(tag, paramsBundle);
        }else {
            LOG.E(TAG,"MainProviderImpl # changeTab()   ------activity不是 MainActivity------ ");
        }
    }

    @Override
    public String test() {
        return "壳工程调用";
    }

}
