/*
 * Displays a ProgressBar mirrored by a 180-degree canvas rotation, so it fills from the opposite
 * side to a normal bar. Before each draw it resizes the progress and pattern layers of a
 * LayerDrawable to the current fraction. setProgress forces a redraw so a new value shows at once.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TimeBar extends ProgressBar {
	

    public TimeBar(Context context) {
        super(context);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns progress divided by max, or 0 when max is not positive, which avoids division by
     * zero; for example, 30 of 120 gives 0.25.
     */
    private float progressToFraction(int x) {
        if (getMax() > 0) {
            return (float) x / getMax();
        }
        return 0f;
    }

    private void updateProgressLayers() {
        Drawable d = getProgressDrawable();
        if (d != null && d instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) d;
            float progressFraction = progressToFraction(getProgress());

            // The progress drawable
            Drawable progressDrawable = background.findDrawableByLayerId(R.id.progress);
            int totalWidth = background.getBounds().right - background.getBounds().left;
            if (progressDrawable != null) {
                Rect oldBounds = progressDrawable.getBounds();
                // The width is rounded to the nearest pixel: 0.25 × 301 = 75.25, plus 0.5,
                // truncates to 75.
                oldBounds.right = oldBounds.left + (int) (progressFraction * totalWidth + .5f);
                progressDrawable.setBounds(oldBounds);
            }

            // The pattern drawable
            Drawable pattern = background.findDrawableByLayerId(R.id.pattern);
            if (pattern != null) {
                if (progressDrawable != null) {
                    // The pattern is inset one pixel on each side of the progress bounds; left
                    // moves only if it stays at or below right, and right moves only if it is
                    // positive, so [0,75] becomes [1,74].
                    Rect bounds = progressDrawable.copyBounds();
                    int left = bounds.left;
                    int right = bounds.right;
                    // shrink by one pixel on each side
                    left = left + 1 <= right ? left + 1 : left;
                    right = right > 0 ? right - 1 : right;

                    bounds.left = left;
                    bounds.right = right;

                    pattern.setBounds(bounds);
                } else {
                    // just clip the same way as the progress
                    Rect oldBounds = pattern.getBounds();
                    oldBounds.right = oldBounds.left +
                            (int) (progressFraction * totalWidth + .5f);
                    pattern.setBounds(oldBounds);
                }
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn after this view.
        canvas.save();
        float mid = getHeight() / 2f;
        canvas.rotate(180, getWidth() / 2f, mid);
        // The layers are resized before super.onDraw so the bar drawn matches the current
        // progress.
        updateProgressLayers();
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

}
