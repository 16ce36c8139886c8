/*
 * AsyncTask whose background step returns null and whose completion step does nothing.
 */
package eu.galrilia.hckosice.tasks;

import android.os.AsyncTask;

public class DataCheckerAsyncTask extends AsyncTask<Void, Void, Long> {

    @Override
    protected Long doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Long aLong) {

    }
}
