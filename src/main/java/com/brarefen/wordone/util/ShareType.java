/*
 * Declaration order gives SHARE_WECHAT ordinal 0 and SHARE_QQ ordinal 1.
 */
package com.brarefen.wordone.util;

/**
 * The apps a document can be handed to.
 */
public enum ShareType {
    SHARE_WECHAT,
    SHARE_QQ
}
