/*
 * Runs a calendar-import dialog that moves through three layouts by swapping its content view: an
 * initial prompt, a layout for progress and failure, and a success layout. Only the
 * single-argument constructor inflates the initial layout and makes the window background
 * transparent. Callers register the import action with setOnImportButtonClickListener, then call
 * startImportingToCalendar, and later call importToCalendarSuccessful or importToCalendarFailed.
 * The failure method reuses the views that startImportingToCalendar looked up, so it must be
 * called after it.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.galrilia.hckosice.R;

public class ImportCalendarDialog extends Dialog {

    private Button cancelButton;
    private Button okButton;
    private ImageView alertImage;
    private TextView dialogFailText;
    private ProgressBar progressBar;
    /**
     * Kept so that the OK button of the progress layout can forward to the same action after the
     * content view has been replaced.
     */
    private View.OnClickListener importButtonClickListener;



    public ImportCalendarDialog(Context context) {
        super(context);
        initDialog();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ImportCalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImportCalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener is stored and attached only once the initial layout is loaded; with the two
     * constructors that skip initDialog, okButton is null and the call has no effect.
     */
    public void setOnImportButtonClickListener(View.OnClickListener importButtonClickListener){
        if (okButton != null){
            this.importButtonClickListener = importButtonClickListener;
            okButton.setOnClickListener(importButtonClickListener);
        }
    }

    private void setOnCancelButtonClickListener(){

        if (cancelButton != null){
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImportCalendarDialog.this.dismiss();
                }
            });
        }

    }

    private void initDialog(){
        // The buttons are looked up after setContentView because findViewById searches the current
        // content view.
        this.setContentView(R.layout.dialog_import_calendar_init);
        cancelButton = findViewById(R.id.dialog_cancel_init_button);
        okButton = findViewById(R.id.dialog_ok_init_button);
        setOnCancelButtonClickListener();

    }

    public void importToCalendarSuccessful(){
        setContentView(R.layout.dialog_import_calendar_succ);
        ImageButton closeButton = findViewById(R.id.dialog_import_calendar_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImportCalendarDialog.this.dismiss();
            }
        });
    }

    public void importToCalendarFailed(){
        alertImage.setVisibility(View.VISIBLE);
        dialogFailText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        okButton.setEnabled(true);
    }

    /**
     * Replaces the content and rebinds cancelButton and okButton to the new layout's buttons. The
     * alert and failure text start hidden and OK starts disabled; importToCalendarFailed shows
     * them and enables OK again, so the user can retry through the stored listener.
     */
    public void startImportingToCalendar(){
        setContentView(R.layout.dialog_import_calendar_fail);
        cancelButton = findViewById(R.id.dialog_cancel_fail_button);
        okButton = findViewById(R.id.dialog_ok_fail_button);
        alertImage = findViewById(R.id.dialog_import_calendar_alert);
        alertImage.setVisibility(View.INVISIBLE);
        dialogFailText = findViewById(R.id.dialog_import_calendar_fail_text);
        dialogFailText.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.dialog_import_calendar_init_progressbar);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImportCalendarDialog.this.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers the case where no import listener was registered before
                // the import started.
                if(importButtonClickListener != null) {
                    importButtonClickListener.onClick(v);
                }
            }
        });
        okButton.setEnabled(false);
    }
}
