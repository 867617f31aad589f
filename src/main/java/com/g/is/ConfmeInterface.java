package com.g.is;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import httpclient.ApiCall;

import httpapi.Body;
import httpapi.Post;

/**
 * Config and error-report endpoints. The Test variants use full URLs, while the others are paths.
 */
public interface ConfmeInterface {
    String name = "confme";

    @Post("/ali_t")
    ApiCall<ResponseBody> getSlsConfme(@Body RequestBody body);

    @Post("/ali_t_report")
    ApiCall<ResponseBody> getSlsErrorReport(@Body RequestBody body);

    @Post("http://config-middle-end.example/conf/ali_t")
    ApiCall<ResponseBody> getSlsConfmeTest(@Body RequestBody body);

    @Post("http://config-middle-end.example/conf/ali_t_report")
    ApiCall<ResponseBody> getSlsErrorReportTest(@Body RequestBody body);
}
