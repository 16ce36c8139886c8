/*
 * A dialog that lets the user pick a birth date and sends it through RetrofitController, switching
 * among four states that control which of three layouts is visible. The dialog passes itself as
 * the callback, so the server result arrives in onUpdateDateSuccess or onUpdateDateFailed; these
 * switch the state and then forward the result to the optional parent listener. The error state
 * closes the dialog after 4 seconds and the success state after 2. setParentListener has to be
 * called before the request finishes for the parent to be told.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.listeners.UpdateDateOfBirthListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;

import java.util.Calendar;

public class UpdateBirthDateDialog extends Dialog implements UpdateDateOfBirthListener {

    private UpdateDateOfBirthListener parentListener;
    private LinearLayout calendarLayout, stateInfoLayout;
    private FrameLayout progressLayout;
    private ImageView stateInfoImg;
    private TextView stateInfoTxt;
    private DatePicker datePicker;

    /**
     * Holds the current screen state; setState writes it and updates the layouts together.
     */
    private UpdateBirthDateDialogState state = UpdateBirthDateDialogState.CALENDAR;

    public UpdateBirthDateDialog(Context context) {
        super(context);
    }

    public UpdateBirthDateDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UpdateBirthDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setParentListener(UpdateDateOfBirthListener listener) {
        this.parentListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        calendarLayout = findViewById(R.id.update_birth_date_calendar_wrapper);
        stateInfoLayout = findViewById(R.id.update_birth_date_state_info);
        progressLayout = findViewById(R.id.update_birth_date_progress);
        datePicker = findViewById(R.id.date_picker);
        stateInfoImg = findViewById(R.id.state_info_img);
        stateInfoTxt = findViewById(R.id.state_info_txt);


        // Clicks the first touchable child of the picker; any exception, such as an empty
        // touchables list, is swallowed so the dialog still opens.
        try {
            View view = datePicker.getTouchables().get(0);
            view.performClick();
        } catch(Exception e) {
            // do nothing
        }

        setState(UpdateBirthDateDialogState.CALENDAR);
        findViewById(R.id.date_picker_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to SENDING only hides the calendar, so the picker values below can
                // still be read.
                setState(UpdateBirthDateDialogState.SENDING);
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based, like Calendar.set, so March gives 2 for both
                // and no conversion is needed.
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                // getInstance starts from the current moment and set changes only the date, so the
                // sent Date also carries the current time of day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);

                RetrofitController.getInstance().updateDateOfBirth(calendar.getTime(), UpdateBirthDateDialog.this);
            }
        });
    }

    private void setState(UpdateBirthDateDialogState state) {
        this.state = state;
        switch(state) {
            case CALENDAR:
                calendarLayout.setVisibility(View.VISIBLE);
                stateInfoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                break;
            case SENDING:
                calendarLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            // ERROR hides the success image, shows the failure text and closes after 4000 ms.
            case ERROR:
                stateInfoImg.setVisibility(View.GONE);
                stateInfoTxt.setText(getContext().getResources().getText(R.string.update_date_of_birth_failed));
                calendarLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(4000);
                break;
            case SUCCESS:
                stateInfoImg.setVisibility(View.VISIBLE);
                stateInfoTxt.setText(getContext().getResources().getText(R.string.update_date_of_birth_success));
                calendarLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(2000);
                break;
        }
    }

    private void closeDelayed(long afterDelay) {
        // A main-looper Handler makes the dismiss run on the UI thread whichever thread posted it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateBirthDateDialog.this.dismiss();
            }
        }, afterDelay);
    }


    @Override
    public void onUpdateDateSuccess() {
        setState(UpdateBirthDateDialogState.SUCCESS);
        if(parentListener != null)
            parentListener.onUpdateDateSuccess();
    }

    @Override
    public void onUpdateDateFailed() {
        setState(UpdateBirthDateDialogState.ERROR);
        if(parentListener != null)
            parentListener.onUpdateDateFailed();
    }

    /**
     * CALENDAR shows the picker, SENDING shows the progress layout, and ERROR and SUCCESS show the
     * info layout.
     */
    public enum UpdateBirthDateDialogState {
        CALENDAR,
        SENDING,
        ERROR,
        SUCCESS
    }
}
