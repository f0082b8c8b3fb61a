package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.Bean.UserInfo;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user as JSON in SharedPreferences. getUser never returns null: with no
 * stored user it returns an empty UserInfo.
 */
public class UserManager {

    private static final String PREFS = "user";
    private static final String KEY_USER = "userInfo";

    public static UserInfo getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        UserInfo user = json == null ? null : new Gson().fromJson(json, UserInfo.class);
        return user != null ? user : new UserInfo();
    }

    public static void saveUser(Context context, UserInfo user) {
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
