/*
 * Gson model for the server's custom-ad settings: button label and color, a big-native thumbnail,
 * a link, and a list of ServerCustomImagestatus entries, moved in and out by plain getters and
 * setters with no checks.
 */
package com.android.adshelper.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ServerCustomImages {


    /**
     * Each key must match the JSON exactly, including its case and mixed styles such as
     * "ServerCustomImageStatus" and "server_custom_Linkads". A key missing from the JSON leaves
     * its field null.
     */
    @SerializedName("native_button_text")
    private String nativeButtonText;

    @SerializedName("native_button_color")
    private String nativeButtonColor;

    @SerializedName("bignative_thumb")
    private String bignativeThumb;

    @SerializedName("ServerCustomImageStatus")
    private List<ServerCustomImagestatus> serverCustomImageStatus;

    @SerializedName("server_custom_Linkads")
    private String  serverCustomLinkads;

    public String getBignativeThumb() {
        return bignativeThumb;
    }

    public String getNativeButtonColor() {
        return nativeButtonColor;
    }

    public String getNativeButtonText() {
        return nativeButtonText;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<ServerCustomImagestatus> getServerCustomImageStatus() {
        return serverCustomImageStatus;
    }

    public String getServerCustomLinkads() {
        return serverCustomLinkads;
    }

    public void setBignativeThumb(String bignativeThumb) {
        this.bignativeThumb = bignativeThumb;
    }

    public void setNativeButtonColor(String nativeButtonColor) {
        this.nativeButtonColor = nativeButtonColor;
    }

    public void setNativeButtonText(String nativeButtonText) {
        this.nativeButtonText = nativeButtonText;
    }

    public void setServerCustomImageStatus(List<ServerCustomImagestatus> serverCustomImageStatus) {
        this.serverCustomImageStatus = serverCustomImageStatus;
    }

    public void setServerCustomLinkads(String serverCustomLinkads) {
        this.serverCustomLinkads = serverCustomLinkads;
    }
}
