/*
 * Countdown tied to ChooseName that acts only when the time runs out: it cancels the activity's
 * buttonTimer and puts the current player's button back at rest. The button is chosen by
 * activity.numPlayer when the countdown finishes, not when it is created, so a tap in the meantime
 * changes which button is reset.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class ChooseNameCountdownTimer extends CountDownTimer {
    final ChooseName activity;
    ChooseNameCountdownTimer(ChooseName activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // buttonTimer is cancelled whatever the player number, even when no case below matches.
        activity.buttonTimer.cancel();
        // For numPlayer 1 to 10, the matching button loses its animation and shows the down image
        // with the same number; for example, 4 selects player4Button and down4. Any other value
        // changes no button.
        switch (activity.numPlayer) {
            case 1:
                activity.player1Button.clearAnimation();
                activity.player1Button.setImageResource(R.drawable.down1);
                break;
            case 2:
                activity.player2Button.clearAnimation();
                activity.player2Button.setImageResource(R.drawable.down2);
                break;
            case 3:
                activity.player3Button.clearAnimation();
                activity.player3Button.setImageResource(R.drawable.down3);
                break;
            case 4:
                activity.player4Button.clearAnimation();
                activity.player4Button.setImageResource(R.drawable.down4);
                break;
            case 5:
                activity.player5Button.clearAnimation();
                activity.player5Button.setImageResource(R.drawable.down5);
                break;
            case 6:
                activity.player6Button.clearAnimation();
                activity.player6Button.setImageResource(R.drawable.down6);
                break;
            case 7:
                activity.player7Button.clearAnimation();
                activity.player7Button.setImageResource(R.drawable.down7);
                break;
            case 8:
                activity.player8Button.clearAnimation();
                activity.player8Button.setImageResource(R.drawable.down8);
                break;
            case 9:
                activity.player9Button.clearAnimation();
                activity.player9Button.setImageResource(R.drawable.down9);
                break;
            case 10:
                activity.player10Button.clearAnimation();
                activity.player10Button.setImageResource(R.drawable.down10);
                break;
        }
    }
    /**
     * Ticks are ignored; only the end of the countdown has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
