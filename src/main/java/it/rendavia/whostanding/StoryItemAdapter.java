/*
 * List adapter that renders each story map entry as an image and caption tile. An entry is
 * unlocked when its "Level" value is at most its "levelStory" value. Unlocked tiles show the boss
 * caption and a drawable named from "levelId", while locked tiles show the lock drawable and no
 * text.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryItemAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Shared by all instances, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;

	private String idKey = "levelId";
	private String storyKey = "levelStory";
	private String levelKey = "Level";

	private ArrayList items;

	public StoryItemAdapter(Activity activity, ArrayList items) {

		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Resolves a drawable by its name at runtime; getIdentifier returns 0 when no such resource
	 * exists.
	 */
	private int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entry map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView logImage;
		TextView text;

		HashMap<String, String> result = new HashMap<String, String> ();
		result = (HashMap<String, String>)items.get(position);

		if (convertView == null)
			convertView = inflater.inflate(R.layout.tourneystoryitem, null);

		logImage = (ImageView) convertView.findViewById(R.id.touneyStoryItem);
		text = (TextView) convertView.findViewById(R.id.touneyStoryItemName);

		int lvl = 0;
		int lvlId = 0;
		int story = 0;

		// All three values must be integer strings, or NumberFormatException is thrown.
		lvl = Integer.valueOf(result.get(levelKey));
		lvlId = Integer.valueOf(result.get(idKey));
		story = Integer.valueOf(result.get(storyKey));

		String finalSt = activity.getString(R.string.setting_boss) + " " + String.valueOf(lvl);

		boolean unlock = false;
		if (lvl <= story) {
			unlock = true;
		}

		if (unlock) {
			text.setText(finalSt);
			// Odd levels use the "l" prefix and even levels the "d" prefix. For example, level 3
			// with id 7 and story 5 loads "l7", while level 6 with story 5 is locked.
			if ((lvl % 2) != 0) {
				logImage.setImageResource(getDrawableId(activity, "l" + String.valueOf(lvlId)));
			} 
			else {    
				logImage.setImageResource(getDrawableId(activity, "d" + String.valueOf(lvlId)));
			}
		}
		else {
		    String finalEmpty = "";
			text.setText(finalEmpty);
			logImage.setImageResource(getDrawableId(activity, "lock"));
		}

		try {

			// Animation failures are swallowed so the tile is still returned.
			Animation slideup1 = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
			convertView.startAnimation(slideup1);

		} 
		catch (Exception ex) {
		}
		return convertView;
	}
}
