/*
 * Retrofit service for fetching SLS credentials and reporting SLS errors; each call posts a raw
 * RequestBody. The Test variants use absolute addresses, which Retrofit uses in place of the base
 * URL.
 */
package com.g.is;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfmeInterface {
    String name = "confme";

    @POST("/ali_t")
    Call<ResponseBody> getSlsConfme(@Body RequestBody body);

    @POST("/ali_t_report")
    Call<ResponseBody> getSlsErrorReport(@Body RequestBody body);

    @POST("http://config-middle-end.example/conf/ali_t")
    Call<ResponseBody> getSlsConfmeTest(@Body RequestBody body);

    @POST("http://config-middle-end.example/conf/ali_t_report")
    Call<ResponseBody> getSlsErrorReportTest(@Body RequestBody body);
}
