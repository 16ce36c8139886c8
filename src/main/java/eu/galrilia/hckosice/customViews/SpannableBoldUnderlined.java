package eu.galrilia.hckosice.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A clickable part of a text in bold, underlined and in the given colour; callers that act on
 * the tap override onClick.
 */
public class SpannableBoldUnderlined extends ClickableSpan {

    private final int color;

    public SpannableBoldUnderlined(int colorRes, Context context) {
        color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onClick(View widget) {
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
