/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.brarevio.newBean;

import android.support.v4.content.FileProvider;

public class DownLoadFileProvider extends FileProvider {
}
