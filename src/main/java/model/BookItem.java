package model;

/**
 * A book.
 */
public class BookItem {
}
