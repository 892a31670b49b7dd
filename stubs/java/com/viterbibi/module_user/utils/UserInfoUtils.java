// Stand-in for the maker's shared user module (com.viterbibi.module_user), which is not served.
package com.viterbibi.module_user.utils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.viterbibi.module_user.entity.UserInfoEntity;

/**
 * Holds the signed-in user and keeps it in MMKV, so it survives a restart.
 */
public class UserInfoUtils {
    private static final String KEY_USER = "user_info_entity";
    private static UserInfoUtils instance;

    private volatile UserInfoEntity userInfoEntity;

    public static synchronized UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    /**
     * Restores the user saved by an earlier start; none saved means signed out.
     */
    public void localLogin() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER);
        userInfoEntity = json == null ? null : new Gson().fromJson(json, UserInfoEntity.class);
    }

    /**
     * The signed-in user, or null.
     */
    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    /**
     * Signs the user in and saves it; null signs out and forgets the saved user.
     */
    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        if (userInfoEntity == null) {
            MMKV.defaultMMKV().removeValueForKey(KEY_USER);
        } else {
            MMKV.defaultMMKV().encode(KEY_USER, new Gson().toJson(userInfoEntity));
        }
    }
}
