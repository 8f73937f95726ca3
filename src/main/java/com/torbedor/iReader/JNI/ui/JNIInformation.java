package com.torbedor.iReader.JNI.ui;

/**
 * Information the native reader hands to the info-bar painter.
 */
public class JNIInformation {
}
