/*
 * Gson model for one entry of the custom-image list: an id, button text and color, a thumbnail and
 * a link, all held as strings with plain getters and setters.
 */
package com.android.adshelper.model;

import com.google.gson.annotations.SerializedName;

public class ServerCustomImagestatus {

    @SerializedName("id")
    private String id;

    @SerializedName("btn_text")
    private String btnText;

    @SerializedName("btn_color")
    private String btnColor;

    @SerializedName("thumb")
    private String thumb;

    /**
     * Unlike the snake_case keys above, this key is camelCase, so the JSON must spell it
     * "servercustomLink" exactly or the field stays null.
     */
    @SerializedName("servercustomLink")
    private String servercustomLink;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getId() {
        return id;
    }

    public String getServercustomLink() {
        return servercustomLink;
    }

    public String getThumb() {
        return thumb;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServercustomLink(String servercustomLink) {
        this.servercustomLink = servercustomLink;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
