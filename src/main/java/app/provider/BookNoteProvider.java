/*
 * Provider contract, with a PATH constant, for a book's notes: single notes are inserted, updated
 * and deleted, while listing and presence checks work per chapter index.
 */
package app.provider;

import com.torbedor.router.api.IProvider;

import java.util.ArrayList;

import model.BookNote;

public interface BookNoteProvider<T extends BookNote> extends IProvider {
    String PATH = "/app/BookNoteProviderImpl";

    /**
     * 获取当前书的笔记
     */

    T getCurrentNote();

    void updateNote(T noteItem);

    boolean deleteNote(long id);

    /**
     * 获取当前章节的笔记
     */
    ArrayList<T> getNotes(int mChapterIndex);

    /**
     * 是否有笔记
     *
     * @return 当前章节是否有笔记
     */
    boolean hasNotes(int mChapterIndex);

    long insertNote(T note);
}
