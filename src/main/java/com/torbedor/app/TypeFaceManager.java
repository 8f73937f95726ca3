/*
 * Singleton ITypefaceManager that answers font queries by delegating to an
 * ITypeFaceManagerProvider, which the constructor fetches from the Router. If no provider was
 * found, each query returns a neutral fallback: false for both support checks, an empty string for
 * the font path and null for the typeface. Callers must handle those values.
 */
package com.torbedor.app;

import android.graphics.Typeface;

import com.torbedor.app.api.ITypeFaceManagerProvider;
import com.torbedor.iReader.JNI.graphics.ITypefaceManager;
import com.torbedor.router.api.Router;

public class TypeFaceManager implements ITypefaceManager {

    /**
     * Created eagerly during class initialisation, so the Router lookup runs the first time this
     * class is used. The constructor is public, so separate instances with their own lookup can
     * still be made.
     */
    public final static TypeFaceManager mInstance = new TypeFaceManager();
    public ITypeFaceManagerProvider mProvider;

    public TypeFaceManager() {
        mProvider = (ITypeFaceManagerProvider) Router.getInstance().getProvider(ITypeFaceManagerProvider.IMPL_PATH);
    }

    public static TypeFaceManager getInstance() {
        return mInstance;
    }

    @Override
    public boolean isSystemFontSupport(String systemFontName) {
        if (mProvider != null) {
            return mProvider.isSystemFontSupport(systemFontName);
        }
        return false;

    }

    @Override
    public boolean isHyFontSupport(String hyFontName) {
        if (mProvider != null) {
            return mProvider.isHyFontSupport(hyFontName);
        }
        return false;

    }

    @Override
    public String getHyFontPath(String hyFontName) {
        if (mProvider != null) {
            return mProvider.getHyFontPath(hyFontName);
        }
        return "";
    }

    @Override
    public Typeface getTypeFace(String fontName, int style) {
        if (mProvider != null) {
            return mProvider.getTypeFace(fontName, style);
        }
        return null;
    }
}
