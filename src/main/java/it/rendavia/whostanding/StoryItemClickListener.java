package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Opens a story level in PlayTwo when its level is at most the story level. Otherwise it shows
 * the block toast.
 */
class StoryItemClickListener implements AdapterView.OnItemClickListener {
  final TourneyStory owner;
  
  StoryItemClickListener(TourneyStory activity) {
    owner = activity;
  }
  
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String levelVal = "";

		try {
			if (owner.musicEnabled == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}

		try {
			v.startAnimation(owner.newQuestionAnim);
		}catch (Exception ex) {
		}

		HashMap <String, String> result = new HashMap<String, String> ();
		result = (HashMap<String, String>)owner.levelList.get(position);
		
		levelVal = String.valueOf(result.get(owner.levelKey));


		// Both values must parse as integers. For example, level 3 with story level 5 plays, and
		// level 6 is blocked.
		if (Integer.valueOf(levelVal) <= Integer.valueOf(owner.storyLevel)) {

			Intent i = new Intent(owner, PlayTwo.class);
			i.putExtra("levelPresent", Integer.valueOf(result.get(owner.levelKey)));
			// imgPlayer receives the story value, not the level.
			i.putExtra("imgPlayer", Integer.valueOf(result.get(owner.storyKey)));
			i.putIntegerArrayListExtra("databaseScores", owner.levelItems);
			i.putExtra("countPlayer", owner.currentLevel);
			i.putExtra("numPlayer", owner.score);
			i.putExtra("playerLife", owner.lives);
			i.putExtra("typeTourney", 2);
			owner.startActivity(i);
			owner.finish();
		}        
		else {
			CharSequence text2 = "";
			int duration2 = Toast.LENGTH_LONG;
			text2 = v.getContext().getResources().getString(R.string.tourney_level_block);
			Toast toast = Toast.makeText(v.getContext(), text2, duration2);
			toast.show();
		}
	}
}
