// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the module's screens in code: a titled column in a scroll view, then texts, fields and
 * buttons added to it in order.
 */
public class ScreenViews {

    public static LinearLayout column(Activity activity, String title) {
        int pad = SizeUtil.dp2pxEx(activity, 16);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(column);
        activity.setContentView(scroll);
        text(column, title, 20).setPadding(0, 0, 0, pad);
        return column;
    }

    public static TextView text(LinearLayout parent, CharSequence text, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        parent.addView(view);
        return view;
    }

    public static EditText field(LinearLayout parent, String hint) {
        EditText view = new EditText(parent.getContext());
        view.setHint(hint);
        parent.addView(view);
        return view;
    }

    public static Button button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button view = new Button(parent.getContext());
        view.setText(text);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }
}
