/*
 * Mirrors the first-choice reveal for the case where the player picks the second option. After
 * SecondChoiceClickListener's 2500 ms wait, it fetches the label for prizeIndex1, the option not
 * taken, and shows it in red in text2 with an animation. It then starts a 5000 ms
 * SecondChoiceDismissTimer2 that closes the dialog and either ends the game or passes the turn.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// -----------------------------------------------------------------------
// Timer that reveals the prize of the choice that was not taken
// after the second choice has been selected.
// -----------------------------------------------------------------------
class SecondChoiceResultTimer extends CountDownTimer {

    /**
     * Listener that created this timer; its owner is the PlayTwo screen with the prize indexes,
     * animations and timers.
     */
    final SecondChoiceClickListener owner;
    private final boolean flag;
    private final ImageView image1;
    private final ImageView image2;
    private final TextView text1;
    private final TextView text2;
    private final Context context;
    private final Dialog dialog;

    SecondChoiceResultTimer(SecondChoiceClickListener owner, long startTime, long interval, boolean setFlag, ImageView image1, ImageView image2, TextView text1, TextView text2, Context context, Dialog dialog) {
        super(startTime, interval);
        this.owner = owner;
        this.flag = setFlag;
        this.image1 = image1;
        this.image2 = image2;
        this.text1 = text1;
        this.text2 = text2;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {

        // prizeIndex1 is the missed prize here because the player took the second option; false
        // marks it as not chosen.
        String prizeLabel2 = this.owner.owner.getPrizeLabel(this.owner.owner.prizeIndex1, false, this.flag);

        // image1 holds the picked option here, so it gets choose2o, and image2 gets choose1o for
        // the option left behind.
        this.image1.setImageResource(R.drawable.choose2o);
        this.image2.setImageResource(R.drawable.choose1o);
        try {
            this.image2.startAnimation(this.owner.owner.newQuestionAnim);
        } catch (Exception e) {

        }
        this.text1.setVisibility(View.VISIBLE);
        this.text2.setVisibility(View.VISIBLE);
        // Add the first possible prize's value
        this.text2.setText(prizeLabel2);
        // Red marks the prize the player did not take, next to the chosen one already in text1.
        this.text2.setTextColor(this.context.getResources().getColor(R.color.red));
        try {
            this.text2.startAnimation(this.owner.owner.smallAnim);
        } catch (Exception e) {

        }
        // Stored in rivalTimer so CancelAllClickListener can stop the dialog from closing on its
        // own once the dialog has already been dismissed.
        try {
            // Now wait 5 seconds before closing the dialog
            this.owner.owner.rivalTimer = new SecondChoiceDismissTimer2(this, 5000, 1000, this.dialog);
            this.owner.owner.rivalTimer.start();
        } catch (Exception e) {

        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
