package model;

/**
 * A bookmark in a book.
 */
public class Bookmark {
}
