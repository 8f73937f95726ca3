/*
 * Contract that BitmapMgr forwards every call to. The Router finds the implementation by the
 * IMPL_PATH key, so an implementation has to be registered at exactly that path.
 */
package com.torbedor.app.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.torbedor.router.api.IProvider;

public interface IBitmapMgrProvider extends IProvider {

    String IMPL_PATH = "/app/IBitmapMgrProviderImpl";

    void drawBookSideToBitmap(Canvas c, RectF mDestRect, RectF mRectFDestShadow);

    Bitmap getBitmapWH(int width, int height, Bitmap.Config config);

    Bitmap getBitmapWH_BgGL(int requestW, int requestH, String url, int bgType, RectF rectFDest, RectF mShadowRectLeft, RectF mShadowRectRight);

    Bitmap getBitmapWH_BgGL(int requestW, int requestH, int bookId, int bgType, RectF bgRect, RectF mLShadowRectF, RectF mRShadowRectF);
}
