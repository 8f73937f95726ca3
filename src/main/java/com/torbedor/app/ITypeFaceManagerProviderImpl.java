/*
 * Registers with the router under ITypeFaceManagerProvider.IMPL_PATH and forwards each font query
 * to the provider at IReaderProvider.PATH. That provider is fetched from the router on every call.
 */
package com.torbedor.app;

import android.graphics.Typeface;

import com.torbedor.app.api.ITypeFaceManagerProvider;
import com.torbedor.base.router.IReaderProvider;
import com.torbedor.router.annotation.Provider;
import com.torbedor.router.api.Router;

/**
 * Hands each font call to the reader plugin's provider.
 */
@Provider(path = ITypeFaceManagerProvider.IMPL_PATH)
public class ITypeFaceManagerProviderImpl implements ITypeFaceManagerProvider {

    private static IReaderProvider reader() {
        return (IReaderProvider) Router.getInstance().getProvider(IReaderProvider.PATH);
    }

    @Override
    public Typeface getTypeFace(String fontName, int style) {
        return reader().getTypeFace(fontName, style);
    }

    @Override
    public boolean isSystemFontSupport(String systemFontName) {
        return reader().isSystemFontSupport(systemFontName);
    }

    @Override
    public boolean isHyFontSupport(String hyFontName) {
        // hyFontName is not passed on; the reader provider gets one yes/no question, so every name
        // receives the same answer.
        return reader().isHyFontSupport();
    }

    @Override
    public String getHyFontPath(String hyFontName) {
        return reader().getHyFontPath(hyFontName);
    }
}
