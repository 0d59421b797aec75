/*
 * List adapter that binds each map in the supplied list to a tourneyitem row with a level label, a
 * formatted score and a lock state. Entries must be HashMap<String,String> keyed by "Level",
 * "levelScore" and "levelLock", and the score must be integer text. Rows are reused through
 * convertView and get a bottom-to-top slide animation each time they are bound.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TourneyItemAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so all instances share one inflater, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	private String levelKey = "Level";
	private String scoreKey = "levelScore";
	private String lockKey = "levelLock";
	private ArrayList items;
	private Typeface typeface;

	public TourneyItemAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView levelText;
		TextView resultText;
		ImageView imageLock;
		RelativeLayout itemObj;

		if (convertView == null)
			convertView = inflater.inflate(R.layout.tourneyitem, null);

		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
		itemObj = (RelativeLayout) convertView.findViewById(R.id.tourneyItemLayout1);
		levelText = (TextView) convertView.findViewById(R.id.tourneyItemText1);
		levelText.setTypeface(typeface);
		resultText = (TextView) convertView.findViewById(R.id.touneyItemResult1);
		resultText.setTypeface(typeface);
		imageLock = (ImageView) convertView.findViewById(R.id.touneyLivelLocker1);

		HashMap<String, String> result = new HashMap<String, String>();
		result = (HashMap<String, String>) items.get(position);

		levelText.setText(String.valueOf(result.get(levelKey)));

		String cent = "0.000" + activity.getString(R.string.play_valute);
		String text = "";
		int score = 0;

		// Throws NumberFormatException when the score entry is missing or is not an integer.
		score = Integer.valueOf(result.get(scoreKey));

		// Scores from 1 to 399 are multiplied by 1000 before formatting; for example 150 becomes
		// 150000. Scores of 400 and above are used as they are, and zero or a negative score shows
		// "0.000" with the currency string.
		if (score < 400 && score > 0) {
			int mult = score * 1000;
			text = GameUtils.FormatScore(mult, activity.getString(R.string.play_valute));
		}
		else if (score >= 400) {
			int mult = score;
			text = GameUtils.FormatScore(mult, activity.getString(R.string.play_valute));
		}
		else {
			text = cent;
		}

		resultText.setText(text);

		// A lock value of "0" shows the row and hides the lock image; any other value does the
		// reverse. Here 8 is View.GONE and 0 is View.VISIBLE. A missing lock entry throws
		// NullPointerException.
		if (result.get(lockKey).equals("0")) {
			imageLock.setVisibility(8);
			itemObj.setVisibility(0);
		}
		else {
			itemObj.setVisibility(8);
			imageLock.setVisibility(0);
		}

		// Animation failures are swallowed so the row is still returned.
		try {
			Animation slideup1 = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
			convertView.startAnimation(slideup1);
		} catch (Exception ex) {
		}

		return convertView;

	}
}
