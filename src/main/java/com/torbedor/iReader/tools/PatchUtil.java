package com.torbedor.iReader.tools;

import com.torbedor.utils.LOG;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import apk.manifest.ZipManifestReader;
import io.sigpipe.jbsdiff.Patch;

/**
 * Applies a bsdiff patch (jbsdiff).
 */
public class PatchUtil {

    /**
     * Writes newPath from oldPath and patchPath; on failure newPath is not written and false is
     * returned.
     */
    public static boolean patch(String oldPath, String newPath, String patchPath) {
        try {
            byte[] oldBytes = ZipManifestReader.readStream(new FileInputStream(oldPath));
            byte[] patchBytes = ZipManifestReader.readStream(new FileInputStream(patchPath));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Patch.patch(oldBytes, patchBytes, out);
            try (FileOutputStream file = new FileOutputStream(newPath)) {
                out.writeTo(file);
            }
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }
}
