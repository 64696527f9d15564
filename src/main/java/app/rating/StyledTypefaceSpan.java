/*
 * A TypefaceSpan that forces its own Typeface onto the paint both when the text is drawn and when
 * it is measured. Both paths go through one static helper, so layout and rendering agree.
 */
package app.rating;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public StyledTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    // Fakes the bold and italic styles of the old typeface that the new one lacks.
    public static void applyTypeface(Paint paint, Typeface tf) {
        // If the paint has no typeface, the old style counts as 0 and nothing is faked.
        int old = paint.getTypeface() == null ? 0 : paint.getTypeface().getStyle();
        // These are the style bits the old typeface had but tf lacks. For example, with an old
        // style of BOLD_ITALIC (3) and a BOLD tf (1), fake = 3 & ~1 = 2. Only the italic is then
        // simulated with the skew.
        int fake = old & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
