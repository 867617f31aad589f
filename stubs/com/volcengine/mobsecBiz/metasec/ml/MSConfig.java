// Stand-in for Volcengine MetaSec's configuration and its builder.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MSConfig {
    final String appId, license;
    final int clientType;
    String channel;
    final Map<String, String> advanceInfo = new HashMap<>();
    final List<ITokenObserver> observers = new ArrayList<>();

    private MSConfig(String appId, String license, int clientType) {
        this.appId = appId;
        this.license = license;
        this.clientType = clientType;
    }

    public static class Builder {
        private final MSConfig config;

        public Builder(String appId, String license, int clientType) {
            config = new MSConfig(appId, license, clientType);
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder addAdvanceInfo(String key, String value) {
            config.advanceInfo.put(key, value);
            return this;
        }

        public Builder addDataObserver(ITokenObserver observer) {
            config.observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return config;
        }
    }
}
