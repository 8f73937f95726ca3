/*
 * Registers with the router under IPaintInfoBarProvider.IMPL_PATH and forwards the info-bar
 * drawing and paint setup calls unchanged. They go to the provider at IReaderProvider.PATH, which
 * is fetched from the router on each call.
 */
package com.torbedor.app;

import android.graphics.Canvas;

import com.torbedor.app.api.IPaintInfoBarProvider;
import com.torbedor.base.router.IReaderProvider;
import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;
import com.torbedor.router.annotation.Provider;
import com.torbedor.router.api.Router;

/**
 * Hands each info-bar call to the reader plugin's provider.
 */
@Provider(path = IPaintInfoBarProvider.IMPL_PATH)
public class IPaintInfoBarProviderImpl implements IPaintInfoBarProvider {

    private static IReaderProvider reader() {
        // The cast fails at run time if the object at this path is not an IReaderProvider.
        return (IReaderProvider) Router.getInstance().getProvider(IReaderProvider.PATH);
    }

    @Override
    public void drawToCanvas(JNIInformation information, Canvas c, JNIInformationbarArea area, boolean useForePaint) {
        reader().drawToCanvas(information, c, area, useForePaint);
    }

    @Override
    public void setPaintParam(int nTypeFace_style, float nHZ_SIZE) {
        reader().setPaintParam(nTypeFace_style, nHZ_SIZE);
    }
}
