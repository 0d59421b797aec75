/*
 * Waits out a countdown and then returns one of ten player buttons on the Choose screen to its
 * resting look. When the time runs out, onFinish cancels the timer that the Choose screen holds in
 * countDownTimer. It then reads that screen's numPlayer to pick the selected button, stops that
 * button's animation and swaps in its matching down image.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Countdown timer used to reset the selected player button
// to its normal state
// -----------------------------------------------------------------------
class ChooseResetTimer extends CountDownTimer {

    /**
     * Screen whose numPlayer, countDownTimer and ten player buttons are read and changed when the
     * countdown ends.
     */
    final Choose owner;

    /**
     * startTime is the total delay and interval the tick spacing, both in milliseconds, passed
     * straight to CountDownTimer.
     */
    ChooseResetTimer(Choose owner, long startTime, long interval) {
        super(startTime, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {

        this.owner.countDownTimer.cancel();
        // numPlayer picks the button. For example, 3 clears player3Button and shows down3, while a
        // value outside 1 to 10 matches no case, so no button changes.
        switch (this.owner.numPlayer) {
            case 1:
                this.owner.player1Button.clearAnimation();
                this.owner.player1Button.setImageResource(R.drawable.down1);
                break;
            case 2:
                this.owner.player2Button.clearAnimation();
                this.owner.player2Button.setImageResource(R.drawable.down2);
                break;
            case 3:
                this.owner.player3Button.clearAnimation();
                this.owner.player3Button.setImageResource(R.drawable.down3);
                break;
            case 4:
                this.owner.player4Button.clearAnimation();
                this.owner.player4Button.setImageResource(R.drawable.down4);
                break;
            case 5:
                this.owner.player5Button.clearAnimation();
                this.owner.player5Button.setImageResource(R.drawable.down5);
                break;
            case 6:
                this.owner.player6Button.clearAnimation();
                this.owner.player6Button.setImageResource(R.drawable.down6);
                break;
            case 7:
                this.owner.player7Button.clearAnimation();
                this.owner.player7Button.setImageResource(R.drawable.down7);
                break;
            case 8:
                this.owner.player8Button.clearAnimation();
                this.owner.player8Button.setImageResource(R.drawable.down8);
                break;
            case 9:
                this.owner.player9Button.clearAnimation();
                this.owner.player9Button.setImageResource(R.drawable.down9);
                break;
            case 10:
                this.owner.player10Button.clearAnimation();
                this.owner.player10Button.setImageResource(R.drawable.down10);
                break;
        }
    }

    /**
     * Ticks do nothing; only the end of the countdown has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
