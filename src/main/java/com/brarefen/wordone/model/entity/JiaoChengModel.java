/*
 * Plain holder for a video course card; the constructor never sets name, so anything showing the
 * second line has to handle it being null.
 */
package com.brarefen.wordone.model.entity;

/**
 * A video course (album) card: pid is the album id passed to the player, title its name, name a
 * second line under it and image a drawable resource id for its cover.
 */
public class JiaoChengModel {
    public String pid;
    public String title;
    public String name;
    public int image;

    public JiaoChengModel(String pid, String title, int image) {
        this.pid = pid;
        this.title = title;
        this.image = image;
    }
}
