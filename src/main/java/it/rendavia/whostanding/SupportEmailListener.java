/*
 * Closes a Start dialog and, unless type is 1 or 6, opens an email chooser. The message is plain
 * text to GameUtils.supportEmail, with a localized subject and an empty body. The dialog is
 * dismissed and signInPromptShown cleared before the type check, so every type closes it. Without
 * an email app, a short toast appears instead.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SupportEmailListener implements View.OnClickListener {
    final Start start;
    private final Dialog dialog;
    private final int type;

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
      this.start.signInPromptShown = false;
      dialog.dismiss();
      // Types 1 and 6 end here, with only the dismissal done.
      if ((this.type == 1) || (this.type == 6)) {
          return;
      }
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.EMAIL", new String[] { GameUtils.supportEmail });
      intent.putExtra("android.intent.extra.SUBJECT", this.start.getResources().getString(R.string.setting_objectEmail));
      intent.putExtra("android.intent.extra.TEXT", "");
      try
      {
        this.start.startActivity(Intent.createChooser(intent, this.start.getResources().getString(R.string.setting_sendEmail)));
        return;
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(view.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
       }
    }
    
    SupportEmailListener(Start start, Dialog dialog, int type) {
        this.start = start;
        this.dialog = dialog;
        this.type = type;
    }
}
