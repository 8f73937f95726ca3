/*
 * Font lookups that TypeFaceManager delegates to, registered with the Router at IMPL_PATH. There
 * is one method for each query TypeFaceManager overrides.
 */
package com.torbedor.app.api;

import android.graphics.Typeface;

import com.torbedor.router.api.IProvider;

public interface ITypeFaceManagerProvider extends IProvider {

    String IMPL_PATH = "/app/ITypeFaceManagerProviderImpl";

    Typeface getTypeFace(String fontName, int style);

    boolean isSystemFontSupport(String systemFontName);

    boolean isHyFontSupport(String hyFontName);

    String getHyFontPath(String hyFontName);
}
