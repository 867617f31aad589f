package com.lannevel.union.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.ConfigStore;

/** Counts the rewarded videos shown today, in the app's store. */
public final class UnionRewardAdCountUtils {

    static final String KEY = "union_reward_ad_count_";

    public static void addRewardAdCount() {
        String key = KEY + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        ConfigStore.putInt(key, ConfigStore.getInt(key, 0) + 1);
    }
}
