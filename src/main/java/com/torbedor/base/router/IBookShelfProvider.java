package com.torbedor.base.router;

import com.torbedor.router.api.IProvider;

/**
 * What the bookshelf plugin offers to the host.
 */
public interface IBookShelfProvider extends IProvider {
    /**
     * @return true when the bookshelf handled the back press
     */
    boolean back();
}
