package com.appbox.retrofithttp;

/** The user values added to every request's URL. */
public interface ConfigInterface {
    String getUserId();

    String getYId();
}
