/*
 * Opens the Statistics screen from Start after the optional click sound, then finishes Start.
 * Start is therefore not left behind Statistics in the back stack.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class StatisticsOpenListener implements View.OnClickListener {
    final Start start;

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
      Intent intent = new Intent(this.start, Statistics.class);
      this.start.startActivity(intent);
      this.start.finish();
    }
    
    StatisticsOpenListener(Start start) {
        this.start = start;
    }
}
