/*
 * Click handler for one avatar cell of AvatarGridAdapter: it highlights the tapped view and saves
 * the choice to the default shared preferences. The stored number is the cell index plus one, so
 * index 0 saves 1. It goes under imgPlayerPrincipal when owner.isPlayerOne is true and under
 * imgPlayer2Principal otherwise.
 */
package it.rendavia.whostanding;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class ImageSelectListener implements View.OnClickListener {
    final AvatarGridAdapter owner;
    int index;
    public ImageSelectListener(AvatarGridAdapter owner, int currentIndex) {
        this.owner = owner;
        this.index = currentIndex;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
        SharedPreferences.Editor editor = prefs.edit();
        // Get settings
        prefs.getInt("imgPlayerPrincipal", 0);
        prefs.getInt("imgPlayer2Principal", 0);
        // Highlight selection
        v.setBackgroundResource(R.drawable.selected);
        // Set imgPlayerPrincipal
        if (owner.isPlayerOne) {
            editor.putInt("imgPlayerPrincipal", index + 1);
            // commit writes the preference synchronously before returning.
            editor.commit();
        } else {
            // Set imgPlayer2Principal
            editor.putInt("imgPlayer2Principal", index + 1);
            editor.commit();
        }
    }
}
