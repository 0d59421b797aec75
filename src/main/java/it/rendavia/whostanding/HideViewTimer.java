/*
 * One-shot timer that, when it ends, cancels chatTimer and hides chatReceiveImage; its ticks are
 * ignored.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class HideViewTimer extends CountDownTimer {
    final PlayInternet internet;

    HideViewTimer(final PlayInternet internet, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.internet = internet;
    }

    @Override
    public void onFinish() {
        // The cancel is wrapped, so a null or unstarted chatTimer still lets the image be hidden.
        try { internet.chatTimer.cancel(); } catch (Exception e) {}
        // GONE, so the hint also gives up its layout space.
        internet.chatReceiveImage.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
