package com.android.adshelper.model;

import u8.b_2;

/**
 * One entry of the custom image status list; every field is a string bound by its annotation key,
 * so missing keys leave the field null.
 */
public class ServerCustomImagestatus {

    @b_2("id")
    private String id;

    @b_2("btn_text")
    private String btnText;

    @b_2("btn_color")
    private String btnColor;

    @b_2("thumb")
    private String thumb;

    /**
     * The key is case-sensitive and must match the server spelling.
     */
    @b_2("servercustomLink")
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
