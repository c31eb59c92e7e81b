/*
 * Replaces a run of text with a rounded badge. getSize and draw both measure the trimmed text with
 * the paint from badgePaint, a bold, anti-aliased copy at 80% of the line's size, so the width
 * reserved in the line matches what draw paints. Colours, padding and radius are resolved once in
 * the constructor, scaled by display density.
 */
package app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.ralbevan.R;

/**
 * Draws the spanned text (e.g. " NEW ") as a small badge: bold white text on a rounded accent
 * background, used to mark new menu entries.
 */
public class RoundedBadgeSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float padding;
    private final float radius;

    public RoundedBadgeSpan(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        backgroundColor = ContextCompat.getColor(context, R.color.red_600);
        textColor = ContextCompat.getColor(context, R.color.white);
        padding = 4 * density;
        radius = 8 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        String badge = text.subSequence(start, end).toString().trim();
        // Reserves one padding of margin and one of inner space on each side of the text. At
        // density 2, padding is 8, so 40 px of text takes 72 px. fm is left unchanged, so the line
        // keeps its usual height.
        return Math.round(badgePaint(paint).measureText(badge) + 4 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String badge = text.subSequence(start, end).toString().trim();
        Paint textPaint = badgePaint(paint);
        float textWidth = textPaint.measureText(badge);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Runs from one padding in to the text width plus three paddings. Vertically it spans the
        // font's ascent and descent around baseline y, plus half a padding above and below.
        RectF rect = new RectF(x + padding, y + metrics.ascent - padding / 2, x + textWidth + 3 * padding, y + metrics.descent + padding / 2);

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, background);

        textPaint.setColor(textColor);
        canvas.drawText(badge, x + 2 * padding, y, textPaint);
    }

    private Paint badgePaint(Paint paint) {
        // Works on a copy so the size, bold and colour changes do not leak into the paint that
        // draws the rest of the line.
        Paint textPaint = new Paint(paint);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(paint.getTextSize() * 0.8f);
        return textPaint;
    }
}
