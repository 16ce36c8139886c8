/*
 * Shows a title-less, non-cancelable loading dialog with a transparent window around the
 * dialog_loading layout; every constructor clears the window background before onCreate sets the
 * content.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import eu.galrilia.hckosice.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setTransparentBg();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTransparentBg();
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setTransparentBg();
    }

    private void setTransparentBg(){
        // Any exception while getting the window or setting the transparent drawable is ignored,
        // and the default background stays.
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
        setContentView(R.layout.dialog_loading);
        // The back key and taps outside do not close the dialog, so the caller must dismiss it.
        setCancelable(false);
    }
}
