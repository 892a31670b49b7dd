/*
 * Maps document names to the editor's one-letter types and builds local download paths. Both go
 * through getExtension, which looks only at the text after the last slash and the last dot. Paths
 * are placed in the folder set as Config's download path, and scan asks the system media scanner
 * to index a finished file.
 */
package com.dradara.excel_lib_rary.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.dradara.excel_lib_rary.data.net.WpsClient;

import java.io.File;
import java.util.Locale;

/**
 * File names and types of the documents the library handles.
 */
public class FileUtil {

    /**
     * The editor's file type for a file name or url: w (text), s (sheet), p (slides), f (pdf).
     *
     * @throws IllegalArgumentException for any other type
     */
    public static String getServerArgumentFileType(String fileName) {
        // Case is ignored, so Report.DOCX gives w, while a name with no dot has an empty extension
        // and ends in the exception.
        String ext = getExtension(fileName).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
            case "docx":
                return "w";
            case "xls":
            case "xlsx":
                return "s";
            case "ppt":
            case "pptx":
                return "p";
            case "pdf":
                return "f";
            default:
                throw new IllegalArgumentException("unknown file type: " + fileName);
        }
    }

    /**
     * The local file in the download folder for a remote file: its name, with the extension of
     * the remote key when the name has none.
     */
    public static File creteFilePath(String name, String key) {
        // The download path must be set before this call; a null path makes new File throw a
        // NullPointerException.
        File folder = new File(WpsClient.getAppConfig().getDownloadPath());
        String fileName = name;
        if (getExtension(name).isEmpty() && !getExtension(key).isEmpty()) {
            // For example, the name report and the key docs/abc.xlsx give report.xlsx, while the
            // name report.doc keeps its own extension whatever the key.
            fileName = name + "." + getExtension(key);
        }
        return new File(folder, fileName);
    }

    /**
     * Tells the media scanner about a new file, so other apps can find it.
     */
    public static void scan(String filePath, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    /**
     * The part after the last dot of the last path segment; "" when there is none.
     */
    private static String getExtension(String name) {
        // Without a slash, lastIndexOf returns -1 and the whole name is kept. For a/b.c/d, the dot
        // in b.c is ignored and the result is empty.
        String last = name.substring(name.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1);
    }
}
