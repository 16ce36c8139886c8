/*
 * Checks whether the device clock falls on the same calendar day and year as a time fetched from
 * the network, and tells a listener which. compareSystemAndNetworkDates stores the listener and
 * the MainActivity's ContentProvider. It uses the cached network time when that is on the device's
 * day, and otherwise downloads the time on a background task, caches it and runs the comparison in
 * onData. The listener, the provider and the running task sit in static fields shared by all
 * callers. The single-argument onData therefore relies on a listener stored by an earlier call,
 * and stopGettingTime cancels whichever download started last.
 */
package eu.galrilia.hckosice.utils;

import android.content.Context;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.listeners.OnCompareTimeResultListener;
import eu.galrilia.hckosice.tasks.DataCheckerAsyncTask;
import eu.galrilia.hckosice.ui.MainActivity;

import java.net.URL;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DateChecker implements Constants {
    private static final String TAG = "[DateChecker]";

    /**
     * Set only when a download starts, so stopGettingTime can cancel it; the cached and offline
     * paths leave the previous value in place.
     */
    private static DataCheckerAsyncTask asyncTask;
    private static ContentProvider cp;
    private static OnCompareTimeResultListener onCompareTimeResultListener;

    /**
     * Does nothing when offline, so the listener then gets no callback at all; the context must be
     * a MainActivity because of the cast.
     */
    public static void compareSystemAndNetworkDates(Context context, OnCompareTimeResultListener onCompareTimeResultListener){
        DateChecker.onCompareTimeResultListener = onCompareTimeResultListener;
        cp = ((MainActivity)context).getContentProvider();
        if (Utility.isOnline(context)) {
            // Calendars built from the cached value and from now; the check below uses only their
            // day-of-year and year fields.
            Calendar realDate = DateFormater.getDate(cp.getRealTime(),"dd.MM.yyyy HH:mm:ss");
            Calendar systemDate = DateFormater.getDate(getSystemDate(),"dd.MM.yyyy HH:mm:ss");
            // Downloads when no time is cached (0) or the cached day differs from the device's.
            if(cp.getRealTime() == 0 || (realDate.get(Calendar.DAY_OF_YEAR) != systemDate.get(Calendar.DAY_OF_YEAR))
                    || realDate.get(Calendar.YEAR) != systemDate.get(Calendar.YEAR)){
                asyncTask  = new DataCheckerAsyncTask() {
                    @Override
                    protected Long doInBackground(Void... voids) {
                        Long d = 0L;
                        try {
                            // On failure 0 is returned; it is neither reported nor cached, as when
                            // offline.
                            d = getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return d;
                    }

                    @Override
                    protected void onPostExecute(Long realDateInMills) {
                        if (realDateInMills == 0) {
                            return;
                        }
                        // Runs on the main thread after the download; the value is reported first
                        // and then cached, so a later call on the same day takes the cached branch
                        // and makes no request.
                        onData(realDateInMills);
                        cp.setRealTime(realDateInMills);

                    }
                };
                asyncTask.execute();
                Logger.d(TAG,"RealTime download started");
            } else {
                // On this path the cached day and year already match the device's, so onData
                // normally reports correct time without any download.
                onData(cp.getRealTime());
                Logger.d(TAG,"RealTime loaded from ContentProvider");
            }
        }
    }

    /**
     * Reports correct time when the fetched and device clocks fall on the same day of the same
     * year, and wrong time otherwise.
     */
    public static void onData(long realDateInMills){
        // Needs onCompareTimeResultListener already stored by compareSystemAndNetworkDates or the
        // three-argument onData; otherwise it is null here.
        final Long mNTPDateInMilliSeconds = realDateInMills;
        long systemDate = getSystemDate();
        Calendar serverCalendar = DateFormater.getDate(mNTPDateInMilliSeconds,"dd.MM.yyyy HH:mm:ss");
        Calendar systemCalendar = DateFormater.getDate(systemDate,"dd.MM.yyyy HH:mm:ss");
        Logger.e(TAG, String.valueOf("Real Date " + serverCalendar.get(Calendar.DAY_OF_YEAR)));
        Logger.e(TAG, String.valueOf("System Date " + systemCalendar.get(Calendar.DAY_OF_YEAR)));
        if (serverCalendar.get(Calendar.DAY_OF_YEAR) == systemCalendar.get(Calendar.DAY_OF_YEAR)
                && serverCalendar.get(Calendar.YEAR) == systemCalendar.get(Calendar.YEAR)){
            onCompareTimeResultListener.onCorrectTime();
        }  else {
            onCompareTimeResultListener.onWrongTime();
        }
    }
    public static Long getSystemDate(){
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Downloads the page, keeps the element with id time_section, selects inside it again for that
     * id and then for clock0_bg, and reads the text of the match as Unix seconds.
     */
    private static long getTime() throws Exception {
        String url = "https://time.is/Unix_time_now";
        Document d = Jsoup.parse(new URL(url).openStream(), "UTF-8", url);
        String[] strings = {"div[id=time_section]", "div[id=clock0_bg]"};
        Elements e = d.select(strings[0]);
        for (int i = 0; i < 2; i++){
            e = e.select(strings[i]);
        }
        // Appending three zeros turns seconds into milliseconds, so text "123" becomes 123000;
        // text that is not a number throws NumberFormatException, which doInBackground turns into
        // 0.
        return Long.parseLong(e.text()+"000");
    }

    /**
     * Calls onCorrectTime or onWrongTime once, after the same comparison as onData above.
     */
    public static void onData(final long realDateInMills, Context context, OnCompareTimeResultListener onCompareTimeResultListener){
        // Overwrites the shared listener and provider, so later single-argument onData calls
        // report to this listener.
        DateChecker.onCompareTimeResultListener = onCompareTimeResultListener;
        cp = ((MainActivity)context).getContentProvider();
        final Long mNTPDateInMilliSeconds = realDateInMills;
        long systemDate = getSystemDate();
        Calendar serverCalendar = DateFormater.getDate(mNTPDateInMilliSeconds,"dd.MM.yyyy HH:mm:ss");
        Calendar systemCalendar = DateFormater.getDate(systemDate,"dd.MM.yyyy HH:mm:ss");
        Logger.e(TAG, String.valueOf("Real Date " + serverCalendar.get(Calendar.DAY_OF_YEAR)));
        Logger.e(TAG, String.valueOf("System Date " + systemCalendar.get(Calendar.DAY_OF_YEAR)));
        if (serverCalendar.get(Calendar.DAY_OF_YEAR) == systemCalendar.get(Calendar.DAY_OF_YEAR)
                && serverCalendar.get(Calendar.YEAR) == systemCalendar.get(Calendar.YEAR)){
            Logger.d(TAG+"Second");
            onCompareTimeResultListener.onCorrectTime();
        }  else {
            onCompareTimeResultListener.onWrongTime();
        }
    }

    /**
     * Does nothing if no download was ever started; cancel(true) may interrupt the background
     * thread, and a cancelled AsyncTask skips onPostExecute, so nothing is reported or cached.
     */
    public static void stopGettingTime(){
        if(asyncTask != null){
            asyncTask.cancel(true);
        }
    }
}
