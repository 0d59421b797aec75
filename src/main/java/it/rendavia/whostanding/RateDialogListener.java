/*
 * Handles a Start dialog button whose action depends on type, after the optional click sound. Type
 * 6 stores "norate"=true. Type 10 opens the privacy link from resources and leaves the dialog
 * open. Any other type stores "noSign"=true. Both storing paths then clear signInPromptShown and
 * dismiss the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateDialogListener implements View.OnClickListener {
    final Start start;
    private final int type;
    private final SharedPreferences.Editor editor;
    private final Dialog dialog;

    @Override
    public void onClick(View view)
    {
      try
      {
        if (this.start.musicOn == 1) {
          this.start.clickSound.start();
        }
      }
      catch (Exception e) {}
      if (this.type == 6)
      {
        this.editor.putBoolean("norate", true);
        this.editor.commit();
        this.start.signInPromptShown = false;
        dialog.dismiss();
        return;
      }
      if (this.type == 10)
      {
        // A failure to start the viewer is caught and ignored. On both outcomes the type 10 path
        // returns without dismissing the dialog or changing signInPromptShown.
        try
        {
          String privacyLink = view.getContext().getResources().getString(R.string.window_eulaprivacylink);
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(privacyLink));
          this.start.startActivity(intent);
          return;
        }
        catch (Exception e)
        {
        }
        return;
      }
      this.editor.putBoolean("noSign", true);
      this.editor.commit();
      this.start.signInPromptShown = false;
      dialog.dismiss();
    }
    
    RateDialogListener(Start start, int type, SharedPreferences.Editor editor, Dialog dialog) {
        this.start = start;
        this.type = type;
        this.editor = editor;
        this.dialog = dialog;
    }
}
