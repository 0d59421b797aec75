/*
 * Item handler for the impossible-tourney level list. An unlocked level starts a new game by
 * opening ChooseName with a reset player setup, and a locked level shows a toast naming that
 * level. Row data comes from owner.levelList by position, and the launch extras come from the
 * activity's levelItems, currentMode, currentIndex and lives fields.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

class TourneyImpossibleItemClickListener implements AdapterView.OnItemClickListener {
  final TourneyImpossible owner;
  
  TourneyImpossibleItemClickListener(TourneyImpossible activity) {
    owner = activity;
  }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		try {
			v.startAnimation(owner.buttonAnimation);
		}catch (Exception ex) {
		}

		try {
			if (owner.musicOn == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}

		String levelVal = "";

		HashMap <String,String> result = new HashMap<String,String>();
		result = (HashMap<String,String>)owner.levelList.get(position);
		// String.valueOf turns a missing lock entry into the text "null", which is not "0", so
		// such a row is treated as locked.
		levelVal = String.valueOf(result.get(owner.lockKey));

		if (levelVal.equals("0")) {
			// Both lists are empty; 5000 is only the initial capacity, so ChooseName receives zero
			// icons and zero questions.
			ArrayList<Integer> imgList = new ArrayList<Integer>(5000);
			ArrayList<Integer> questionList = new ArrayList<Integer>(5000);
			Intent i = new Intent(owner, ChooseName.class);

			// All ten player slots start enabled and with empty names.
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

			i.putIntegerArrayListExtra("iconPlayers", imgList);
			i.putIntegerArrayListExtra("databaseQuestions", questionList);
			i.putIntegerArrayListExtra("databaseScores", owner.levelItems);

			// The level id must be an integer string, or NumberFormatException is thrown before
			// the activity starts.
			i.putExtra("levelPresent", Integer.valueOf(result.get(owner.idKey)));
			i.putExtra("countPlayer", owner.currentMode);
			i.putExtra("numPlayer", owner.currentIndex);
			i.putExtra("playerLife", owner.lives);
			i.putExtra("typeTourney", 5);
			i.putExtra("score", 0);
			i.putExtra("countCorrectAnswer", 0);
			owner.startActivity(i);
			// Finishing after the launch removes the level list from the back stack.
			owner.finish();
		}
		else {
			CharSequence text2 = "";
			int duration2 = Toast.LENGTH_LONG;

			// The toast joins the title, the level id, the message and the block text, each
			// separated by a space.
			text2 = v.getContext().getResources().getString(R.string.play_level_title) + " ";
			text2 += String.valueOf(result.get(owner.idKey)) + " ";
			text2 += v.getContext().getResources().getString(R.string.play_level_message) + " ";
			text2 += v.getContext().getResources().getString(R.string.tourney_level_block);

			Toast toast = Toast.makeText(v.getContext(), text2, duration2);
			toast.show();
		}
	}
}
