/*
 * Resets every stored score to zero and then shows the Result score list as empty, after a button
 * animation and a click sound when musicOn is 1.
 */
package it.rendavia.whostanding;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ResultRefreshListener implements View.OnClickListener {
	final Result activity;
	ResultRefreshListener(Result activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try{ v.startAnimation(activity.buttonAnimation); }catch(Exception e){}
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		// Set score to zero
		activity.scoreDb = new GameDatabase(v.getContext());
		activity.openDatabase();
		Cursor resClean = activity.scoreDb.readScore();
		resClean.moveToFirst();
		// Each row's first column is parsed as a long id and passed to upgradeScore with "0" and
		// "0". With no rows, the loop body never runs.
		for(int i=0; i<resClean.getCount(); i++){			
			activity.scoreDb.upgradeScore(Long.valueOf(resClean.getString(0)), "0", "0");			
			resClean.moveToNext();
		}
		resClean.close();
		activity.scoreDb.close();
		// Set empty listView
		ArrayList  <HashMap<String, String>> resultData = new ArrayList<HashMap<String, String>>();
		ScoreListAdapter resultItem = new ScoreListAdapter(activity.activity, resultData);
		activity.resultList.setEmptyView(activity.emptyView);
		activity.resultList.setAdapter(resultItem);
	}
}
