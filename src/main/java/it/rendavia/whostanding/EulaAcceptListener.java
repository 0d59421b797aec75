/*
 * Handles a Start dialog button that requires a ticked checkbox. After the optional click sound,
 * it stores "Eula"=1 through Start's shared editor. What follows depends on the dialog type: 6
 * opens the page at storeUrl, 10 only closes the dialog, and any other type starts sign-in. Every
 * accepted path clears signInPromptShown and dismisses the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class EulaAcceptListener implements View.OnClickListener {
    final Start start;
    private final CheckBox checkBox;
    private final int type;
    private final Context context;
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
      // An unticked box only shows a long toast and returns. The dialog stays open and nothing is
      // saved.
      if (!this.checkBox.isChecked()) {
        Toast.makeText(view.getContext(), R.string.window_acceptEula, 
                Toast.LENGTH_LONG).show();
        return;
      }
      // The value is committed before any type branch runs, so it is stored even if a later step
      // throws.
      this.start.editor.putInt("Eula", 1);
      this.start.editor.commit();
      if (this.type == 6)
      {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.start.storeUrl)));
        this.start.signInPromptShown = false;
        dialog.dismiss();
        return;
      }
      if (this.type == 10)
      {
        this.start.signInPromptShown = false;
        dialog.dismiss();
        return;
      }
      this.start.hasValidAppIds();
      this.start.beginUserInitiatedSignIn();
      this.start.signInPromptShown = false;
      dialog.dismiss();
    }
    
    EulaAcceptListener(Start start, CheckBox checkBox, int type, Context context, Dialog dialog) {
        this.start = start;
        this.checkBox = checkBox;
        this.type = type;
        this.context = context;
        this.dialog = dialog;
    }
}
