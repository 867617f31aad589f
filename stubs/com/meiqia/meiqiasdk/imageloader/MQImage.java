// Stand-in for Meiqia's MQImage: keeps the image loader the chat page uses.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    private static MQImageLoader loader;

    public static void setImageLoader(MQImageLoader imageLoader) {
        loader = imageLoader;
    }
}
