package com.torbedor.iReader.JNI.ui;

/**
 * Area of the reader's information bar.
 */
public class JNIInformationbarArea {
}
