// Stand-in for Meiqia's Glide 4 image loader.
package com.meiqia.meiqiasdk.imageloader;

public class MQGlideImageLoader4 extends MQImageLoader {
}
