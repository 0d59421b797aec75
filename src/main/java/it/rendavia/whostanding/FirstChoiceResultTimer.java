/*
 * Second step of the prize reveal after the player picks the first option. When the 2500 ms
 * countdown started by FirstChoiceClickListener ends, it fetches the label for prizeIndex2, the
 * option not taken, and shows it in red under the second image with an animation. It then starts a
 * 5000 ms FirstChoiceDismissTimer2 that closes the dialog and either ends the game or passes the
 * turn.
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
// after the first choice has been selected.
// -----------------------------------------------------------------------
class FirstChoiceResultTimer extends CountDownTimer {

    /**
     * Listener that created this timer; its owner is the PlayTwo screen holding the prize indexes,
     * animations and shared timers.
     */
    final FirstChoiceClickListener owner;
    private final boolean flag;
    private final ImageView image1;
    private final ImageView image2;
    private final TextView text1;
    private final TextView text2;
    private final Context context;
    private final Dialog dialog;

    FirstChoiceResultTimer(FirstChoiceClickListener owner, long startTime, long interval, boolean setFlag, ImageView image1, ImageView image2, TextView text1, TextView text2, Context context, Dialog dialog) {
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

        // Passing false marks this as the option not taken, while the click listener passed true
        // for the chosen one; flag is forwarded unchanged.
        String prizeLabel2 = this.owner.owner.getPrizeLabel(this.owner.owner.prizeIndex2, false, this.flag);

        // Both images now show revealed art: choose1o for the option picked and choose2o for the
        // other one.
        this.image1.setImageResource(R.drawable.choose1o);
        this.image2.setImageResource(R.drawable.choose2o);
        try {
            this.image2.startAnimation(this.owner.owner.newQuestionAnim);
        } catch (Exception e) {

        }
        this.text1.setVisibility(View.VISIBLE);
        this.text2.setVisibility(View.VISIBLE);
        // Add the second possible prize's value
        this.text2.setText(prizeLabel2);
        // Red sets the missed prize apart from the chosen one already shown in text1.
        this.text2.setTextColor(this.context.getResources().getColor(R.color.red));
        try {
            this.text2.startAnimation(this.owner.owner.smallAnim);
        } catch (Exception e) {

        }
        // Storing the dismiss timer in rivalTimer lets CancelAllClickListener cancel it if the
        // dialog is closed before the 5 seconds pass.
        try {
            // Now wait 5 seconds before closing the dialog
            this.owner.owner.rivalTimer = new FirstChoiceDismissTimer2(this, 5000, 1000, this.dialog);
            this.owner.owner.rivalTimer.start();
        } catch (Exception e) {

        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
