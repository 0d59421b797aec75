package it.rendavia.whostanding;

import android.view.View;

/**
 * Answer button in PlayPoint. An animation failure never blocks the answer check.
 */
class PointClickListener implements View.OnClickListener {
    final PlayPoint playPoint;

    PointClickListener(final PlayPoint playPoint) {
        this.playPoint = playPoint;
    }

    @Override
    public void onClick(final View view) {
        try { view.startAnimation(playPoint.questionButtonAnim); } catch (Exception e) {}
        playPoint.checkAnswer();
    }
}
