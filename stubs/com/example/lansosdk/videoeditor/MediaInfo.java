package com.example.lansosdk.videoeditor;

/**
 * Stands in for lansosdk's com.lansosdk.videoeditor.MediaInfo (no registry serves it). Its callers
 * only construct it and read nothing, so it keeps the path it is given.
 */
public class MediaInfo {

    public final String filePath;

    public MediaInfo(String filePath) {
        this(filePath, false);
    }

    public MediaInfo(String filePath, boolean checkCodec) {
        this.filePath = filePath;
    }
}
