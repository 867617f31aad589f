// Stand-in for Meiqia's image-loader type (the chat page's avatar loader).
package com.meiqia.meiqiasdk.imageloader;

public abstract class MQImageLoader {
}
