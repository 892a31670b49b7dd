package com.brarefen.wordone.util;

/**
 * Keys of the values screens hand back in their result intents.
 */
public class ExcelEditResultCode {
    /** How many records the record screen still lists when it closes. */
    public static final String RECORD_PARATER_NUM = "record_parater_num";
}
