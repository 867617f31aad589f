/*
 * Reports the Sigmob SDK start outcome to AdEventReporter, with status 1 on success and status 0
 * plus the SDK's message on failure.
 */
package adapter;

import com.sigmob.windad.OnStartListener;

import ad.report.AdEventReporter;

public final class SigmobStartListener implements OnStartListener {

    @Override
    public void onStartSuccess() {
        AdEventReporter.reportInitResult("smb", 1, "Sigmob启动成功");
    }

    @Override
    public void onStartFail(String errorMsg) {
        AdEventReporter.reportInitResult("smb", 0, "Sigmob启动失败" + errorMsg);
    }
}
