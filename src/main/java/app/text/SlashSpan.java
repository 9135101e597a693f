package app.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Tightens a variant separator ("/") against the line name that follows it.
 */
public final class SlashSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setLetterSpacing(-0.05F);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(-0.05F);
    }
}
