/*
 * Runs the second step of the prize reveal. SecondScoreClickListener starts this one-shot timer
 * after the player's pick, and its finish shows the text getPrizeText returns for randomIdA. It
 * reaches every piece of game state through parent.internet. When it finishes it hands over to a
 * ResultDismissTimer, which closes the dialog after 5000 ms. Ticks do nothing; only the end of the
 * countdown matters.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AnswerCountdown extends CountDownTimer {
    final SecondScoreClickListener parent;
    private final TextView resultText;
    private final Context context;
    private final boolean isPlayerOne;
    private final ImageView firstImage;
    private final Dialog dialog;
    private final TextView answerText;
    private final ImageView secondImage;

    AnswerCountdown(final SecondScoreClickListener parent, final long countDownInterval, final long tickInterval, final boolean isMyTurn
            , final ImageView firstImage, final ImageView secondImage, final TextView answerText, final TextView resultText
            , final Context context, final Dialog dialog) {
        // countDownInterval is the total length handed to CountDownTimer, and tickInterval is the
        // tick spacing. SecondScoreClickListener passes 2500 and 1000.
        super(countDownInterval, tickInterval);
        this.parent = parent;
        this.isPlayerOne = isMyTurn;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.answerText = answerText;
        this.resultText = resultText;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // isPlayerOne is passed as the third argument to getPrizeText. The second argument is
        // false here, while SecondScoreClickListener passes true for its randomIdB call.
        String s = parent.internet.getPrizeText(parent.internet.randomIdA, false, isPlayerOne);
        firstImage.setImageResource(R.drawable.choose2o);
        secondImage.setImageResource(R.drawable.choose1o);
        // Each animation and timer step sits in its own try, so a failure there still lets the
        // text and colour updates run.
        try { secondImage.startAnimation(parent.internet.buttonNewQuestionAnimation); } catch (Exception e) {}
        answerText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(s);
        resultText.setTextColor(context.getResources().getColor(R.color.red));
        try { resultText.startAnimation(parent.internet.smallAnimation); } catch (Exception e) {}
        // Kept in resultTimer so CancelDialogListener can stop it before its 5000 ms are up.
        try { parent.internet.resultTimer = new ResultDismissTimer(this, 5000, 1000, dialog).start(); } catch (Exception e) {}
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
