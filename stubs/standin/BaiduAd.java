/* Stand-in for the Baidu Mobads SDK, the part its ads share: their price level and the bidding results they are told. */
package standin;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduAd {

    /** The last win and loss notices this ad was given. */
    public LinkedHashMap<String, Object> biddingWin;
    public LinkedHashMap<String, Object> biddingLoss;

    /** The price, in hundredths of the cpm. */
    public String getECPMLevel() {
        return String.valueOf(PlaceholderAd.PRICE);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        biddingWin = info;
        listener.onBiddingResult(true, "", new HashMap<>());
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        biddingLoss = info;
        listener.onBiddingResult(true, "", new HashMap<>());
    }
}
