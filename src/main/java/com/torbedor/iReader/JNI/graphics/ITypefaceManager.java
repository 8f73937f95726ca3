/*
 * Declares which system and Hy fonts are supported, a Hy font's path, and typefaces by name and
 * style.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Typeface;

/**
 * Fonts for the native reader.
 */
public interface ITypefaceManager {
    boolean isSystemFontSupport(String systemFontName);

    boolean isHyFontSupport(String hyFontName);

    String getHyFontPath(String hyFontName);

    Typeface getTypeFace(String fontName, int style);
}
