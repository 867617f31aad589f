/*
 * Opens the Meiqia customer-service conversation screen from the activity that
 * ActivityManagerUtils reports as current, and reports analytics events through
 * MultiProcessBoxTracker around that visit. Each startMQ overload logs a launch event and installs
 * the Glide image loader. It then packs the user's profile and the device ID into a client-info
 * map, builds the launch intent with MQIntentBuilder (optionally routed to a named service group)
 * and starts it. Finally it registers a lifecycle callback through the static MQConfig setter;
 * that callback logs when the screen is created and, on destroy, logs the time spent, closes the
 * Meiqia service and logs once more. The two overloads differ only in that one also sends a mobile
 * number.
 */
package com.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.g.is.AConfig;
import com.meiqia.core.MQManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.imageloader.MQGlideImageLoader4;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.unity3d.player.StringFog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MQUtils {

    /**
     * 通过用户的出生日期算出用户的年龄
     */
    private static int getAgeByBirth(String birth) {
        // Zero is the result whenever the birth string cannot be parsed, including a null string,
        // or when the parsed birthday lies after now.
        int age = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{})); // 设置日期格式
            Date birthday = sdf.parse(birth);
            // 通过生日date算出age
            Calendar today = Calendar.getInstance(); // 今天
            today.setTime(new Date()); // 设置时间为当前时间
            Calendar birthday_calendar = Calendar.getInstance();
            birthday_calendar.setTime(birthday); // 设置生日
            // Age is the calendar-year difference, reduced by one when today's day-of-year is
            // earlier than the birthday's: with a year difference of 24, today at day 150 and the
            // birthday at day 200, the result is 23.
            if (!birthday_calendar.after(today)) {
                age = today.get(Calendar.YEAR) - birthday_calendar.get(Calendar.YEAR);
                int now_day = today.get(Calendar.DAY_OF_YEAR);
                int birth_day = birthday_calendar.get(Calendar.DAY_OF_YEAR);
                if (now_day < birth_day) { // 今年生日未到，减1岁
                    age -= 1;
                }
            }
        } catch (Exception e) {

        }
        // Every exception from parsing is swallowed, so callers see 0 for bad input rather than an
        // error.
        return age;
    }

    //拉起美洽客服界面
    public static void startMQ(String from, String nickName, String  avatar, String gender) {
        // The launch event is logged first, so it is counted even if building or starting the
        // intent afterwards throws.
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), new HashMap<String, String>() {
            {

                put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        });

        // The loader is set on MQImage on every call, before the conversation screen exists, so
        // the screen loads its images through Glide 4.
        MQImage.setImageLoader(new MQGlideImageLoader4());

        // Client info holds nickname, avatar, device ID and a normalized gender under decrypted
        // key names; the same map is handed to both setClientInfo and updateClientInfo on the
        // builder.
        HashMap<String, String> clientInfo = new HashMap<>();
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), nickName);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), avatar);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        // Gender is tested against two constants in turn, each mapping to its own output value;
        // any other value, including null, gets the third value, and because the constant is the
        // receiver of equals a null gender cannot throw.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));

        // The device ID doubles as the customized visitor ID, so it is sent both here and inside
        // client info.
        String property_Id = AConfig.getDeviceID();
        Intent intent;
        // A null or empty from means default routing; otherwise from names the scheduled group and
        // REDIRECT_GROUP is applied to it.
        if (TextUtils.isEmpty(from)) {
              intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(property_Id)
                    .setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo)//添加客户端信息
                    .build();

        } else {
             intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(property_Id)
                    .setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo)//添加客户端信息
                    .setScheduledGroup(from)
                    .setScheduleRule(MQScheduleRule.REDIRECT_GROUP)
                    .build();
        }

        // Both building and launching go through getCurrentActivity, so this requires a current
        // activity to be registered with ActivityManagerUtils when startMQ is called.
        ActivityManagerUtils.getInstance().getCurrentActivity().startActivity(intent);
        // startTime is captured in the callback's closure, so the duration reported on destroy is
        // measured from just after the launch call, not from when the screen appeared.
        final long startTime = System.currentTimeMillis();
        // The callback is registered only after startActivity; its events fire for conversation
        // screens the SDK creates or destroys from then on.
        MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {//注册生命周期

                                                  @Override
                                                  public void onActivitySaveInstanceState(MQConversationActivity mqConversationActivity,  Bundle bundle) {

                                                  }

                                                  @Override
                                                  public void onActivityCreated(MQConversationActivity conversationActivity,  Bundle savedInstanceState) {

                                                      // One parameterless event is logged each time a
                                                      // conversation screen is created.
                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                                                  }

                                                  @Override
                                                  public void onActivityStarted(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityResumed(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityPaused(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityStopped(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityDestroyed(MQConversationActivity conversationActivity) {

                                                      // Elapsed time is in milliseconds; for example, a
                                                      // launch at 1,000 ms and destroy at 46,000 ms
                                                      // reports 45000.
                                                      long elapsedMillis = (System.currentTimeMillis() - startTime);

                                                      final HashMap<String, String> startParams = new HashMap<>();
                                                      // The duration is sent as a decimal string because
                                                      // the tracker takes a String-to-String map.
                                                      startParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(elapsedMillis));
                                                      startParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), startParams);

                                                      // The Meiqia service is closed when the screen is
                                                      // destroyed, after the duration event is sent and
                                                      // before the final event.
                                                      MQManager.getInstance(conversationActivity).closeMeiqiaService();

                                                      // This second parameterless event is logged only
                                                      // after closeMeiqiaService returns.
                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                                                  }
                                              }

        );
    }

    //拉起美洽客服界面
    public static void startMQ(String from, String nickName, String avatar, String gender, String mobile) {
        // Same flow as the four-argument overload; the only change is the mobile value added to
        // client info.
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), new HashMap<String, String>() {
            {

                put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        });

        // As in the other overload, the image loader is replaced on each call before the intent is
        // built.
        MQImage.setImageLoader(new MQGlideImageLoader4());

        HashMap<String, String> clientInfo = new HashMap<>();
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), nickName);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), avatar);
        // The mobile value is stored as given; a null or empty value still gets its key in the
        // map.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), mobile);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        // Gender mapping here is identical to the other overload: two matched constants, and a
        // third value for anything else, null included.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));

        String property_Id = AConfig.getDeviceID();
        Intent intent;
        // Empty or null from skips group routing; a non-empty from is redirected to that group.
        if (TextUtils.isEmpty(from)) {
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(property_Id)
                    .setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo)//添加客户端信息
                    .build();

        } else {
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(property_Id)
                    .setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo)//添加客户端信息
                    .setScheduledGroup(from)
                    .setScheduleRule(MQScheduleRule.REDIRECT_GROUP)
                    .build();
        }

        // This needs a registered current activity, exactly as the four-argument overload does.
        ActivityManagerUtils.getInstance().getCurrentActivity().startActivity(intent);
        // The timestamp is taken right after the launch call, so the reported duration starts
        // there.
        final long startTime = System.currentTimeMillis();
        MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {//注册生命周期

                                                  @Override
                                                  public void onActivitySaveInstanceState(MQConversationActivity mqConversationActivity,  Bundle bundle) {

                                                  }

                                                  @Override
                                                  public void onActivityCreated(MQConversationActivity conversationActivity,  Bundle savedInstanceState) {

                                                      // Logs the creation of each conversation screen with
                                                      // no parameters, as in the other overload.
                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                                                  }

                                                  @Override
                                                  public void onActivityStarted(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityResumed(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityPaused(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityStopped(MQConversationActivity conversationActivity) {

                                                  }

                                                  @Override
                                                  public void onActivityDestroyed(MQConversationActivity conversationActivity) {

                                                      // Duration in milliseconds since this call's
                                                      // startTime, sent as a string in the event below.
                                                      long elapsedMillis = (System.currentTimeMillis() - startTime);

                                                      final HashMap<String, String> startParams = new HashMap<>();
                                                      startParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(elapsedMillis));
                                                      startParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), startParams);

                                                      // The service is closed on destroy between the
                                                      // duration event and the final event.
                                                      MQManager.getInstance(conversationActivity).closeMeiqiaService();

                                                      MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                                                  }
                                              }

        );
    }
}
