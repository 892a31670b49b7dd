/*
 * Room entity for one video: a single row holds both the favourite and the history flags with
 * their times, so a video that is in both lists is still one row keyed by vid.
 */
package com.brarefen.wordone.model.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One video of an album as the video API lists it, plus its favourite (isShou/shouTime) and
 * history (isLishi/lishiTime) state. Stored by vid, so saving a video again replaces its row.
 */
@Entity
public class VideoModel {
    @PrimaryKey
    @NonNull
    public String vid = "";
    //所属专辑id
    public String pid;
    public String title;
    public String image;
    //专辑中的集数标题
    public String index;
    //时长，如 "05:12"
    public String duration;
    //在专辑列表中的序号
    public int position;
    public int watched;
    //1 已收藏
    public int isShou;
    public long shouTime;
    //1 在观看记录中
    public int isLishi;
    public long lishiTime;
}
