/*
 * Builds the home list's header in code: it inflates view_home_head into itself, fills in the
 * featured card's image and title, and wires three click areas to the listener given through
 * setOnItemListener.
 */
package com.brarefen.wordone.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarefen.wordone.R;

/**
 * Header of the home course list: a featured video course, an entry for the text courses and an
 * entry for more courses. Taps are reported to the HomeHeadViewListener.
 */
public class HomeHeadView extends LinearLayout {
    /**
     * The featured course: one of the albums MoreCourseActivityPresenter lists.
     */
    private static final String FEATURED_PID = "iqy_playlist549515102";
    /**
     * Set after construction; the click handlers read it only when a tap happens, so it must be
     * set before the first tap.
     */
    private HomeHeadViewListener listener;

    public HomeHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Fill the list's width when added as a header row.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot true puts the layout's views under this LinearLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_home_head, this, true);
        ImageView ivFeatured = findViewById(R.id.iv_featured);
        ivFeatured.setImageResource(R.mipmap.aa_tu_7);
        ((TextView) findViewById(R.id.tv_featured_title)).setText("Word 基础教学（26集） 从入门到精通");
        findViewById(R.id.layout_featured).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the featured card carries data, its album id; the other two entries report
                // the tap alone.
                listener.onItemClick(FEATURED_PID);
            }
        });
        findViewById(R.id.tv_text_course).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOtherClick();
            }
        });
        findViewById(R.id.tv_more_course).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickMore();
            }
        });
    }

    public void setOnItemListener(HomeHeadViewListener listener) {
        this.listener = listener;
    }

    public interface HomeHeadViewListener {
        /** The featured course was tapped; pid is its album id. */
        void onItemClick(String pid);

        /** The text-course entry was tapped. */
        void onOtherClick();

        /** The more-courses entry was tapped. */
        void onClickMore();
    }
}
