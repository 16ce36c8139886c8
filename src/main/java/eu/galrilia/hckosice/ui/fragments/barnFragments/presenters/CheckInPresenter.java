/*
 * Runs the check-in dialog, where a Bluetooth beacon scan decides whether the user is at the
 * arena. presetPresenter must be called first, because it stores the widgets, context and
 * ContentProvider that every other method reads. checkUserLocation shows the Bluetooth intro and
 * wires the button; a press starts EstimoteBeaconChecker and two timers. An enter event stores the
 * check-in time in the ContentProvider and hands it to DateChecker, which answers through
 * onCorrectTime or onWrongTime. The entered flag, shared by the beacon listener and the timer
 * callbacks, lets a detected entry suppress the later LOCKED and intro states.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.listeners.EstimoteCheckInListener;
import eu.galrilia.hckosice.listeners.OnCompareTimeResultListener;
import eu.galrilia.hckosice.ui.fragments.barnFragments.CheckInDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPCheckIn;
import eu.galrilia.hckosice.utils.DateChecker;
import eu.galrilia.hckosice.utils.EstimoteBeaconChecker;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CheckInPresenter implements MVPCheckIn.presenter, Constants, OnCompareTimeResultListener {
    private final static String TAG = "[CheckInPresenter]";
    private ContentProvider cp;
    private Context context;
    private Activity activity;
    private Button button;
    private CheckInDialog checkInFragment;
    private MVPCheckIn.view view;
    private TextView message;
    private TextView header;
    private ProgressBar progress;
    private AppCompatImageView icon;
    /**
     * Written by the beacon listener and read by runnables posted from the timer threads; volatile
     * makes each write visible to those reads.
     */
    private volatile boolean entered;

    /**
     * States for setState: two Bluetooth intro variants, LOCKED for the not-on-arena message, and
     * SUCCESS, which shows success and closes the dialog.
     */
    public enum State{
        BT_DISABLED,
        BT_ENABLED,
        LOCKED,
        SUCCESS
    }

    @Override
    public void setState(State state) {
        switch (state) {
            case BT_DISABLED:
            case BT_ENABLED:
                progress.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                String text = context.getResources().getString(R.string.checkin_intro_bt_on);
                String boldText = context.getResources().getString(R.string.checkin_intro_bt_on_part_bold);
                // Both Bluetooth states share one layout and differ only in texts and button
                // visibility; INVISIBLE keeps the button's space, so the layout does not shift
                // between them.
                if (state == State.BT_DISABLED) {
                    text = context.getResources().getString(R.string.checkin_intro_bt_off);
                    boldText = context.getResources().getString(R.string.checkin_intro_bt_off_part_bold);
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                // Finds the bold part inside the full text: if it begins at 8 and is 9 characters
                // long, the span covers 8 to 17. It must occur in the text, or start is -1 and
                // setSpan rejects the range.
                int start = text.indexOf(boldText);
                int end = start + boldText.length();
                SpannableString spannableString = new SpannableString(text);
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setTextColor(0xFF003D96);
                message.setText(spannableString);
                header.setText(R.string.checkin_intro_header);
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blueetooth_logo));
                break;
            case LOCKED:
                // Leaves only the not-on-arena message and the lock icon; after a press, the 6 s
                // task restores the intro unless an entry was seen.
                progress.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                message.setTextColor(0xFF30302F);
                message.setText(R.string.checkin_intro_success_not_on_arena);
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock));
                break;
            case SUCCESS:
                progress.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                message.setTextColor(0xFF417505);
                message.setText(R.string.checkin_intro_success);
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_estimote_check_sucess));
                // The dialog closes itself 4 s after success. The task runs on the Timer thread,
                // and dismissAllowingStateLoss does not throw if the state has already been saved.
                // The task cancels its timer, so the timer's thread ends.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("entryFromCheckin", true);
                        checkInFragment.dismissAllowingStateLoss();
                        timer.cancel();
                    }
                }, 4000);
                break;
        }
    }

    @Override
    public void presetPresenter(Activity activity, ContentProvider cp, CheckInDialog checkInFragment,
                                Button button, TextView msg, AppCompatImageView icon, TextView header,
                                ProgressBar progress) {
        // context is read from the dialog, so the dialog must be attached, since setState reads
        // resources through it.
        this.activity = activity;
        this.cp = cp;
        this.context = checkInFragment.getContext();
        this.checkInFragment = checkInFragment;
        this.button = button;
        this.message = msg;
        this.icon = icon;
        this.header = header;
        this.progress = progress;
        this.view = checkInFragment;
    }

    @Override
    public void checkUserLocation() {
        // The click handler is attached even when a check-in was already confirmed today.
        Logger.e(TAG, String.valueOf(cp.isTriggeredToday()));
        startLocationAndDateCheck();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invisible button takes no clicks, so no second scan starts while one runs;
                // resetting entered stops an earlier press's entry from suppressing this timeline.
                button.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.VISIBLE);
                entered = false;
                // Timeline after a press: at 1 s scanning stops and, unless an enter came first,
                // LOCKED is shown. At 6 s the Bluetooth intro returns. After an enter the success
                // stays until the dialog closes itself. Each task cancels its own timer.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the timer's own thread, so view changes are posted
                        // to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EstimoteBeaconChecker.stopCheckIn();
                                if (!entered) {
                                    setState(State.LOCKED);
                                }
                            }
                        });

                        // Scheduled 5 s after the 1 s task fires, so the intro returns 6 s after
                        // the press; entered is checked again because an enter may arrive in
                        // between.
                        Timer timer2 = new Timer();
                        timer2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (entered) {
                                            return;
                                        }
                                        if (Utility.isBluetoothEnabled()) {
                                            setState(State.BT_ENABLED);
                                        } else {
                                            setState(State.BT_DISABLED);
                                        }
                                    }
                                });
                                timer2.cancel();
                            }
                        }, 5000);
                        timer.cancel();
                    }
                }, 1000);
                EstimoteCheckInListener listener = new EstimoteCheckInListener() {

                    @Override
                    public void onEnterAction() {
                        Logger.e(TAG, "EstimoteCheckInListener onEnterAction()");
                        // Set first, so the pending timer runnables skip LOCKED and the intro.
                        entered = true;
                        // Stops any earlier DateChecker time request before a new comparison
                        // starts.
                        removeAsyncTaskAndLocationUpdates();
                        long realTime = Calendar.getInstance().getTimeInMillis();
                        // Until onCorrectTime marks the day as triggered, each entry stores the
                        // current time; after that, the stored time is reused for the comparison.
                        if (!cp.isTriggeredToday()) {
                            cp.setRealTime(realTime);
                        }
                        // DateChecker reports back through this presenter's onCorrectTime or
                        // onWrongTime.
                        DateChecker.onData(cp.getRealTime(), context, CheckInPresenter.this);
                        view.lockLocationSuccessTimerApperance();
                    }

                    @Override
                    public void onExitAction() {
                        Logger.e(TAG, "EstimoteCheckInListener onExitAction()");
                        removeAsyncTaskAndLocationUpdates();
                        view.lockLocationFailureTimerApperance();
                        view.userIn(R.string.checkin_intro_success_not_on_arena);
                    }

                    @Override
                    public void onChangeAction() {
                        Logger.e(TAG, "EstimoteCheckInListener onChangeAction()");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e(TAG, "EstimoteCheckInListener onError: " + throwable.getMessage());
                    }
                };
                // Scanning starts after the timers are scheduled, and the 1 s task stops it
                // whether or not an entry was seen.
                EstimoteBeaconChecker.startCheckIn(context, listener);
            }
        });
    }

    private void startLocationAndDateCheck() {
        // Sets an intro state only when no check-in was confirmed today; otherwise the widgets
        // keep what they already show.
        if (!cp.isTriggeredToday()) {
            Logger.d(TAG + "Estimote");

            if (Utility.isBluetoothEnabled()) {
                setState(State.BT_ENABLED);
            } else {
                setState(State.BT_DISABLED);
            }
        }
    }

    @Override
    public void onCorrectTime() {
        view.lockLocationSuccessTimerApperance();
        cp.setTriggeredToday(true);
    }

    @Override
    public void onWrongTime() {
        // The triggered flag stays unset, so the next entry records a fresh time.
        view.lockLocationFailureTimerApperance();
        view.userIn(R.string.checkin_intro_success_not_on_arena);
    }

    @Override
    public void removeAsyncTaskAndLocationUpdates() {
        DateChecker.stopGettingTime();
    }
}
