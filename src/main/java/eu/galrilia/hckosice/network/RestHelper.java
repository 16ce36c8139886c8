/*
 * The first getInstance call builds the queue; later calls return the same object, whatever
 * context they pass.
 */
package eu.galrilia.hckosice.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue; every request carries this tag, so that all can be cancelled.
 */
public class RestHelper {

    private static final String TAG = "[RestHelper]";
    private static RestHelper instance;
    private final RequestQueue requestQueue;

    private RestHelper(Context context) {
        // The application context is kept instead of the caller's, so the static instance holds no
        // activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a queue.
     */
    public static synchronized RestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RestHelper(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        requestQueue.add(request);
    }

    public void cancelAllRequests() {
        requestQueue.cancelAll(TAG);
    }
}
