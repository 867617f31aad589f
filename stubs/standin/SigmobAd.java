/* Stand-in for the Sigmob SDK, the part its ads share: their price, ad id and the bidding notices they are sent. */
package standin;

import java.util.Map;

public class SigmobAd {

    private static int nextId;

    private final String adId = "smb-" + (++nextId);
    /** The last win and loss notices this ad was sent. */
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    /** The price, in hundredths of the cpm. */
    public String getEcpm() {
        return String.valueOf(PlaceholderAd.PRICE);
    }

    public MetaData getWindAdMetaData() {
        return new MetaData(adId);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }

    /** What the SDK tells of a loaded ad. */
    public static class MetaData {
        private final String adId;

        MetaData(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }
}
