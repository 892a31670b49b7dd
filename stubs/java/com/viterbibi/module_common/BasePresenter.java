// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of every presenter: keeps the context it was made with.
 */
public abstract class BasePresenter<T> {
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public abstract void takeView(T view, Bundle data);

    public abstract void dropView();

    public abstract void pauseView();

    public abstract void resumeView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
