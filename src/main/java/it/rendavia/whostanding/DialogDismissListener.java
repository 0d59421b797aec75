/*
 * Closes a dialog when its button is clicked. If music is on in Settings, the click sound plays
 * first. A failure of the sound is caught, so it never stops the dismissal.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Settings settings;
    private final Dialog dialog;

    @Override
    public void onClick(View view)
    {
      try
      {
        if (this.settings.musicOn == 1) {
          this.settings.clickSound.start();
        }
      }
      catch (Exception e) {}
      dialog.dismiss();
    }
    
    DialogDismissListener(Settings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }
}
