/*
 * OssManager calls exactly one of these per download, and success receives the absolute path.
 */
package com.dradara.excel_lib_rary.oss;

/**
 * Hears how a download ends. Both calls come on the download thread, not the main thread.
 */
public interface OssDownloadListener {
    void success(String filePath);

    void failure(Exception e);
}
