/*
 * Plain data holder for one retry task. It carries ids (llsid, creativeId), text (description,
 * product name, app name), media URLs (image list, video, cover, icon), int codes for source,
 * material, interaction and convert type, and a platform string. Every field has a getter and
 * setter that perform no checks, so fields left unset read as null or 0.
 */
package com.lannevel.union.sdk;

import java.util.List;

/** A network's "watch again for a second reward" task, as the SDK keeps and reports it. */
public class UnionRetryTaskInfo {

    /**
     * A long like creativeId, and 0 until setLlsid is called.
     */
    private long llsid;
    private String adDescription;
    private String productName;
    private int adSource;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list by anyone holding it show through this task.
     */
    private List<String> imageUrlArray;
    private String videoUrl;
    private String videoCoverImageUrl;
    private int materialType;
    private String appIconUrl;
    private String appName;
    private int interactionType;
    private long creativeId;
    private int convertType;
    /**
     * platform is a free String while adSource is an int code, and nothing here checks one against
     * the other.
     */
    private String platform;

    public long getLlsid() { return llsid; }
    public void setLlsid(long llsid) { this.llsid = llsid; }
    public String getAdDescription() { return adDescription; }
    public void setAdDescription(String adDescription) { this.adDescription = adDescription; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public int getAdSource() { return adSource; }
    public void setAdSource(int adSource) { this.adSource = adSource; }
    public List<String> getImageUrlArray() { return imageUrlArray; }
    public void setImageUrlArray(List<String> imageUrlArray) { this.imageUrlArray = imageUrlArray; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoCoverImageUrl() { return videoCoverImageUrl; }
    public void setVideoCoverImageUrl(String url) { this.videoCoverImageUrl = url; }
    public int getMaterialType() { return materialType; }
    public void setMaterialType(int materialType) { this.materialType = materialType; }
    public String getAppIconUrl() { return appIconUrl; }
    public void setAppIconUrl(String appIconUrl) { this.appIconUrl = appIconUrl; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public int getInteractionType() { return interactionType; }
    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }
    public long getCreativeId() { return creativeId; }
    public void setCreativeId(long creativeId) { this.creativeId = creativeId; }
    public int getConvertType() { return convertType; }
    public void setConvertType(int convertType) { this.convertType = convertType; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
}
