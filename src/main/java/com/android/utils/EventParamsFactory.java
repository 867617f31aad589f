/*
 * Builds a string map of event parameters from up to five values, each stored under the key
 * returned by its own StringFog.decrypt call.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

import java.util.HashMap;

public class EventParamsFactory {
  public static HashMap<String, String> generateUEventParams(
          final String action,
          final String msg,
          final String reason,
          final String from,
          final String extra) {
    // Null arguments are skipped rather than stored, so all-null input yields an empty map; a new
    // map is created on each call.
    HashMap<String, String> paramsMap = new HashMap<>();
    if (action != null) {
      paramsMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), action);
    }
    if (msg != null) {
      paramsMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), msg);
    }
    if (reason != null) {
      paramsMap.put(
              StringFog.decrypt(new byte[]{}, new byte[]{}), reason);
    }
    if (from != null) {
      paramsMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), from);
    }
    if (extra != null) {
      paramsMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), extra);
    }
    return paramsMap;
  }
}
