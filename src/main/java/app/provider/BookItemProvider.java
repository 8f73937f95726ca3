/*
 * Provider contract, with a PATH constant, for storing book list items and looking them up by id,
 * file path or key.
 */
package app.provider;

import com.torbedor.router.api.IProvider;

import model.BookItem;

public interface BookItemProvider<T extends BookItem> extends IProvider {
    String PATH = "/app/BookItemProviderImpl";

    // 保存列表item数据
    long insertItem(T item);

    void removeItem(int filePath);

    void saveItem(T bookItem);

    T findItemById(long id);

    T findItemByPath(String path);

    T findItemByKey(String key);
}
