/*
 * A loaded banner exposes its AdInfo, price string and view; the listener gets an error code or
 * the loaded list.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

import ad.config.AdInfo;

/** A loaded banner ad. */
public interface UnionBannerAd {

    AdInfo getAdInfo();

    String getCpm();

    View getView();

    interface UnionBannerAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionBannerAd> ads);
    }
}
