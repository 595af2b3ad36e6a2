/*
 * Holds six strings about one document: title, source name, landing URL, banner image, publisher
 * name and thumbnail URL. The constructor sets them all, and plain setters change them without
 * checks.
 */
package com.android.adshelper.outbrain;

public class Documents {


    private String title;
    private String sourceName;
    private String landingURl;
    private String bannerImage;
    private String publisherName;
    private String thumbnailUrl;

    /**
     * The argument order is sourceName then title, the reverse of the field order, so a caller
     * that swaps the first two arguments mixes them up without error. No argument is checked for
     * null.
     */
    public Documents(String sourceName, String title, String landingURl, String bannerImage, String publisherName, String thumbnailUrl) {
        this.sourceName = sourceName;
        this.title = title;
        this.landingURl = landingURl;
        this.bannerImage = bannerImage;
        this.publisherName = publisherName;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getLandingURl() {
        return landingURl;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setLandingURl(String landingURl) {
        this.landingURl = landingURl;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
