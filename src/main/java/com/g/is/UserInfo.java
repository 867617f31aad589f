/*
 * Holds six profile fields of a user, parsed once from JSON by fromJson and read only through
 * getters.
 */
package com.g.is;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The signed-in user's facts, as the app keeps them in JSON.
 */
public class UserInfo {
    private String userId;
    private String gender;
    private String createTime;
    private String yid;
    private String isTravel;
    private String age;

    /**
     * Returns null for null, empty or malformed JSON.
     */
    public static UserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            UserInfo info = new UserInfo();
            // optString gives "" for a missing key and turns non-string values into text, so
            // "age": 25 reads as "25".
            info.userId = jo.optString("user_id");
            info.gender = jo.optString("gender");
            info.createTime = jo.optString("create_time");
            info.yid = jo.optString("yid");
            info.isTravel = jo.optString("is_travel");
            info.age = jo.optString("age");
            return info;
        } catch (Exception e) {
            // Malformed JSON or a top-level array throws JSONException here, so callers must
            // handle a null result.
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getYid() {
        return yid;
    }

    public String getIsTravel() {
        return isTravel;
    }

    public String getAge() {
        return age;
    }
}
