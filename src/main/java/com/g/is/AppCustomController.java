package com.g.is;

/**
 * Supplied by the app: the user facts added to every event, and where the report SDK's client
 * errors go.
 */
public interface AppCustomController {
    String getOaid();

    String getSmId();

    UserInfo getUserInfo();

    void setLogProducerClientError(int errorCode, int errorCodeSub, String errorString, String extra);
}
