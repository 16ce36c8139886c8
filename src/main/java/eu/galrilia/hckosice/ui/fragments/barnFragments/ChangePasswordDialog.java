/*
 * Runs a password-change form inside a title-less dialog with a transparent window. Typing into
 * any of the three fields recolours that field by its length. The change button sends the three
 * values through RetrofitController, with the dialog itself as the listener, and the listener
 * callbacks move the dialog between four states. setState switches which of the form, progress and
 * result layouts is visible, and the two result states close the dialog on a timer.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.listeners.ChangePasswordListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;

public class ChangePasswordDialog extends Dialog implements ChangePasswordListener {

    //Form
    private LinearLayout formLayout;
    private EditText oldPass;
    private EditText newPass;
    private EditText repeatPass;

    //State info
    private LinearLayout stateInfoLayout;
    private TextView stateInfoTxt;
    private ImageView stateInfoImg;

    //Progress
    private FrameLayout progressLayout;

    /**
     * Current view state; it starts at FORM and is changed only through setState.
     */
    private ChangePasswordDialogState state = ChangePasswordDialogState.FORM;

    /**
     * Field backgrounds for valid and invalid input; they are loaded in onCreate and reused by the
     * text watcher and by the bad-credentials callback.
     */
    private Drawable okBg;
    private Drawable failBg;

    public ChangePasswordDialog(Context context) {
        super(context);
        setTransparentBg();
    }

    public ChangePasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTransparentBg();
    }

    protected ChangePasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setTransparentBg();
    }

    /**
     * Every constructor calls this, so each instance gets a transparent window background; any
     * exception while getting the window or setting the drawable is swallowed, and the default
     * background stays.
     */
    private void setTransparentBg(){
        try {
            Window window = getWindow();
            ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(transparentDrawable);
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);

        ImageButton cancel = findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        formLayout = findViewById(R.id.change_pswd_form);
        stateInfoLayout = findViewById(R.id.change_pswd_state_info);
        progressLayout = findViewById(R.id.change_pswd_progress);

        oldPass = findViewById(R.id.change_pswd_old);
        newPass = findViewById(R.id.change_pswd_new);
        repeatPass = findViewById(R.id.change_pswd_repeat);

        stateInfoTxt = findViewById(R.id.state_info_txt);
        stateInfoImg = findViewById(R.id.state_info_img);

        okBg = getContext().getResources().getDrawable(R.drawable.login_email_edittext_bg_ok);
        failBg = getContext().getResources().getDrawable(R.drawable.login_email_edittext_bg_fail);

        // One watcher serves all three fields, and afterTextChanged works out which field changed.
        oldPass.addTextChangedListener(validPassWatcher);
        newPass.addTextChangedListener(validPassWatcher);
        repeatPass.addTextChangedListener(validPassWatcher);

        // This must come after the findViewById calls because setState touches the layout views;
        // it shows the form and hides the progress and result panels.
        setState(ChangePasswordDialogState.FORM);

        Button change = findViewById(R.id.change_pswd_button);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is blocked only when any of the three fields is empty, and in that case
                // the click does nothing visible.
                if(newPass.getText().toString().isEmpty() || repeatPass.getText().toString().isEmpty() || oldPass.getText().toString().isEmpty()){
                    return;
                }
                setState(ChangePasswordDialogState.SENDING);
                // Arguments go in the order new, repeat, old; the reply comes back through
                // onPassChanged, onPassChangeBadCredentials or onPassChangeFailed.
                RetrofitController.getInstance().changePassword(newPass.getText().toString(),repeatPass.getText().toString(), oldPass.getText().toString(), ChangePasswordDialog.this);
            }
        });

    }

    /**
     * FORM shows only the form and SENDING only the progress. ERROR and SUCCESS show the result
     * panel with a resource text, and the image appears only on success. ERROR closes the dialog
     * after 4000 ms, SUCCESS after 2000 ms.
     */
    private void setState(ChangePasswordDialogState state){
        this.state = state;
        switch (this.state){
            case FORM:
                formLayout.setVisibility(View.VISIBLE);
                stateInfoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                break;
            case SENDING:
                formLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                stateInfoImg.setVisibility(View.GONE);
                stateInfoTxt.setText(getContext().getResources().getText(R.string.change_pswd_failed));
                formLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(4000);
                break;
            case SUCCESS:
                stateInfoImg.setVisibility(View.VISIBLE);
                stateInfoTxt.setText(getContext().getResources().getText(R.string.change_pswd_success));
                formLayout.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(2000);
                break;
        }
    }

    /**
     * Posts dismiss() to the main thread after the given number of milliseconds, using a new
     * Handler on each call.
     */
    private void closeDelayed(long time){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, time);
    }

    /**
     * A password counts as valid when it has more than seven characters: a 7-character entry gets
     * failBg and an 8-character entry gets okBg.
     */
    public boolean isPasswordValid(String passW){
        return passW.length() > 7;
    }

    TextWatcher validPassWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher receives only the changed Editable, so it picks the field whose current
            // text has the same hash code and recolours just that field.
            if(oldPass.getText().hashCode() == s.hashCode() ) {
                if (isPasswordValid(oldPass.getText().toString())) {
                    oldPass.setBackground(okBg);
                } else {
                    oldPass.setBackground(failBg);
                }
            }else if(newPass.getText().hashCode() == s.hashCode()){
                if (isPasswordValid(newPass.getText().toString())) {
                    newPass.setBackground(okBg);
                } else {
                    newPass.setBackground(failBg);
                }
            }else if(repeatPass.getText().hashCode() == s.hashCode()){
                if (isPasswordValid(repeatPass.getText().toString())) {
                    repeatPass.setBackground(okBg);
                } else {
                    repeatPass.setBackground(failBg);
                }
            }
        }
    };

    /**
     * The server accepted the change, so the success message is shown and the dialog closes after
     * two seconds.
     */
    @Override
    public void onPassChanged() {
        setState(ChangePasswordDialogState.SUCCESS);
    }

    /**
     * Returns to the form with all three fields marked red so the user can retype; nothing closes
     * the dialog on this path.
     */
    @Override
    public void onPassChangeBadCredentials() {
        setState(ChangePasswordDialogState.FORM);
        oldPass.setBackground(failBg);
        newPass.setBackground(failBg);
        repeatPass.setBackground(failBg);
    }

    /**
     * Any other failure shows the failure text and closes the dialog after four seconds.
     */
    @Override
    public void onPassChangeFailed() {
        setState(ChangePasswordDialogState.ERROR);
    }

    /**
     * FORM waits for input and SENDING waits for the server; ERROR and SUCCESS show the outcome
     * before the timed close.
     */
    public enum ChangePasswordDialogState{
        FORM,
        SENDING,
        ERROR,
        SUCCESS
    }
}
