/*
 * Samples the accelerometer in short bursts and reports each burst as a tracking event. initSensor
 * must run first to obtain the SensorManager and the default accelerometer, and registerListener
 * then clears the buffers and starts delivery at UI rate. The listener collects x, y and z
 * readings into three string lists. Once ten readings are in and more than a second has passed
 * since the last report, it packs the readings and a time gap into bdMap and sends the map through
 * MultiProcessBoxTracker. It then clears its state, unregisters, and schedules re-registration on
 * the main-thread handler one minute later.
 */
package com.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SensorBdEventUtil {
    /**
     * Bound to the main looper, so the delayed re-registration runs on the main thread whichever
     * thread calls unRegisterListener.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static SensorBdEventUtil mInstance = null;
    private final static byte[] lock = new byte[0];

    private SensorManager sensorManager;
    private Sensor sensor;
    private long bdTime = 0L;

    private List<String> sensorX = new ArrayList<>();
    private List<String> sensorY = new ArrayList<>();
    private List<String> sensorZ = new ArrayList<>();
    private long timestamp = 0L;

    private HashMap<String, String> bdMap = new HashMap<>();

    public static SensorBdEventUtil instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new SensorBdEventUtil();
                }
            }
        }
        return mInstance;
    }

    public void initSensor(Context context) {
        try {
            // Exceptions are swallowed here. If the service lookup fails, sensorManager stays null
            // and the register and unregister calls skip the manager.
            sensorManager = ((SensorManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{})));
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception ignored) {
        }
    }

    public void registerListener() {
        // Clearing first ensures a new burst never mixes with readings left over from an earlier
        // one.
        sensorX.clear();
        sensorY.clear();
        sensorZ.clear();
        bdMap.clear();
        if (sensorManager != null) sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterListener(boolean cancel) {
        if (sensorManager != null) sensorManager.unregisterListener(sensorListener);
        if (cancel) {
            // Passing cancel as true drops every pending callback on the shared handler, which
            // stops the one-minute re-registration loop.
            handler.removeCallbacksAndMessages(null);
        } else {
            // Re-register after one minute
            if (handler != null) {
                handler.postDelayed(() -> {
                    registerListener();
                }, 1 * 60 * 1000);
            }
        }
    }


    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                sensorX.add(String.valueOf(event.values[0]));
                sensorY.add(String.valueOf(event.values[1]));
                sensorZ.add(String.valueOf(event.values[2]));

                // The report fires on exactly the tenth reading. If that reading comes within a
                // second of bdTime, the lists grow past ten and wait for registerListener to clear
                // them.
                if (sensorX.size() == 10 && System.currentTimeMillis() - bdTime > 1000) {
                    // event.timestamp is in nanoseconds, so dividing by 1000000 gives
                    // milliseconds, and subtracting the previous reading's value gives the gap
                    // between the last two readings. For example, 1500000000 ns against a stored
                    // 1480 gives 20.
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), event.timestamp / 1000000L - timestamp + "");
                    // Each list is serialised to JSON and parsed back, and toString yields JSON
                    // array text of the string readings.
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.parseArray(JSON.toJSONString(sensorX)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.parseArray(JSON.toJSONString(sensorY)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.parseArray(JSON.toJSONString(sensorZ)).toString());

                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bdMap);
                    bdTime = System.currentTimeMillis();
                    sensorX.clear();
                    sensorY.clear();
                    sensorZ.clear();
                    bdMap.clear();

                    // Passing false ends this burst and queues registerListener to run a minute
                    // later, which makes sampling periodic.
                    unRegisterListener(false);
                }
                // Updated after the check, so that at report time timestamp still holds the
                // previous reading's time.
                timestamp = event.timestamp / 1000000L;

            } catch (Exception ignored) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
