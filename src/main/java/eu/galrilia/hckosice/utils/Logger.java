/*
 * Wraps android.util.Log behind a switch: nothing is logged until initialize(true) is called. A
 * message longer than 4055 characters is written as several consecutive entries under the same
 * tag. The variants without a tag use HCKosice.
 */
package eu.galrilia.hckosice.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "HCKosice";
    private static boolean isDebugEnabled;
    /**
     * For example, a 9000-character message is logged as pieces of 4055, 4055 and 890 characters.
     */
    private static int bufferSize = 4055;

    public static void initialize(boolean isEnabled) {
        isDebugEnabled = isEnabled;
    }

    public static void i(String tag, String msg) {
        if (isDebugEnabled) {
            // Each pass logs the first chunk and keeps the rest; because it is a do-while, an
            // empty message still produces one empty entry.
            do {
                Log.i(tag, msg.substring(0, msg.length() > bufferSize ? bufferSize : msg.length()));
                msg = msg.substring(msg.length() > bufferSize ? bufferSize : msg.length(), msg.length());
            } while (msg.length() > 0);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebugEnabled) {
            do {
                Log.e(tag, msg.substring(0, msg.length() > bufferSize ? bufferSize : msg.length()));
                msg = msg.substring(msg.length() > bufferSize ? bufferSize : msg.length(), msg.length());
            } while (msg.length() > 0);
        }

    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebugEnabled) {
            do {
                Log.d(tag, msg.substring(0, msg.length() > bufferSize ? bufferSize : msg.length()));
                msg = msg.substring(msg.length() > bufferSize ? bufferSize : msg.length(), msg.length());
            } while (msg.length() > 0);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

}
