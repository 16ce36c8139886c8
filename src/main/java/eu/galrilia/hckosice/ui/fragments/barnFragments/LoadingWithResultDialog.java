/*
 * Shows a progress spinner in a transparent, title-less dialog, then a result message supplied by
 * the caller that closes itself. The caller switches states with setSending, setSuccess and
 * setFail. setState toggles the progress and result layouts, whether the dialog can be cancelled,
 * and the timed dismissal. Every state change must come after onCreate, because the views are
 * looked up there.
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
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.R;

public class LoadingWithResultDialog extends Dialog {

    //State info
    private LinearLayout stateInfoLayout;
    private TextView stateInfoTxt;
    /**
     * Kept as a field so every delayed dismissal goes through one handler bound to the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView stateInfoImg;

    //Progress
    private FrameLayout progressLayout;

    /**
     * Current state; it is set only through setState.
     */
    private LoadingWithResultDialogStates state = LoadingWithResultDialogStates.SENDING;

    private Drawable okBg;
    private Drawable failBg;

    public LoadingWithResultDialog(Context context) {
        super(context);
        setTransparentBg();
    }

    public LoadingWithResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTransparentBg();
    }

    protected LoadingWithResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setTransparentBg();
    }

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
        setContentView(R.layout.dialog_loading_w_result);

        stateInfoLayout = findViewById(R.id.change_pswd_state_info);
        progressLayout = findViewById(R.id.change_pswd_progress);

        stateInfoTxt = findViewById(R.id.state_info_txt);
        stateInfoImg = findViewById(R.id.state_info_img);

        okBg = getContext().getResources().getDrawable(R.drawable.login_email_edittext_bg_ok);
        failBg = getContext().getResources().getDrawable(R.drawable.login_email_edittext_bg_fail);

        // The dialog still ends onCreate not cancelable, because the SENDING state applied next
        // turns cancelling off.
        setCancelable(true);
        setState(LoadingWithResultDialogStates.SENDING);
    }

    public void setSending(){
        setState(LoadingWithResultDialogStates.SENDING);
    }

     /**
      * The text is set before the state switch, so the result panel appears with the message
      * already in place and the success image shown.
      */
     public void setSuccess(String msg){
        stateInfoTxt.setText(msg);
        setState(LoadingWithResultDialogStates.SUCCESS);
    }


    /**
     * Works like setSuccess but hides the image; both result states close the dialog after five
     * seconds.
     */
    public void setFail(String msg){
        stateInfoTxt.setText(msg);
        setState(LoadingWithResultDialogStates.ERROR);
    }

    /**
     * SENDING shows only the progress and blocks cancelling. ERROR and SUCCESS show the result
     * panel, allow cancelling and schedule a dismiss 5000 ms later; for example, setFail at 0 ms
     * closes the dialog at 5000 ms.
     */
    private void setState(LoadingWithResultDialogStates state){
        this.state = state;
        switch (this.state){
            case SENDING:
                // A dismissal still pending from an earlier result is cancelled.
                handler.removeCallbacksAndMessages(null);
                stateInfoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                setCancelable(false);
                break;
            case ERROR:
                stateInfoImg.setVisibility(View.GONE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(5000);
                setCancelable(true);
                break;
            case SUCCESS:
                stateInfoImg.setVisibility(View.VISIBLE);
                stateInfoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                closeDelayed(5000);
                setCancelable(true);
                break;
        }
    }

    private void closeDelayed(long time){
        // Posts dismiss() on the shared handler after the given number of milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, time);
    }

    /**
     * SENDING is the initial state, and onCreate applies it again.
     */
    public enum LoadingWithResultDialogStates{
        SENDING,
        ERROR,
        SUCCESS
    }
}
