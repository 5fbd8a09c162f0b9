/*
 * Each item travels between screens as its own JSON, which Gson writes in field declaration order
 * and without null fields, so ScreensTest can compare strings.
 */
package com.velnero.bikini.bottom.pineapple.house.pojos;

/**
 * One content item of the configuration. imageUrl is hidden like the configuration URLs;
 * fileUrl is the download, as given.
 */
public class ContentForMcpe {

    private String name;
    private String description;
    private String imageUrl;
    private String fileUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
