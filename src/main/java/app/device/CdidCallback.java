/*
 * Stores each "cdid" value published through the registry as the device id.
 */
package app.device;

public final class CdidCallback implements SettingsRegistry.ValueListener {

    @Override
    public final void onValue(String cdid) {
        DeviceId.setDeviceId(cdid);
    }
}
