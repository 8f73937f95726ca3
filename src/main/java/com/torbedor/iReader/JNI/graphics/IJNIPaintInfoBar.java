package com.torbedor.iReader.JNI.graphics;

import android.graphics.Canvas;

import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;

/**
 * Draws the reader's information bar for the native reader.
 */
public interface IJNIPaintInfoBar {
    void drawToCanvas(JNIInformation information, Canvas c, JNIInformationbarArea area, boolean useForePaint);

    void setPaintParam(int nTypeFace_style, float nHZ_SIZE);
}
