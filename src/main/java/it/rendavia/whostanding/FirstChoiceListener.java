/*
 * Handles a tap on the first of two prize images. It plays the bonus sound when musicEnabled is 1,
 * cancels prizeTimer1, locks both images, shows the label for prizeIndex1 under the first image
 * and reveals the button. It then starts a 2.5 s FirstChoiceTimer, kept in reserveTimer2. That
 * timer shows the other prize and schedules a FirstChoiceDismissTimer, which ends the round 5 s
 * later. The same views, context and dialog pass down this chain, so every step changes the same
 * dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FirstChoiceListener implements View.OnClickListener {
    final PlayPoint playPoint;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final TextView firstText;
    private final TextView secondText;
    private final Button button;
    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(final View v) {
        // start bonus jingle
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundBonus.start();
            }
        } catch (Exception ignored) {
        }
        // stop the prize timer
        try {
            playPoint.prizeTimer1.cancel();
        } catch (Exception ignored) {
        }

        // selected first choice
        firstImage.setEnabled(false);
        secondImage.setEnabled(false);

        // The picked prize is read with the flag true; FirstChoiceTimer later reads prizeIndex2
        // with false.
        final String prizeLabel = playPoint.getPrizeLabel(playPoint.prizeIndex1, true);

        firstImage.setImageResource(R.drawable.choose1o);
        try {
            firstImage.startAnimation(playPoint.newQuestionButtonAnim);
        } catch (Exception ignored) {
        }

        secondImage.setImageResource(R.drawable.choose2);

        firstText.setVisibility(View.VISIBLE);
        try {
            firstText.startAnimation(playPoint.scaleAnim);
        } catch (Exception ignored) {
        }

        // The second label stays hidden until FirstChoiceTimer finishes.
        secondText.setVisibility(View.INVISIBLE);
        firstText.setText(prizeLabel);

        button.setVisibility(View.VISIBLE);

        // Kept in reserveTimer2 so DismissListener can cancel it. CountDownTimer.start returns the
        // timer itself, so the field holds the running instance.
        try {

            // start counter to show second price
            playPoint.reserveTimer2 = new FirstChoiceTimer(this, 2500, 1000,
                    firstImage, secondImage, firstText, secondText, context,
                    dialog).start();

        } catch (Exception ignored) {
        }
    }

    FirstChoiceListener(PlayPoint playPoint, ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText, Button button, Context context, Dialog dialog) {
        this.playPoint = playPoint;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.button = button;
        this.context = context;
        this.dialog = dialog;
    }
}
