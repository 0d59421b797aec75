/*
 * Handles the player's pick of one of two images in the prize dialog. It locks both images and
 * gets the prize text from getPrizeText for randomIdB, which may change lives. It then sends the
 * new lives or score to the opponent and shows the text with the next button. Last, it starts an
 * AnswerCountdown that shows a second result after 2500 ms, which in turn starts a
 * ResultDismissTimer to close the dialog after 5000 ms.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SecondScoreClickListener implements View.OnClickListener {
    final PlayInternet internet;
    private final TextView resultText;
    private final Context context;
    private final ImageView firstImage;
    private final boolean isPlayerOne;
    private final Dialog dialog;
    private final TextView answerText;
    private final Button nextButton;
    private final ImageView secondImage;

    SecondScoreClickListener(final PlayInternet rival, final ImageView firstImage, final ImageView secondImage, final boolean typeAvatar
            , final TextView answerText, final TextView resultText, final Button nextButton, final Context context
            , final Dialog dialog) {
        this.internet = rival;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.isPlayerOne = typeAvatar;
        this.answerText = answerText;
        this.resultText = resultText;
        this.nextButton = nextButton;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Failures while playing the sound or cancelling the answer timer are swallowed, so the
        // rest of the click always runs. Sound plays only when musicOn is 1.
        try { if (internet.musicOn == 1) internet.bonusSound.start(); } catch (Exception e) {}
        // Stops windowScoreTimer so it does not also fire while the reveal runs.
        try { internet.windowScoreTimer.cancel(); } catch (Exception e) {}
        // Both images are disabled together, so no second pick can start another reveal.
        this.firstImage.setEnabled(false);
        this.secondImage.setEnabled(false);
        // true selects player 1's lives and score, false player 2's, both here and in
        // AnswerCountdown.
        final boolean isMyTurn1 = this.isPlayerOne;
        // Lives are read before getPrizeText runs. For randomIdB 18, the life prize is shown only
        // if that call changed the count.
        int ok;
        if (isMyTurn1) ok = internet.lifePlayer1;
        else ok = internet.lifePlayer2;

        final String s = internet.getPrizeText(internet.randomIdB, true, isMyTurn1);
        if (internet.randomIdB == 18) {
            if (isMyTurn1) {
                // The message is "life|" plus the new count, for example "life|4".
                if (ok != internet.lifePlayer1)
                    internet.broadcastScoreUpdate("life" + "|" + String.valueOf(internet.lifePlayer1));
            }
            else if (ok != internet.lifePlayer2)
                internet.broadcastScoreUpdate("life" + "|" + String.valueOf(internet.lifePlayer2));
        }
        else {
            // Any prize other than 18 sends the picking player's score, formatted with the
            // play_valute string.
            if (isMyTurn1)
                internet.broadcastScoreUpdate(GameUtils.FormatScore(internet.scorePlayer1, internet.getApplicationContext().getResources().getString(R.string.play_valute)));
            else
                internet.broadcastScoreUpdate(GameUtils.FormatScore(internet.scorePlayer2, internet.getApplicationContext().getResources().getString(R.string.play_valute)));
        }

        // AnswerCountdown later swaps these to choose2o and choose1o.
        this.firstImage.setImageResource(R.drawable.choose2o);
        try { this.firstImage.startAnimation(internet.buttonNewQuestionAnimation); } catch (Exception e) {}
        this.secondImage.setImageResource(R.drawable.choose1);
        this.answerText.setVisibility(View.VISIBLE);
        try { this.answerText.startAnimation(internet.scaleAnimation); } catch (Exception e) {}
        // resultText stays hidden until AnswerCountdown fills it with the second prize text in
        // red.
        this.resultText.setVisibility(View.INVISIBLE);
        this.answerText.setText(s);
        this.nextButton.setVisibility(View.VISIBLE);
        // Ticks of 1000 ms are ignored; only onFinish at 2500 ms matters. It is kept in
        // roundTimer so CancelDialogListener can stop it.
        try { internet.roundTimer = new AnswerCountdown(this, 2500L, 1000L, isMyTurn1, this.firstImage, this.secondImage
                , this.answerText, this.resultText, this.context, this.dialog).start(); } catch (Exception e) {}
    }
}
