package model;

/**
 * A note in a book.
 */
public class BookNote {
}
