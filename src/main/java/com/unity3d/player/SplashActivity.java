package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.ad.AdManager;

/**
 * The splash-ad screen the game opens (UnityInteractHelper.loadSplashAd / loadNewSplashAd). Extras:
 * "bottom", the height (dp) left under the ad, and "isHotStart", 1 for the hot-start slot. It
 * closes when the ad is skipped, times out, ends or fails.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        int bottom = getIntent().getIntExtra("bottom", 0);
        int slotId = getIntent().getIntExtra("isHotStart", 0) == 1
                ? AdManager.getHotAdIdSplash() : AdManager.getAdIdSplash();
        AdManager.loadSplashAd(slotId, bottom, container, new AdManager.OnSplashAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
                finish();
            }

            @Override
            public void onAdFinish() {
                finish();
            }

            @Override
            public void onAdTimeOver() {
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        });
    }
}
