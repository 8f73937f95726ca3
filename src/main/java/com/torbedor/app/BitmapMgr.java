/*
 * Static facade for bitmap work. Each method looks up the IBitmapMgrProvider registered under its
 * IMPL_PATH through the Router, passes its arguments through unchanged and returns the provider's
 * result. The lookup is repeated on every call rather than cached, so whichever provider the
 * Router returns at that moment does the work.
 */
package com.torbedor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.torbedor.app.api.IBitmapMgrProvider;
import com.torbedor.router.api.Router;

public class BitmapMgr {

    public static IBitmapMgrProvider getProvider() {
        return (IBitmapMgrProvider) Router.getInstance().getProvider(IBitmapMgrProvider.IMPL_PATH);
    }

    public static void drawBookSideToBitmap(Canvas canvas, RectF position, RectF bounds) {
        getProvider().drawBookSideToBitmap(canvas, position, bounds);
    }

    public static Bitmap getBitmapWH(int width, int height, Bitmap.Config config) {
        return getProvider().getBitmapWH(width, height, config);
    }

    /**
     * This overload identifies the background image by a URL string. The overload below identifies
     * it by a numeric book id; both forward the same size and rectangle arguments.
     */
    public static Bitmap getBitmapWH_BgGL(int width, int height, String url, int bgType, RectF bgRect, RectF mRectFSrc, RectF mRectFDest) {
        return getProvider().getBitmapWH_BgGL(width, height, url, bgType, bgRect, mRectFSrc, mRectFDest);
    }

    public static Bitmap getBitmapWH_BgGL(int requestW, int requestH, int bookId, int bgType, RectF bgRect, RectF mRectFSrc, RectF mRectFDest) {
        return getProvider().getBitmapWH_BgGL(requestW, requestH, bookId, bgType, bgRect, mRectFSrc, mRectFDest);
    }
}
