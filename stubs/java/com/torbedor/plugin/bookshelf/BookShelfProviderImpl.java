// Stand-in for the bookshelf plugin (pluginwebdiff_bookshelf_jiben), which is not served: its
// provider at /plugin/pluginwebdiff_bookshelf_jiben/bookshelf. The stand-in shows no shelf, so it
// never handles a back press.
package com.torbedor.plugin.bookshelf;

import com.torbedor.base.router.IBookShelfProvider;
import com.torbedor.router.annotation.Provider;

@Provider(path = "/plugin/pluginwebdiff_bookshelf_jiben/bookshelf")
public class BookShelfProviderImpl implements IBookShelfProvider {

    @Override
    public boolean back() {
        return false;
    }
}
