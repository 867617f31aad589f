/*
 * Decides whether to show a privacy dialog and turns the user's response into callbacks on an
 * OnPrivacyListener. A ConfigStore flag, defaulting to true, selects the path: when set, an event
 * is reported, the dialog is shown, and the outcome is delivered only once the dialog is
 * dismissed; when not set, onAgreeAlready is called at once. A null listener is allowed and then
 * receives nothing.
 */
package com.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.utils.dialog.DialogHelper;
import com.unity3d.player.StringFog;

import logging.Logger;
import common.ConfigStore;

public class HandlePrivacyUtils {
  private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
  public static void handleUserAgreement(
          final Activity activity, final OnPrivacyListener privacyListener) {
    boolean shouldShowPrivacy = ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
    if (shouldShowPrivacy) {
      // set when the user taps the refuse button of the dialog
      final boolean[] isRefusedUserAgreement = {false};
      ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);

      DialogHelper.showPrivacyDialog(
                      activity,
                      new DialogHelper.OnPrivacyBtnClickListener() {
                        @Override
                        public void onDisagreeClick() {
                          isRefusedUserAgreement[0] = true;
                        }

                        @Override
                        public void onClickPrivacy() {
                          if (privacyListener != null) {
                            privacyListener.onClickPrivacy();
                          }
                        }

                        @Override
                        public void onClickUserRule() {
                          if (privacyListener != null) {
                            privacyListener.onClickUserRule();
                          }
                        }
                      })
              .setOnDismissListener(
              new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}),
                          StringFog.decrypt(new byte[]{}, new byte[]{}));
                  if (privacyListener != null) {
                    if (!isRefusedUserAgreement[0]) {
                      privacyListener.onAgreeAndEnter();
                    } else {
                      privacyListener.onRefuseAndExist();
                    }
                  }
                }
              });
    } else {
      if (privacyListener != null) {
        privacyListener.onAgreeAlready();
      }
    }
  }
  public interface OnPrivacyListener {
    void onAgreeAlready();

    void onClickPrivacy();
    void onClickUserRule();
    void onAgreeAndEnter();

    void onRefuseAndExist();
  }
}
