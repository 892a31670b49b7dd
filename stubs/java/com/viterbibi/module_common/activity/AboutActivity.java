// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.viterbibi.module_common.utils.AppConfigInfo;
import com.viterbibi.module_common.utils.ScreenViews;
import com.viterbibi.module_common.utils.SizeUtil;

/**
 * "关于我们": the app's icon, name, version and company from AppConfigInfo.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = ScreenViews.column(this, "关于我们");
        ImageView icon = new ImageView(this);
        icon.setImageResource(AppConfigInfo.app_icon);
        int size = SizeUtil.dp2pxEx(this, 72);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));
        ScreenViews.text(column, AppConfigInfo.APP_NAME, 18);
        ScreenViews.text(column, "版本号：" + AppConfigInfo.VERSION, 14);
        ScreenViews.text(column, AppConfigInfo.APP_COMPANY, 14);
    }
}
