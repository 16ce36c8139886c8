/*
 * Holds one gallery picture as two URL strings, the full-size image and its thumbnail; being
 * Serializable, it can be written into a Bundle or Intent.
 */
package eu.galrilia.hckosice.datamodel;

import java.io.Serializable;

public class GalleryImage implements Serializable {

    private String imageUrl;
    private String thumbnailUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
