/*
 * Shows a fixed list of text courses. onCreate sets the layout and builds the view, and the
 * adapter is filled from courses(). A tap on a row goes through showCourse, which starts
 * YulanActivity with the course document's server address and its file name. Nothing is loaded
 * from the network in this screen.
 */
package com.brarefen.wordone.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.CourseModel;
import com.brarefen.wordone.ui.activity.yulan.YulanActivity;
import com.brarefen.wordone.ui.adapter.TextCourseAdapter;
import com.viterbibi.module_common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the text (document) courses from a fixed list. A tap opens that course's document from
 * the server's /course/ folder in the preview screen.
 */
public class TextCourseActivity extends BaseActivity {

    private TextCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_course);
        // Called after setContentView because initView looks up views by id in the content just
        // set.
        initView(null);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener hands back the tapped CourseModel, so showCourse needs no lookup by
        // position.
        adapter = new TextCourseAdapter(this, new TextCourseAdapter.TextCourseAdapterListener() {
            @Override
            public void onClickItem(int position, CourseModel model) {
                showCourse(model);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(courses());
    }

    /**
     * The course list is fixed in code; each entry names its document on the server.
     */
    private List<CourseModel> courses() {
        List<CourseModel> list = new ArrayList<>();
        list.add(new CourseModel("Word入门：新建、保存与打开文档", "word_start.docx", R.mipmap.aa_tu_7));
        list.add(new CourseModel("文字格式与段落设置", "word_format.docx", R.mipmap.aa_tu_8));
        list.add(new CourseModel("插入表格与图片", "word_table.docx", R.mipmap.aa_tu_9));
        list.add(new CourseModel("页眉页脚与自动目录", "word_toc.docx", R.mipmap.aa_tu_10));
        return list;
    }

    private void showCourse(CourseModel model) {
        Intent intent = new Intent(this, YulanActivity.class);
        // The server base comes from the wordone.server system property when it is set, else from
        // the default; for example, fileName word_start.docx gives base + /course/word_start.docx.
        intent.putExtra("path", System.getProperty("wordone.server", "https://templates.example")
                + "/course/" + model.fileName);
        // Sent alongside the path as its own extra; it equals the last segment of that path.
        intent.putExtra("fileName", model.fileName);
        startActivity(intent);
    }
}
