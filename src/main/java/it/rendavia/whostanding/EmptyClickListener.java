/*
 * Click handler whose onClick ignores every click. It only holds the Settings screen passed to its
 * constructor.
 */
package it.rendavia.whostanding;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final Settings settings;

    @Override
    public void onClick(View view) {}
    
    EmptyClickListener(Settings settings) {
        this.settings = settings;
    }
}
