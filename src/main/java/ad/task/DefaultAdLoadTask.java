package ad.task;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import ad.config.AdRequestConfig;

/** The chain of a waterfall entry of the plain reward-video kind; it goes as VideoLoadTask goes. */
public class DefaultAdLoadTask extends VideoLoadTask {

    public DefaultAdLoadTask(UnionAdSlot slot, AdRequestConfig config, List wfList, CyclicBarrier barrier, ExecutorService executor) {
        super(slot, config, wfList, barrier, executor);
    }
}
