/*
 * An activity with no behaviour beyond BaseActivity.
 */
package com.brarefen.wordone.ui.activity.yulan;

import com.viterbibi.module_common.activity.BaseActivity;

public class CourseDetailActivity extends BaseActivity {

}
