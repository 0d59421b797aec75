/*
 * Middle step of the second-choice reveal. When its 2.5 s delay ends, it shows the label of
 * prizeIndex1, read with the flag false, in red in the second slot, and marks both images. It then
 * starts a 5 s SecondChoiceDismissTimer, stored in reserveTimer1, which closes the round. It
 * reaches PlayPoint through the SecondChoiceListener that created it and changes the same views
 * that listener already updated.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SecondChoiceTimer extends CountDownTimer {
    final SecondChoiceListener listener;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final TextView firstText;
    private final TextView secondText;
    private final Context context;
    private final Dialog dialog;

    @Override
    public void onFinish() {
        // The prize not taken is prizeIndex1 here, read with the flag false, unlike the true used
        // for the pick.
        String prizeLabel2 = listener.playPoint.getPrizeLabel(listener.playPoint.prizeIndex1,
                false);
        // show the other prize
        firstImage.setImageResource(R.drawable.choose2o);
        // The first slot keeps the choose2o mark for the pick, and the second slot now shows
        // choose1o for the other prize.
        secondImage.setImageResource(R.drawable.choose1o);
        try {
            secondImage.startAnimation(listener.playPoint.newQuestionButtonAnim);
        } catch (Exception ignored) {
        }

        firstText.setVisibility(View.VISIBLE);
        secondText.setVisibility(View.VISIBLE);
        secondText.setText(prizeLabel2);
        secondText.setTextColor(context.getResources().getColor(
                R.color.red));

        try {
            secondText.startAnimation(listener.playPoint.smallAnim);
        } catch (Exception ignored) {
        }

        // close the dialog after a while
        try {

            // Kept in reserveTimer1 so DismissListener can cancel it. This timer is passed as
            // parent so the dismiss timer can reach PlayPoint through its listener.
            listener.playPoint.reserveTimer1 = new SecondChoiceDismissTimer(this,
                    5000, 1000, dialog).start();

        } catch (Exception ignored) {
        }

    }

    /**
     * Only the end of the countdown matters; the 1000 ms ticks do nothing.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    SecondChoiceTimer(SecondChoiceListener listener, long millisInFuture, long countDownInterval, ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText, Context context, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.context = context;
        this.dialog = dialog;
    }
}
