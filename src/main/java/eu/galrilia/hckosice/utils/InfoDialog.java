package eu.galrilia.hckosice.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import eu.galrilia.hckosice.R;

/**
 ****************************************************************************************
 * @file                    : InfoDialog.java
 * @brief                  : To be able to create message dialogs from anywhere.
 ****************************************************************************************
 */

public class InfoDialog extends DialogFragment {

    String mTitle;
    String mMessage;
    String mButtonText;

    /**
     * Reads the title, message and button text from these keys. onCreateDialog reads them again
     * from the arguments, so a recreated dialog keeps them.
     */
    public static InfoDialog newInstance(Bundle args){
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.setArguments(args);
        infoDialog.mTitle = args.getString("title_infodialog");
        infoDialog.mMessage = args.getString("message_infodialog");
        infoDialog.mButtonText = args.getString("button_text_infodialog");
        return infoDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        mTitle = getArguments().getString("title_infodialog");
        mMessage = getArguments().getString("message_infodialog");
        mButtonText = getArguments().getString("button_text_infodialog");

        // A null or empty title shows no title. A null or empty button text falls back to the
        // ok_btn string.
        if(mTitle != null && !(mTitle.equals(""))){
            builder.setTitle(mTitle);
        }

        builder.setMessage(mMessage);

        if(mButtonText != null && !(mButtonText.equals(""))){
            // With a null listener, the button only dismisses the dialog.
            builder.setPositiveButton(mButtonText, null);
        } else {
            builder.setPositiveButton(R.string.ok_btn, null);
        }
        return builder.create();
    }
}
