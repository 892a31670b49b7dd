/*
 * Holds one app-wide BizCallBack in a static field read through getBizCallBack, so readers must
 * check for null before asking it; each set replaces the previous callback.
 */
package com.dradara.excel_lib_rary.util;

/**
 * Lets the app that uses the library decide on business rules, such as whether a remote file may
 * be downloaded (imported) now.
 */
public class WpsHelper {
    private static BizCallBack bizCallBack;

    public static BizCallBack getBizCallBack() {
        return bizCallBack;
    }

    /**
     * Null removes the callback, and everything is allowed again.
     */
    public static void setBizCallBack(BizCallBack callBack) {
        bizCallBack = callBack;
    }

    public interface BizCallBack {
        /**
         * @return false to refuse downloading a remote file
         */
        boolean canImportFile();
    }
}
