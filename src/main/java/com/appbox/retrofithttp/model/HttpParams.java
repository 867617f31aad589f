package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

/** URL parameters added to every request. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
