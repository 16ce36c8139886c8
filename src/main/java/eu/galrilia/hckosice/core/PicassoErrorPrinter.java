package eu.galrilia.hckosice.core;

import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

public class PicassoErrorPrinter implements Picasso.Listener {

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        // Only the exception message is logged; the failing URI is not. A missing message is
        // logged as "null".
        Log.e("[PicassoErrorPrinter]", String.valueOf(exception.getMessage()));
    }
}
