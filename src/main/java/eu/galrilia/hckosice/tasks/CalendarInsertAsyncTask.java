/*
 * Background task that adds upcoming matches as two-hour events to one device calendar and reports
 * the outcome to a listener on the UI thread. doInBackground picks a calendar with getCalendar,
 * then walks the match list from the index that Utility.getActualMatchPosition returns. It skips
 * any match that isMatchAlreadyInserted finds by exact start, end and title. Success means only
 * that a calendar was found, not that any event was inserted.
 */
package eu.galrilia.hckosice.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.datamodel.DeviceCalendar;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.listeners.ImportToCalendarResultListener;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.util.List;

public class CalendarInsertAsyncTask extends AsyncTask<Void, Void, Boolean> implements Constants{
    private static final String TAG = "[" + CalendarInsertAsyncTask.class.getSimpleName() + "]";


    private List<Match> matches;
    private ContentResolver contentResolver;
    private ImportToCalendarResultListener importToCalendarResultListener;

    /**
     * The listener must not be null, since onPostExecute calls it unconditionally.
     */
    public CalendarInsertAsyncTask(List<Match> matches, ContentResolver contentResolver, ImportToCalendarResultListener importToCalendarResultListener){
        this.matches = matches;
        this.contentResolver = contentResolver;
        this.importToCalendarResultListener = importToCalendarResultListener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        DeviceCalendar deviceCalendar = getCalendar();
        if(deviceCalendar != null) {
            // Matches before the returned index are never inserted; if the index equals
            // matches.size() the loop does nothing and the task still reports success.
            for (int i = Utility.getActualMatchPosition(matches); i < matches.size(); i++) {
                Match match = matches.get(i);
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, match.getDate().getTime());
                // The end time is the start plus 2 h, which is 7,200,000 ms, so a match at 18:00
                // runs to 20:00. isMatchAlreadyInserted uses the same offset, so the two must
                // change together.
                values.put(CalendarContract.Events.DTEND, match.getDate().getTime() + 2 * 60 * 60 * 1000);
                values.put(CalendarContract.Events.TITLE, match.getName());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Bratislava");
                values.put(CalendarContract.Events.HAS_ALARM, true);
                values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, false);
                // The calendar id arrives from the cursor as a string and is decoded back to an
                // integer for each event.
                values.put(CalendarContract.Events.CALENDAR_ID, Integer.decode(deviceCalendar.getCalendarID()));

                if (!isMatchAlreadyInserted(match)) {
                    Logger.e(TAG, "inserting to calendar");
                    contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if(success){
            importToCalendarResultListener.onImportToCalendarSuccessful();
        }else {
            importToCalendarResultListener.importToCalendarFailed();
        }
    }

    /**
     * Queries events with this exact start, end and title that are not marked deleted. Returns
     * true when at least one row matches, and false when the cursor is null or empty.
     */
    private boolean isMatchAlreadyInserted(Match match){
        long dtstart = match.getDate().getTime();
        long dtend = match.getDate().getTime() + 2 * 60 * 60 * 1000;
        String[] EVENT_PROJECTION = new String[] {
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.TITLE,
                CalendarContract.Events._ID,
                CalendarContract.Events.DELETED
        };

        // The title is passed as a selection argument so quotes in match names stay harmless
        Cursor eventCursor = contentResolver.query(Uri
                .parse("content://com.android.calendar/events"), EVENT_PROJECTION,
                CalendarContract.Events.DTSTART + "=" + dtstart + " AND "
                        + CalendarContract.Events.DTEND + "=" + dtend + " AND "
                        + CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DELETED
                        + " != 1", new String[] { String.valueOf(match.getName()) }, null);
        if (eventCursor != null) {
            // The cursor must be moved to the first row before the log line's getString calls read
            // columns 0, 4 and 2.
            eventCursor.moveToFirst();
            boolean contains = false;
            if (eventCursor.getCount() > 0) {
                contains = true;
                Logger.e(TAG, eventCursor.getString(0) + " " + eventCursor.getString(4) + " "
                        + eventCursor.getString(2));
            }
            eventCursor.close();
            return contains;
        } else {
            return false;
        }
    }

    /**
     * Prefers visible primary calendars and falls back to all visible ones when none are found.
     * Within the chosen set it returns the calendar with the lowest _ID. Returns null when no
     * visible calendar exists or the query yields null.
     */
    public DeviceCalendar getCalendar() {
        String[] projection = new String[] { CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME };
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");

        DeviceCalendar[] deviceCalendar = null;

        Cursor managedCursor = this.contentResolver.query(calendars, projection, "visible = 1 AND " + CalendarContract.Calendars.IS_PRIMARY + "=1", null, CalendarContract.Calendars._ID + " ASC");
        // The first cursor is closed before it is replaced, so it is not leaked.
        if (managedCursor == null || managedCursor.getCount() <= 0) {
            if (managedCursor != null) {
                managedCursor.close();
            }
            managedCursor = this.contentResolver.query(calendars, projection, "visible = 1", null, CalendarContract.Calendars._ID + " ASC");
        }
        if (managedCursor != null && managedCursor.moveToFirst()) {
            // Every row is copied, yet only element 0 is used by the return below.
            deviceCalendar = new DeviceCalendar[managedCursor.getCount()];
            int nameColumn = managedCursor.getColumnIndex(projection[1]);
            int idColumn = managedCursor.getColumnIndex(projection[0]);
            int count = 0;
            do {
                String calName = managedCursor.getString(nameColumn);
                String calID = managedCursor.getString(idColumn);
                deviceCalendar[count] = new DeviceCalendar(calName, calID);

                count++;
            }
            while (managedCursor.moveToNext());
            managedCursor.close();
        } else if (managedCursor != null) {
            managedCursor.close();
        }

        if(deviceCalendar != null) {
            return deviceCalendar[0];
        }else {
            return null;
        }
    }
}
