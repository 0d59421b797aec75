package it.rendavia.whostanding;

import android.os.CountDownTimer;

/**
 * Hides the hint view when it expires.
 */
class HideViewTimer extends CountDownTimer {
    final PlayInternet internet;

    HideViewTimer(final PlayInternet internet, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.internet = internet;
    }

    @Override
    public void onFinish() {
        try { internet.chatTimer.cancel(); } catch (Exception e) {}
        // 8 is View.GONE, so the hint also gives up its layout space.
        internet.chatReceiveImage.setVisibility(8);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
