package com.android.utils;

import android.content.Context;

import msa.oaid.OaidService;

/** Reads the device's OAID from the MSA OAID service and hands it on once ("" when none). */
public class OAIDHelper {
    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater updater;

    public OAIDHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        String oaid;
        try {
            oaid = OaidService.getOaid(context);
        } catch (RuntimeException e) {
            oaid = "";
        }
        if (updater != null) {
            updater.onIdsValid(oaid);
        }
    }
}
