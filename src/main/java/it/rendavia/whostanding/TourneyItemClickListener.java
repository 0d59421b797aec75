/*
 * Handles a tap on a level in Tourney's list. It reads the level's map from tourney.levelList by
 * position, and the value under tourney.lockKey decides the path. "0" sends the player to
 * ChooseName with all ten players enabled, empty names, empty icon and question lists, and the
 * level id. Any other value shows a long toast built from the level id and three localized
 * strings. Tourney is finished only when a level starts.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

class TourneyItemClickListener implements AdapterView.OnItemClickListener {
    TourneyItemClickListener(final Tourney s) {
        this.tourney = s;
    }

    final Tourney tourney;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try  {
            v.startAnimation(tourney.buttonAnimation);
        } catch(final Exception exceptionAnimation) {}
        try  {
            if (tourney.musicOn==1)
                tourney.clickSound.start();
        } catch(final Exception exceptionSound) {}
        HashMap<String, String> item = new HashMap<String, String>();
        // The entry is cast to HashMap<String,String>; another type at this position throws
        // ClassCastException.
        item=(HashMap<String,String>) tourney.levelList.get(position);
        // The level is not locked: start it.
        if (String.valueOf(item.get(tourney.lockKey)).equals("0")) {
            // Both lists start empty; 5000 is only the initial capacity, not a size.
            final ArrayList<Integer> icons=new ArrayList<Integer>(5000);
            final ArrayList<Integer> questionsID = new ArrayList<Integer>(5000);
            final Intent i = new Intent (tourney, ChooseName.class);
            // Every statePlayer flag is true here, while ChooseNameListener copies these flags
            // from Start.
            i.putExtra("statePlayer1", true);
            i.putExtra("statePlayer2", true);
            i.putExtra("statePlayer3", true);
            i.putExtra("statePlayer4", true);
            i.putExtra("statePlayer5", true);
            i.putExtra("statePlayer6", true);
            i.putExtra("statePlayer7", true);
            i.putExtra("statePlayer8", true);
            i.putExtra("statePlayer9", true);
            i.putExtra("statePlayer10", true);
            i.putExtra("namePlayer1", "");
            i.putExtra("namePlayer2", "");
            i.putExtra("namePlayer3", "");
            i.putExtra("namePlayer4", "");
            i.putExtra("namePlayer5", "");
            i.putExtra("namePlayer6", "");
            i.putExtra("namePlayer7", "");
            i.putExtra("namePlayer8", "");
            i.putExtra("namePlayer9", "");
            i.putExtra("namePlayer10", "");
            i.putIntegerArrayListExtra("iconPlayers", icons);
            i.putIntegerArrayListExtra("databaseQuestions", questionsID);
            i.putIntegerArrayListExtra("databaseScores", tourney.levelItems);
            // Integer.valueOf parses the level id string; a missing or non-numeric id throws
            // NumberFormatException.
            i.putExtra("levelPresent", Integer.valueOf(item.get(tourney.idKey)));
            i.putExtra("countPlayer", tourney.currentMode);
            i.putExtra("numPlayer", tourney.currentIndex);
            i.putExtra("playerLife", tourney.lives);
            // typeTourney is always 1 for levels started from this list.
            i.putExtra("typeTourney", 1);
            i.putExtra("score", 0);
            i.putExtra("countCorrectAnswer", 0);
            tourney.startActivity(i);
            tourney.finish();
        }
        // The level is locked: tell the user with a toast.
        else {
            // Example: for id "3" the toast reads the level title, " 3 ", the level message and a
            // space, followed by the locked text from tourney_level_block.
            final String tourneyToastLine1= new StringBuilder(String.valueOf(v.getContext().getResources().getString(R.string.play_level_title))).append(" ").append(String.valueOf(item.get(tourney.idKey))).append(" ").append(v.getContext().getResources().getString(R.string.play_level_message)).append(" ").toString();
            Toast.makeText(v.getContext(), new StringBuilder(String.valueOf(tourneyToastLine1)).append(v.getContext().getResources().getString(R.string.tourney_level_block)).toString(), Toast.LENGTH_LONG).show();
        }
    }
}
