// Stand-in for Volcengine MetaSec's per-app manager: it keeps the device token it made and the
// scenes reported to it (nothing is sent).
package com.volcengine.mobsecBiz.metasec.ml;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MSManager {
    final MSConfig config;
    public final List<String> reportedScenes = new ArrayList<>();
    String token;

    MSManager(MSConfig config) {
        this.config = config;
    }

    String token() {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    public void report(String scene) {
        reportedScenes.add(scene);
    }
}
