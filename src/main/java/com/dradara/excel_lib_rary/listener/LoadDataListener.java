/*
 * RemoteResp calls all three methods on the main thread, so implementations may update views
 * directly.
 */
package com.dradara.excel_lib_rary.listener;

/**
 * Hears how a load goes: onStart first, then onSuccess with the data or onError with a message.
 */
public interface LoadDataListener<T> {
    void onStart();

    void onSuccess(T data);

    void onError(String msg);
}
