/*
 * Implements IJNIPaintInfoBar by forwarding both of its calls to an IPaintInfoBarProvider. The
 * provider is resolved from the Router once, when each instance is constructed.
 */
package com.torbedor.app;

import android.graphics.Canvas;

import com.torbedor.app.api.IPaintInfoBarProvider;
import com.torbedor.iReader.JNI.graphics.IJNIPaintInfoBar;
import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;
import com.torbedor.router.api.Router;

public class JNIPaintInfoBar implements IJNIPaintInfoBar {
    /**
     * Resolved in the field initialiser, so the lookup is never repeated for this instance. If the
     * Router gave null, both methods below quietly do nothing.
     */
    public IPaintInfoBarProvider mProvider = (IPaintInfoBarProvider) Router.getInstance().getProvider(IPaintInfoBarProvider.IMPL_PATH);

    @Override
    public void drawToCanvas(JNIInformation information, Canvas c, JNIInformationbarArea area, boolean useForePaint) {
        if (mProvider != null) {
            mProvider.drawToCanvas(information, c, area, useForePaint);
        }
    }

    @Override
    public void setPaintParam(int nTypeFace_style, float nHZ_SIZE) {
        if (mProvider != null) {
            mProvider.setPaintParam(nTypeFace_style, nHZ_SIZE);
        }
    }
}
