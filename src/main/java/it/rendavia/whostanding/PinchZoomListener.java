/*
 * Pinch-zoom handler for the image manager. It sets zoom mode when a gesture starts. On each scale
 * step it multiplies saveScale by the gesture factor, clamps it between minScale and maxScale,
 * scales the shared matrix and calls fixTrans.
 */
package it.rendavia.whostanding;

import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ImageViewManager imageManager;

    PinchZoomListener(ImageViewManager imageManager) {
        this.imageManager = imageManager;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // mode 2: zooming
        imageManager.mode = 2;
        return true;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = imageManager.saveScale;
        imageManager.saveScale *= mScaleFactor;

        // When clamped, the factor is recomputed so the matrix lands exactly on the limit; e.g.
        // saveScale 2.5, max 3 and gesture 1.5 give 3.75, so the factor becomes 3/2.5 = 1.2.
        if (imageManager.saveScale > imageManager.maxScale) {
            imageManager.saveScale = imageManager.maxScale;
            mScaleFactor = imageManager.maxScale / origScale;
        } else if (imageManager.saveScale < imageManager.minScale) {
            imageManager.saveScale = imageManager.minScale;
            mScaleFactor = imageManager.minScale / origScale;
        }

        // While either scaled side still fits inside the view, zoom pivots on the view centre;
        // once both overflow, it pivots on the fingers' focus point.
        if (imageManager.origWidth * imageManager.saveScale <= imageManager.viewWidth
                || imageManager.origHeight * imageManager.saveScale <= imageManager.viewHeight)
            imageManager.matrix.postScale(mScaleFactor, mScaleFactor, imageManager.viewWidth / 2,
                    imageManager.viewHeight / 2);
        else
            imageManager.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
                    detector.getFocusY());

        imageManager.fixTrans();
        return true;
    }
}
