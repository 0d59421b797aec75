/*
 * List adapter that binds each map in the supplied list to a tourneyitem row showing a level
 * label, a formatted score and a lock state. Each entry must be a HashMap<String,String> keyed by
 * "LevelImp", "levelImpScore" and "levelImpLock", and the score must be integer text. getView
 * reads the entry by position, reuses convertView when one is given, and starts a bottom-to-top
 * slide animation on every bound row.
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

public class ImpossibleLevelAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so all adapter instances share one inflater, and each constructor replaces it with
	 * one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	private String levelImpKey = "LevelImp";
	private String levelImpScoreKey = "levelImpScore";
	private String levelImpLockKey = "levelImpLock";
	private ArrayList items;
	private Typeface typeface;

	public ImpossibleLevelAdapter(Activity activity, ArrayList items) {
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
		// Returns the position itself rather than the row map, so callers that need the data must
		// index their own list.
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
		ImageView LockImage;
		RelativeLayout itemObj;

		if (convertView == null)
			convertView = inflater.inflate(R.layout.tourneyitem, null);

		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
		itemObj = (RelativeLayout) convertView.findViewById(R.id.tourneyItemLayout1);
		levelText = (TextView) convertView.findViewById(R.id.tourneyItemText1);
		levelText.setTypeface(typeface);
		resultText = (TextView) convertView.findViewById(R.id.touneyItemResult1);
		resultText.setTypeface(typeface);
		LockImage = (ImageView) convertView.findViewById(R.id.touneyLivelLocker1);

		HashMap<String, String> result = new HashMap<String, String>();
		// The cast is unchecked, so an entry that is not a map throws ClassCastException here.
		result = (HashMap<String, String>) items.get(position);

		levelText.setText(String.valueOf(result.get(levelImpKey)));

		String cent = "0.000" + activity.getString(R.string.play_valute);
		String text = "";
		int score = 0;

		// Throws NumberFormatException when the score entry is missing or is not an integer.
		score = Integer.valueOf(result.get(levelImpScoreKey));

		// Scores from 1 to 399 are multiplied by 1000 before formatting; for example 25 becomes
		// 25000. Scores of 400 and above pass through unchanged, and zero or a negative score
		// shows the fixed "0.000" text plus the currency string.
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

		// A lock of "0" hides the lock icon and shows the row. Any other
		// value or text reverses that.
		if (result.get(levelImpLockKey).equals("0")) {
			LockImage.setVisibility(View.GONE);
			itemObj.setVisibility(View.VISIBLE);
		}
		else {
			itemObj.setVisibility(View.GONE);
			LockImage.setVisibility(View.VISIBLE);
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
