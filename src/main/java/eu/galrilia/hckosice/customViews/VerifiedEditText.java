package eu.galrilia.hckosice.customViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

import eu.galrilia.hckosice.R;

/**
 * An edit text that shows whether its value passed the form's checks: a failed field gets the
 * red frame until its text changes.
 */
public class VerifiedEditText extends AppCompatEditText {

    public VerifiedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOk();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setOk();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setFail() {
        setBackgroundResource(R.drawable.login_email_edittext_bg_fail);
    }

    public void setOk() {
        setBackgroundResource(R.drawable.login_email_edittext_bg_ok);
    }

    /**
     * True for an e-mail address; anything else marks the field as failed.
     */
    public boolean verifyMail() {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(getText().toString().trim()).matches();
        if (!valid) {
            setFail();
        }
        return valid;
    }
}
