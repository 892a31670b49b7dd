// Stand-in for the document reader view of Tencent's TBS SDK (com.tencent.smtt.sdk.TbsReaderView):
// the served tbssdk's constructor always throws, so this renders in its place. It takes the
// document types the reader shows and displays the name of the file it was given.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TYPES = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private final TextView page;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the reader takes files of this type (the extension without the dot). */
    public boolean preOpen(String fileType, boolean download) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        page.setText(new File(bundle.getString("filePath", "")).getName());
    }

    public void onStop() {
        page.setText("");
    }
}
