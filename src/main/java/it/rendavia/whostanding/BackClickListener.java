package it.rendavia.whostanding;

import android.view.View;

// -----------------------------------------------------------------------
// Listener that animates the clicked view and checks the typed answer
// -----------------------------------------------------------------------
class BackClickListener implements View.OnClickListener {

    final PlayTwo owner;

    BackClickListener(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Animation errors are ignored, so checkAnswer always runs after the click.
        try {
            // Start animation
            v.startAnimation(this.owner.newQuestionButtonAnim);
        } catch (Exception e) {

        }

        // Let's check if the typed answer is correct
        this.owner.checkAnswer();
    }
}
