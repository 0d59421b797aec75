/*
 * Animates the tapped button, then asks PlayInternet to check the typed answer through
 * checkAnswer(false). No click sound is played here.
 */
package it.rendavia.whostanding;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final PlayInternet internet;

    MenuClickListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { view.startAnimation(internet.buttonAnimation); } catch (Exception e) {}
        internet.checkAnswer(false);
    }
}
