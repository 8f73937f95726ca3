/*
 * Contract behind CoreContext's path and file-writing calls, resolved by the Router through
 * IMPL_PATH.
 */
package com.torbedor.app.api;

import com.torbedor.router.api.IProvider;

public interface ICoreContextProvider extends IProvider {

    String IMPL_PATH = "/app/ICoreContextProviderImpl";

    String getPrimaryPath();

    String getSecondaryPath();

    String getTempPath();

    void writeBytes(String fileName, byte[] bytes);

    boolean saveBytes(String fullPath, byte[] buf);
}
