/*
 * Turns JSON text from the server into Article objects. parse takes a JSON array of articles and
 * treats an empty array as the signal that no more news is left; otherwise it adds one Article per
 * element to the ContentProvider, in array order. updateArticleObject takes an object whose "post"
 * field holds a single article and merges it into an existing Article. Both use parseArticle,
 * which copies each field only when it is present and turns relative image paths into full URLs on
 * the site's base address, and parseGalleryImages, which pairs gallery images with thumbnails by
 * position. JSON errors are logged rather than thrown.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.datamodel.GalleryImage;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser implements Constants {

    public static void parse(String jsonData, ContentProvider contentProvider) {
        try {
            JSONArray articlesArray = new JSONArray(jsonData);
            // An empty page means paging has gone past the last article, so the provider is
            // flagged and no article is added.
            if (articlesArray.length() == 0) {
                contentProvider.setAllNewsLoaded(true);
                Logger.e("[ArticleParser]", "allNewsLoaded");
            } else {
                // A malformed element throws out of the loop to the catch below, so articles
                // before it stay added and those after it are dropped.
                for (int i = 0; i < articlesArray.length(); i++) {
                    JSONObject articleJsonObj = articlesArray.getJSONObject(i);
                    Article article = parseArticle(articleJsonObj);
                    contentProvider.addNewsArticle(article);
                }
            }
        } catch (JSONException e) {
            Logger.e("[ArticleParser] parse: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fills an existing Article in place from a response that wraps one article under "post". On a
     * JSON error the article is left unchanged.
     */
    public static void updateArticleObject(Article article, String jsonData) {
        Article tempArticle;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            tempArticle = parseArticle(jsonObject.getJSONObject("post"));
            article.mergeData(tempArticle);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so absent fields keep the
     * Article's defaults. A present field of the wrong type, such as a non-numeric "nid", throws
     * and ends parsing of the whole article.
     */
    private static Article parseArticle(JSONObject articleJson) throws JSONException {
        Article article = new Article();
        if (!articleJson.isNull("nid")) {
            article.setId(articleJson.getInt("nid"));
        }
        if (!articleJson.isNull("date")) {
            article.setDate(DateFormater.getDateFromString(articleJson.getString("date"), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!articleJson.isNull("title")) {
            String title = articleJson.getString("title");
            article.setTitle(title);
        }
        if (!articleJson.isNull("content")) {
            String content = articleJson.getString("content");
            article.setContent(content);
        }
        // Empty strings are skipped as well, so "image": "" gives no header URL rather than the
        // bare base address.
        if (!articleJson.isNull("image") && !articleJson.getString("image").equalsIgnoreCase("")) {
            String header_img = "https://www.hockeyclub.example" + articleJson.getString("image");
            article.setHeaderUrl(header_img);
        }
        if (!articleJson.isNull("thumbnail") && !articleJson.getString("thumbnail").equalsIgnoreCase("")) {
            String header_img_thumbnail = "https://www.hockeyclub.example" + articleJson.getString("thumbnail");
            article.setHeaderThumbnailUrl(header_img_thumbnail);
        }
        parseGalleryImages(articleJson, article);

        if (!articleJson.isNull("mobile_app_image") && !articleJson.getString("mobile_app_image").equalsIgnoreCase("")) {
            String mobile_app_image = "https://www.hockeyclub.example" + articleJson.getString("mobile_app_image");
            article.setMobileAppImage(mobile_app_image);
        }
        return article;
    }

    /**
     * Each field is a string of relative paths separated by a comma and a space, e.g. "/a.jpg,
     * /b.jpg" splits into two entries. A missing, null or empty field leaves its list null.
     */
    private static void parseGalleryImages(JSONObject articleJson, Article article) throws JSONException {
        List<String> galleryImages = null;
        if (!articleJson.isNull("galleryImages")) {
            String gallery = articleJson.getString("galleryImages");
            if (!gallery.equalsIgnoreCase("")) {
                galleryImages = Arrays.asList(gallery.split(", "));
            }
        }
        List<String> galleryThumbnails = null;
        if (!articleJson.isNull("galleryThumbnails")) {
            String gallery_thumbnails = articleJson.getString("galleryThumbnails");
            if (!gallery_thumbnails.equalsIgnoreCase("")) {
                galleryThumbnails = Arrays.asList(gallery_thumbnails.split(", "));
            }
        }
        // Entries are created only when both lists exist. The image list drives the loop and each
        // image takes the thumbnail at the same index, so a thumbnail list shorter than the image
        // list makes get(j) throw IndexOutOfBoundsException.
        if (galleryImages != null && galleryThumbnails != null) {
            for (int j = 0; j < galleryImages.size(); j++) {
                GalleryImage galleryImg = new GalleryImage();
                galleryImg.setImageUrl("https://www.hockeyclub.example" + galleryImages.get(j));
                galleryImg.setThumbnailUrl("https://www.hockeyclub.example" + galleryThumbnails.get(j));
                article.addGalleryImage(galleryImg);
            }
        }
    }
}
