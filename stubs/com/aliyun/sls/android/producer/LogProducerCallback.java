// Stand-in for the Aliyun SLS Android producer's send-result callback.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String logStore, String requestId, int bufBytes, int sendBytes);
}
