/*
 * Supplies the reader with directories built from the app context on each call, every one ending
 * in a slash so callers can append a file name. writeBytes stores a file under the primary path
 * through saveBytes. saveBytes creates missing parent folders and reports success as a boolean.
 */
package com.torbedor.app;

import android.content.Context;

import com.torbedor.app.api.ICoreContextProvider;
import com.torbedor.router.annotation.Provider;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.LOG;
import com.torbedor.utils.PATH;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's storage paths for the reader: primary <filesDir>/<PATH.FOLDER_NAME>/, secondary
 * <external files dir, else filesDir>/, temp <cacheDir>/.
 */
@Provider(path = ICoreContextProvider.IMPL_PATH)
public class ICoreContextProviderImpl implements ICoreContextProvider {

    @Override
    public String getPrimaryPath() {
        return ContextUtils.getContext().getFilesDir() + "/" + PATH.FOLDER_NAME + "/";
    }

    @Override
    public String getSecondaryPath() {
        Context context = ContextUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        return (dir != null ? dir : context.getFilesDir()) + "/";
    }

    @Override
    public String getTempPath() {
        return ContextUtils.getContext().getCacheDir() + "/";
    }

    @Override
    public void writeBytes(String fileName, byte[] bytes) {
        // The result of saveBytes is dropped, so a failed write only shows in the log.
        saveBytes(getPrimaryPath() + fileName, bytes);
    }

    /**
     * @return false when the file could not be written
     */
    @Override
    public boolean saveBytes(String fullPath, byte[] buf) {
        File file = new File(fullPath);
        // The result of mkdirs is ignored; if the folder still does not exist, opening the stream
        // throws and false is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buf);
            return true;
        } catch (IOException e) {
            LOG.e(e);
            return false;
        }
    }
}
