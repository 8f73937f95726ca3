/*
 * Subclasses androidx FileProvider without adding code, so it inherits FileProvider's content URI
 * file sharing unchanged.
 */
package com.torbedor.update.provider;

import androidx.core.content.FileProvider;

public class FileShareProvider extends FileProvider {
}
