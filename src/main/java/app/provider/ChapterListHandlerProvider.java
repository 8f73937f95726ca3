/*
 * Provider contract, with two path constants, that loads a book's chapter list and reports
 * progress through ChapterLoadListener. After loading, callers query the chapter count,
 * completion, paging and the current chapter index.
 */
package app.provider;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.router.api.IProvider;

import java.util.ArrayList;

import model.BookItem;

public interface ChapterListHandlerProvider extends IProvider {
    String PATH_EPUB = "app/read/ChapterListHandlerEPUBImpl";
    String PATH_EBK = "app/read/ChapterListHandlerEBKImpl";

    ArrayList<ChapterItem> loadChapters(BookItem mBook, ChapterLoadListener listener);

    int getChapterCount();

    boolean isComplete();

    ArrayList<ChapterItem> getChapters(boolean isSearch, int pageCount, boolean param);

    int getPageCount();

    int getChapterIndex();


    /**
     * Callbacks that a loader fires as chapter loading starts, progresses, finds chapters and
     * ends.
     */
    interface ChapterLoadListener {
        void onChapterFound(int pageIndex, int mPageCount);

        void onProgress(int progress);

        void onLoadEnd(boolean isHasChapter, boolean hasNext);

        void onLoadStart(boolean b);
    }
}
