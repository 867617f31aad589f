package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

/** Headers added to every request. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
