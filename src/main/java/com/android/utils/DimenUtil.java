/*
 * Converts between dp, sp and pixel units and reads screen and window sizes. Most methods read
 * DisplayMetrics from the given context's resources, or from the WindowManager that the context
 * returns for the name StringFog.decrypt produces; dpToPixel alone uses the system-wide resources.
 * No state is kept between calls, so the methods can be called in any order, but two of them cast
 * the context to Activity.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.StringFog;

import java.util.Random;

public class DimenUtil {

  /**
   * Rounds to the nearest pixel for non-negative input by adding 0.5 before truncating; for
   * example 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, returned as 26.
   */
  public static int dp2px(Context ctx, float dpValue) {
    float scale = ctx.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public static float dpToPixel(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }

  /**
   * Returns a whole number from 0 to range minus one, widened to float; Random.nextInt throws
   * IllegalArgumentException when range is zero or negative.
   */
  public static float getRandomFloat(int range) {
    return new Random().nextInt(range);
  }

  public static int getRandomInt(int range) {
    return new Random().nextInt(range);
  }

  public static int getScreenHeight(Context ctx) {
    WindowManager windowManager =
            (WindowManager) ctx.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  public static int[] getScreenSizeDp(Context ctx) {
    int[] sizeDp = new int[2];
    WindowManager windowManager =
            (WindowManager) ctx.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;
    float density = displayMetrics.density;
    sizeDp[0] = (int) (width / density);
    sizeDp[1] = (int) (height / density);
    return sizeDp;
  }

  public static int getScreenWidth(Context ctx) {
    WindowManager windowManager =
            (WindowManager) ctx.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  /**
   * A null context returns 0, and a non-positive density is replaced by 1 to avoid dividing by
   * zero. The result is not truncated, so 1080 px at density 2.75 gives 392.73 + 0.5 = 393.23.
   */
  public static float getScreenWidthDp(Context context) {
    if (context == null) {
      return 0;
    }
    float density = context.getResources().getDisplayMetrics().density;
    if (density <= 0) {
      density = 1;
    }
    return (context.getResources().getDisplayMetrics().widthPixels / density) + 0.5f;
  }

  /**
   * Adds the top of the visible window frame to the full display height before converting to dp;
   * with top 63, height 2340 and density 3 the result is (63 + 2340) / 3 = 801. Any exception,
   * including a ClassCastException for a context that is not an Activity, yields 0.
   */
  public static int getTotalHeightDp(Context context) {
    if (context == null) {
      return 0;
    }
    try {
      Rect outRect = new Rect();
      Window window = ((Activity) context).getWindow();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
        window.getDecorView().getWindowVisibleDisplayFrame(outRect);
      }
      int statusBarHeight = outRect.top;
      int fullScreenHeightPx = context.getResources().getDisplayMetrics().heightPixels;
      float density = context.getResources().getDisplayMetrics().density;
      int fullScreenHeightDp = (int) ((statusBarHeight + fullScreenHeightPx) / density);
      return fullScreenHeightDp;
    } catch (Exception e) {
      return 0;
    }
  }

  public static int[] getWindowWidthAndHeight(Context context) {
    WindowManager windowManager = ((Activity) context).getWindowManager();
    int result[] =
            new int[]{
                    windowManager.getDefaultDisplay().getWidth(),
                    windowManager.getDefaultDisplay().getHeight()
            };
    return result;
  }

  /**
   * Rounds to the nearest whole dp before widening back to float, so 100 px at density 3 gives
   * 33.33 + 0.5, truncated to 33.0.
   */
  public static float px2dp(Context context, int px) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (px / density + 0.5f);
  }

  public static int sp2px(Context ctx, float spValue) {
    float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * scale + 0.5f);
  }
}
