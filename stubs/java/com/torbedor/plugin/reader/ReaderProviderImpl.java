// Stand-in for the reader plugin (pluginwebdiff_reader_shortstory), which is not served: its
// provider at IReaderProvider.PATH. openBook keeps the last book asked for and logs it; drawing
// calls give blank bitmaps of the asked size and draw nothing; typefaces come from
// Typeface.create. It brings no fonts, DRM core or page layout of its own.
package com.torbedor.plugin.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;

import com.torbedor.base.router.IReaderProvider;
import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;
import com.torbedor.router.annotation.Provider;
import com.torbedor.utils.LOG;

import java.util.Map;

@Provider(path = IReaderProvider.PATH)
public class ReaderProviderImpl implements IReaderProvider {
    public static final String TAG = "ReaderProviderImpl";

    /**
     * The last book openBook was asked for.
     */
    public int mBookId;
    public int mBookGroupId;
    public String mSource;
    public Bundle mBundle;

    @Override
    public boolean initReader(ClassLoader loader) {
        return true;
    }

    @Override
    public void addTTSMark(String sURL, String postion, boolean isHighLight) {
    }

    @Override
    public Bitmap getBitmapWH(int width, int height, Bitmap.Config bgColor) {
        return Bitmap.createBitmap(width, height, bgColor);
    }

    @Override
    public boolean getDrmCore(String funcName, byte[] byteData) {
        return false;
    }

    @Override
    public boolean initBuildInfo(Map<String, ?> map) {
        return true;
    }

    @Override
    public void setDrmCore(String funcName, byte[] byteData) {
    }

    @Override
    public void setPaintParam(int paintColor, float paintTextSize) {
    }

    @Override
    public String getHyFontPath(String font) {
        return "";
    }

    @Override
    public boolean isHyFontSupport() {
        return false;
    }

    @Override
    public boolean isSystemFontSupport(String font) {
        return false;
    }

    @Override
    public Bitmap createBgGL(int width, int height, int color, int type, RectF drawRectF, RectF drawRectFL, RectF drawRectFR) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap createBgGL(int width, int height, String path, int type, RectF drawRectF, RectF drawRectFL, RectF drawRectFR) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Typeface getTypeFace(String fontName, int isBold) {
        return Typeface.create(fontName, isBold);
    }

    @Override
    public void drawBookSideToBitmap(Canvas canvas, RectF drawRectF, RectF rRectF) {
    }

    @Override
    public boolean isPositionInCurPage(String pos) {
        return false;
    }

    @Override
    public void drawToCanvas(JNIInformation info, Canvas canvas, JNIInformationbarArea infoBarArea, boolean isDoNetRefresh) {
    }

    @Override
    public void openBook(int bookId, int bookGroupId, String source, Bundle bundle) {
        mBookId = bookId;
        mBookGroupId = bookGroupId;
        mSource = source;
        mBundle = bundle;
        LOG.I(TAG, "openBook bookId: " + bookId + " bookGroupId: " + bookGroupId + " source: " + source);
    }
}
