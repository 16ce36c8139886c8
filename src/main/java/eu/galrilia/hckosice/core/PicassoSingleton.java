/*
 * Wraps one Picasso instance, built with the application context and a PicassoErrorPrinter
 * listener, behind a lazy singleton. Both download methods go through load, which shows the
 * progress bar and starts the request. They then attach the callback from hideWhenDone, which
 * hides the bar on success and on failure alike. setBackgroundResource loads a drawable resource
 * with no bar and no callback.
 */
package eu.galrilia.hckosice.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads the feeds' images; a progress bar, where given, shows until the image or its
 * placeholder is in place.
 */
public class PicassoSingleton {

    private static PicassoSingleton instance;
    /**
     * One instance serves the whole app, so every screen shares its memory cache.
     */
    private final Picasso picasso;

    private PicassoSingleton(Context context) {
        picasso = new Picasso.Builder(context.getApplicationContext())
                .listener(new PicassoErrorPrinter())
                .build();
    }

    public static synchronized PicassoSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new PicassoSingleton(context);
        }
        return instance;
    }

    /**
     * The placeholder shows when the image fails or there is none.
     */
    public void downloadImage(String url, ImageView imageView, ProgressBar progressBar, int placeholderRes) {
        load(url, progressBar).error(placeholderRes).into(imageView, hideWhenDone(progressBar));
    }

    /**
     * The placeholder shows while the image loads, the error image when it fails.
     */
    public void downloadImageWithPlaceholder(String url, ImageView imageView, ProgressBar progressBar, int placeholderRes, int errorRes) {
        load(url, progressBar).placeholder(placeholderRes).error(errorRes).into(imageView, hideWhenDone(progressBar));
    }

    public void setBackgroundResource(ImageView imageView, int resId) {
        picasso.load(resId).into(imageView);
    }

    private RequestCreator load(String url, ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // An empty url is passed on as null, because Picasso's load(String) throws on an empty
        // path.
        return picasso.load(url == null || url.isEmpty() ? null : url);
    }

    /**
     * A single callback serves both outcomes, so the bar is hidden on failure too. A null bar is
     * accepted, as it is in load.
     */
    private Callback hideWhenDone(final ProgressBar progressBar) {
        return new Callback() {
            @Override
            public void onSuccess() {
                hide();
            }

            @Override
            public void onError(Exception e) {
                hide();
            }

            private void hide() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
    }
}
