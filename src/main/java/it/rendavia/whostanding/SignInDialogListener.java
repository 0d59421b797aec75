/*
 * Handles a Start dialog button after the optional click sound. By type, it opens the page at
 * storeUrl, only closes the dialog, or starts sign-in. Every path that completes clears
 * signInPromptShown and then dismisses the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SignInDialogListener implements View.OnClickListener {
    final Start start;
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
      // type 6: rate dialog, type 10: EULA dialog, otherwise the sign-in prompt
      if (this.type == 6)
      {
        // No catch surrounds this call. If no app can open storeUrl, the exception leaves the
        // method before the flag is cleared and the dialog is dismissed.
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
      // Any type other than 6 or 10 starts sign-in, and hasValidAppIds runs before
      // beginUserInitiatedSignIn.
      this.start.hasValidAppIds();
      this.start.beginUserInitiatedSignIn();
      this.start.signInPromptShown = false;
      dialog.dismiss();
    }
    
    SignInDialogListener(Start start, int type, Context context, Dialog dialog) {
        this.start = start;
        this.type = type;
        this.context = context;
        this.dialog = dialog;
    }
}
