// Stand-in for the Aliyun SLS Android producer's exception for a config or client it can't make.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
