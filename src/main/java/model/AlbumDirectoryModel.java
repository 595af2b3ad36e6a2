package model;

import java.util.ArrayList;

/** A folder that holds videos, with their paths. */
public class AlbumDirectoryModel {
    public String folderPath;
    public long time;
    private final ArrayList<String> paths = new ArrayList<>();

    public AlbumDirectoryModel(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * Returns the live list rather than a copy; adding to it changes this model.
     */
    public ArrayList<String> getImagePaths() {
        return paths;
    }
}
