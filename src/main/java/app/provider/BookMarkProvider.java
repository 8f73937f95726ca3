/*
 * Provider contract, with a PATH constant, for saving and querying a book's chapter bookmarks.
 * Lookups and additions take a long chapter id, while hasBookmark takes an int chapter index, so
 * callers must pass the matching kind of value.
 */
package app.provider;

import com.torbedor.router.api.IProvider;

import java.util.ArrayList;

import model.Bookmark;

public interface BookMarkProvider<T extends Bookmark> extends IProvider {
    String PATH = "/app/BookMarkProviderImpl";

    T findBookmarkById(long chapterId);

    long insertBookmark(T bookmark);

    boolean deleteBookmark(T bookmark);

    /**
     * 添加书签
     *
     * @return 返回插入的id
     */
    long addBookmark(long chapterId, String title);

    /**
     * 获取所有书签
     */
    ArrayList<T> getBookmarks();

    /**
     * 获取当前书签
     */
    T getBookmark();

    /**
     * 是否有书签
     *
     * @return 当前章节是否有书签
     */
    boolean hasBookmark(int chapterIndex);

    /**
     * 保存书签
     *
     * @return 是否保存成功
     */
    boolean saveBookmarks(ArrayList<T> mBookMarkList);
}
