/*
 * Plain holder for one text course: TextCourseActivity builds these in code and appends fileName
 * to the server's /course/ path to open the document.
 */
package com.brarefen.wordone.model.entity;

/**
 * A text course: a title, a cover drawable and the name of its document on the server's
 * /course/ folder.
 */
public class CourseModel {
    public String title;
    public String fileName;
    public int image;

    public CourseModel(String title, String fileName, int image) {
        this.title = title;
        this.fileName = fileName;
        this.image = image;
    }
}
