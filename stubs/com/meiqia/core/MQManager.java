// Stand-in for Meiqia's MQManager: it keeps whether the chat service is open (the conversation
// page opens it, closeMeiqiaService closes it). Nothing is sent anywhere.
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();
    private boolean serviceOpen;

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void openMeiqiaService() {
        serviceOpen = true;
    }

    public void closeMeiqiaService() {
        serviceOpen = false;
    }
}
