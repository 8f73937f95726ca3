package com.torbedor.iReader.JNI.parser;

/**
 * One chapter of a book.
 */
public class ChapterItem {
}
