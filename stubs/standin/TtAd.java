/* Stand-in for the Pangle (TT) SDK, the part its ads share: the app they advertise (interaction type
 * 4, a download; 3, a page), its download on a click (told to the registered TTDownloadEventListeners
 * too), and the client bidding they are told about. */
package standin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDownloadEventListener;

import java.util.HashMap;
import java.util.Map;

public class TtAd {

    public static final int TYPE_PAGE = 3;
    public static final int TYPE_DOWNLOAD = 4;

    protected final String codeId;
    protected final String appPackage;
    private TTAppDownloadListener downloadListener;
    private boolean downloaded;
    /** What the bidding told this ad: the price it won against, its own price, the loss. */
    public Double winPrice;
    public Double auctionPrice;
    public Double lossPrice;
    public String lossReason;
    public String winBidder;

    protected TtAd(String codeId, String appPackage) {
        this.codeId = codeId;
        this.appPackage = appPackage;
    }

    public int getInteractionType() {
        return appPackage == null ? TYPE_PAGE : TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** The first click on an app ad downloads the (placeholder) app; its install is heard from the device. */
    protected void download(Context context) {
        if (appPackage == null || downloaded || downloadListener == null) {
            return;
        }
        downloaded = true;
        final TTAppDownloadListener l = downloadListener;
        final String file = appPackage + ".apk";
        l.onDownloadActive(100, 0, file, codeId);
        PlaceholderAd.later(PlaceholderAd.DOWNLOAD_MS, () -> {
            l.onDownloadFinished(100, file, codeId);
            for (Object o : TTAdSdk.getAdManager().registered) {
                if (o instanceof TTDownloadEventListener) {
                    ((TTDownloadEventListener) o).onDownloadEvent(appPackage, 1, codeId + ":" + appPackage);
                }
            }
            PlaceholderAd.whenInstalled(context, appPackage, () -> l.onInstalled(file, codeId));
        });
    }

    /** The ad's price, in hundredths of the cpm, under "price". */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", PlaceholderAd.PRICE);
        return extra;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void setPrice(Double price) {
        auctionPrice = price;
    }

    public void loss(Double price, String reason, String bidder) {
        lossPrice = price;
        lossReason = reason;
        winBidder = bidder;
    }
}
