/*
 * Countdown that ignores its ticks and, when it ends, changes one player's image on ChooseMulti.
 * onFinish cancels ChooseMulti.countDownTimer, then picks the image by ChooseMulti.numPlayer. It
 * stops that ImageView's animation and sets the matching down drawable. Only players 1 to 10 are
 * handled, and any other value leaves every image as it is.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class ResetImageTimer extends CountDownTimer {
    /**
     * millisInFuture is the total wait and countDownInterval the tick spacing; since onTick is
     * empty, only the total affects behaviour.
     */
    ResetImageTimer(final ChooseMulti c, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chooseMulti = c;
    }

    final ChooseMulti chooseMulti;

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        // ChooseMulti.countDownTimer must be non-null when this timer ends, because it is
        // cancelled here before any image is touched.
        chooseMulti.countDownTimer.cancel();
        // numPlayer is read when the timer finishes, not when it is built. Example: with numPlayer
        // 3 at that moment, playerImage3 stops animating and shows down3.
        switch (chooseMulti.numPlayer) {
            case 1: {
                // clearAnimation comes first, so the view stops any running animation before its
                // drawable is replaced.
                chooseMulti.playerImage1.clearAnimation();
                chooseMulti.playerImage1.setImageResource(R.drawable.down1);
                break;
            }
            case 2: {
                chooseMulti.playerImage2.clearAnimation();
                chooseMulti.playerImage2.setImageResource(R.drawable.down2);
                break;
            }
            case 3: {
                chooseMulti.playerImage3.clearAnimation();
                chooseMulti.playerImage3.setImageResource(R.drawable.down3);
                break;
            }
            case 4: {
                chooseMulti.playerImage4.clearAnimation();
                chooseMulti.playerImage4.setImageResource(R.drawable.down4);
                break;
            }
            case 5: {
                chooseMulti.playerImage5.clearAnimation();
                chooseMulti.playerImage5.setImageResource(R.drawable.down5);
                break;
            }
            case 6: {
                chooseMulti.playerImage6.clearAnimation();
                chooseMulti.playerImage6.setImageResource(R.drawable.down6);
                break;
            }
            case 7: {
                chooseMulti.playerImage7.clearAnimation();
                chooseMulti.playerImage7.setImageResource(R.drawable.down7);
                break;
            }
            case 8: {
                chooseMulti.playerImage8.clearAnimation();
                chooseMulti.playerImage8.setImageResource(R.drawable.down8);
                break;
            }
            case 9: {
                chooseMulti.playerImage9.clearAnimation();
                chooseMulti.playerImage9.setImageResource(R.drawable.down9);
                break;
            }
            case 10: {
                chooseMulti.playerImage10.clearAnimation();
                chooseMulti.playerImage10.setImageResource(R.drawable.down10);
                break;
            }
        }
    }
}
