/*
 * Reports whether an operation ended with onSuccess or onFailure.
 */
package cn.lanlarex.www.utils;

/**
 * Outcome of a file operation such as FileUtils.saveBitmapToFile.
 */
public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
