// Stand-in for the maker's shared user module (com.viterbibi.module_user), which is not served.
package com.viterbibi.module_user.utils;

/**
 * Request codes of the user screens, and the extra asking them to return a result.
 */
public class UserRequestCode {
    public static final String COMMON_RESULT_FLAG = "common_result_flag";
    public static final int LOGIN_USER_REQUEST = 0x1101;
    public static final int SHOW_USER_INFO_REQUEST = 0x1102;
}
