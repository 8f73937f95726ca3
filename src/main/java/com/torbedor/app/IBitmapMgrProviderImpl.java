/*
 * Registers with the router under IBitmapMgrProvider.IMPL_PATH and forwards every bitmap call to
 * the object the router returns for IReaderProvider.PATH. That object does the drawing and the
 * bitmap creation. It is fetched from the router on each call rather than kept in a field.
 */
package com.torbedor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.torbedor.app.api.IBitmapMgrProvider;
import com.torbedor.base.router.IReaderProvider;
import com.torbedor.router.annotation.Provider;
import com.torbedor.router.api.Router;

/**
 * Hands each bitmap call to the reader plugin's provider.
 */
@Provider(path = IBitmapMgrProvider.IMPL_PATH)
public class IBitmapMgrProviderImpl implements IBitmapMgrProvider {

    private static IReaderProvider reader() {
        // The cast fails at run time if the object registered at this path is not an
        // IReaderProvider.
        return (IReaderProvider) Router.getInstance().getProvider(IReaderProvider.PATH);
    }

    @Override
    public void drawBookSideToBitmap(Canvas c, RectF mDestRect, RectF mRectFDestShadow) {
        reader().drawBookSideToBitmap(c, mDestRect, mRectFDestShadow);
    }

    @Override
    public Bitmap getBitmapWH(int width, int height, Bitmap.Config config) {
        return reader().getBitmapWH(width, height, config);
    }

    @Override
    public Bitmap getBitmapWH_BgGL(int requestW, int requestH, String url, int bgType, RectF rectFDest, RectF mShadowRectLeft, RectF mShadowRectRight) {
        // The two getBitmapWH_BgGL overloads differ only in naming the background by url or by
        // bookId; both map to createBgGL.
        return reader().createBgGL(requestW, requestH, url, bgType, rectFDest, mShadowRectLeft, mShadowRectRight);
    }

    @Override
    public Bitmap getBitmapWH_BgGL(int requestW, int requestH, int bookId, int bgType, RectF bgRect, RectF mLShadowRectF, RectF mRShadowRectF) {
        return reader().createBgGL(requestW, requestH, bookId, bgType, bgRect, mLShadowRectF, mRShadowRectF);
    }
}
