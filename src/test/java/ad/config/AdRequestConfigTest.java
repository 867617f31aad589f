package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import chain.AdChain;

@RunWith(RobolectricTestRunner.class)
public class AdRequestConfigTest {

    private static <T> T any(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    @Test
    public void requestStateForARewardAndForAFullScreenRequest() {
        UnionRewardVideoAd.UnionRewardVideoAdListener reward = any(UnionRewardVideoAd.UnionRewardVideoAdListener.class);
        AdChain chain = any(AdChain.class);
        AdRequestConfig config = AdRequestConfig.create(true, reward, null, chain, "rw");
        assertTrue(config.adSlotId);
        assertSame(reward, config.rewardListener);
        assertSame(chain, config.fullScreenListener);
        assertNull(config.fullScreenCounter);
        assertEquals("rw", config.adSlotInfo);
        assertEquals(1, config.retryCount);
        assertEquals(0, config.loadCounter.get());
        assertEquals(0, config.rewardCounter.get());
        assertNotSame(config.loadCounter, config.rewardCounter);

        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener full = any(UnionFullScreenVideoAd.UnionFullScreenVideoAdListener.class);
        AdRequestConfig fs = AdRequestConfig.create(false, null, full, null, "fs");
        assertFalse(fs.adSlotId);
        assertSame(full, fs.fullScreenCounter);
        assertNull(fs.rewardListener);
        assertNull(fs.fullScreenListener);
        assertNotSame(config.loadCounter, fs.loadCounter);
    }
}
