package com.meldavel.cms.sina.weibo.login;

import com.google.gson.Gson;

/**
 * A Weibo user's profile as users/show answers it; only its id is read.
 */
public class User {
    public String id;

    public static User parse(String json) {
        // Unknown keys are ignored, so only id is filled.
        return new Gson().fromJson(json, User.class);
    }
}
