/*
 * Touch handler for a zoomable image. Every event first goes to the manager's scale detector;
 * after that, single-finger drags pan the manager's matrix. The matrix is reapplied and the view
 * redrawn after each event. The state shared on the manager is mode (1 while dragging, 0 after a
 * lift, 2 set by the pinch listener), the last and start points, and saveScale, which sizes the
 * pan limits.
 */
package it.rendavia.whostanding;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageViewTouchListener implements View.OnTouchListener {

    final ImageViewManager imageManager;

    ImageViewTouchListener(ImageViewManager imageManager) {
        this.imageManager = imageManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        imageManager.scaleDetector.onTouchEvent(ev);
        PointF curr = new PointF(ev.getX(), ev.getY());

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                imageManager.last.set(curr);
                imageManager.start.set(imageManager.last);
                // mode 1: dragging
                imageManager.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drag mode pans, so moves during a pinch (mode 2) leave the matrix to the
                // scale listener.
                if (imageManager.mode == 1) {

                    float deltaX = curr.x - imageManager.last.x;
                    float deltaY = curr.y - imageManager.last.y;

                    float fixTransX = imageManager.getFixDragTrans(deltaX, imageManager.viewWidth,
                            imageManager.origWidth * imageManager.saveScale);
                    float fixTransY = imageManager.getFixDragTrans(deltaY, imageManager.viewHeight,
                            imageManager.origHeight * imageManager.saveScale);
                    imageManager.matrix.postTranslate(fixTransX, fixTransY);

                    imageManager.fixTrans();
                    imageManager.last.set(curr.x, curr.y);

                }
                break;

            case MotionEvent.ACTION_UP:
                imageManager.mode = 0;
                // Movement is measured from the ACTION_DOWN point, not the last move, so a drag
                // that ends under 3 px from its start on both axes still counts as a click.
                int xDiff = (int) Math.abs(curr.x - imageManager.start.x);
                int yDiff = (int) Math.abs(curr.y - imageManager.start.y);
                // a barely moved touch counts as a click
                if (xDiff < 3 && yDiff < 3)
                    imageManager.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                imageManager.mode = 0;
                break;
        }
        imageManager.setImageMatrix(imageManager.matrix);
        imageManager.invalidate();
        return true; // indicate event was handled
    }
}
