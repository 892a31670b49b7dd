/*
 * Public fields with no constructor or logic; see_num and share_num stay 0 until something sets
 * them, and TemplateAdapter prints them as the 浏览 and 分享 counts.
 */
package com.brarefen.wordone.model.entity;

/**
 * One entry of the template catalogue (moban/word_data.json). name, url and classes come from the
 * catalogue; the list fills in the two display counts, and the preview keeps the favourite flag.
 */
public class TemplateFileModel {
    /** The file name the template is saved under in the download folder, e.g. "劳动合同.docx". */
    public String name;
    /** Where the template file is downloaded from. */
    public String url;
    /** The category label the template belongs to, e.g. "合同". */
    public String classes;
    public int see_num;
    public int share_num;
    /** 1 while the template is a favourite, else 0. */
    public int shoucang;
}
