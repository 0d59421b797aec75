/*
 * Emails a question-and-answer suggestion from the Settings screen. It builds a plain-text SEND
 * intent addressed to Settings' support address, with a localized subject and a body that joins
 * the two text fields. The intent is handed to a chooser. On a device with no email app, a short
 * toast appears instead. The dialog is dismissed on both paths, after the chooser is launched or
 * the toast is shown.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FeedbackEmailListener implements View.OnClickListener {
    final Settings settings;
    private final EditText questionField;
    private final EditText answerField;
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
      catch (Exception e)
      {
      }
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.EMAIL", new String[] { this.settings.supportEmail });
      intent.putExtra("android.intent.extra.SUBJECT", this.settings.getResources().getString(R.string.setting_objectEmailQuestion));
      // The body reads "<question label> <question>\n<answer label> <answer>". Empty fields still
      // produce both labels.
      intent.putExtra("android.intent.extra.TEXT", this.settings.getResources().getString(R.string.window_question) + " " + questionField.getText().toString() + "\n" + this.settings.getResources().getString(R.string.window_answer) + " " + answerField.getText().toString());
      try
      {
        this.settings.startActivity(Intent.createChooser(intent, this.settings.getResources().getString(R.string.setting_sendEmail)));
      }
      catch (ActivityNotFoundException e)
      {
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(view.getContext(), this.settings.getResources().getString(R.string.setting_noEmail), 
                0).show();
      }
      dialog.dismiss();
    }
    
    FeedbackEmailListener(Settings settings, EditText questionField,
            EditText answerField, Dialog dialog) {
        this.settings = settings;
        this.questionField = questionField;
        this.answerField = answerField;
        this.dialog = dialog;
    }
}
