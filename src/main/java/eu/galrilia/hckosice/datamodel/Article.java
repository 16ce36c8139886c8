/*
 * One news item of the feeds, with a getter and setter per field, and Serializable so it can be
 * put into a Bundle. mergeData folds a detail response into an entry loaded from the list, and
 * getTitleWithoutHTML turns the title into display text.
 */
package eu.galrilia.hckosice.datamodel;

import android.text.Html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Article implements Serializable {

    private int id;
    private String title;
    private Date date;
    private String content;
    private String headerUrl;
    private String headerThumbnailUrl;
    private String mobileAppImage;
    /**
     * Starts as an empty list rather than null, so getGallery and mergeData's isEmpty check never
     * meet null.
     */
    private List<GalleryImage> gallery = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getHeaderThumbnailUrl() {
        return headerThumbnailUrl;
    }

    public void setHeaderThumbnailUrl(String headerThumbnailUrl) {
        this.headerThumbnailUrl = headerThumbnailUrl;
    }

    public String getMobileAppImage() {
        return mobileAppImage;
    }

    public void setMobileAppImage(String mobileAppImage) {
        this.mobileAppImage = mobileAppImage;
    }

    public List<GalleryImage> getGallery() {
        return gallery;
    }

    /**
     * Images are appended in call order, and duplicates are kept.
     */
    public void addGalleryImage(GalleryImage image) {
        gallery.add(image);
    }

    /**
     * The title as plain text: the feed's titles may carry HTML entities and tags.
     */
    public String getTitleWithoutHTML() {
        // Example: the title "Win &amp; <b>loss</b>" becomes "Win & loss".
        return title == null ? null : Html.fromHtml(title).toString();
    }

    /**
     * Takes over every value that the detail feed gave, keeping the ones it left out.
     */
    public void mergeData(Article detail) {
        // Each field is replaced only when the detail holds a non-null value, so a detail without
        // a title keeps the list's title. The id is never touched, so both objects must describe
        // the same article.
        if (detail.title != null) {
            title = detail.title;
        }
        if (detail.date != null) {
            date = detail.date;
        }
        if (detail.content != null) {
            content = detail.content;
        }
        if (detail.headerUrl != null) {
            headerUrl = detail.headerUrl;
        }
        if (detail.headerThumbnailUrl != null) {
            headerThumbnailUrl = detail.headerThumbnailUrl;
        }
        if (detail.mobileAppImage != null) {
            mobileAppImage = detail.mobileAppImage;
        }
        // The gallery is judged by emptiness, not null, because the field always holds a list. An
        // empty detail gallery keeps the existing images, and a non-empty one is shared with the
        // detail object rather than copied.
        if (!detail.gallery.isEmpty()) {
            gallery = detail.gallery;
        }
    }
}
