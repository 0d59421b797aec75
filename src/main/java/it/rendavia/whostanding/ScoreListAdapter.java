/*
 * Turns a list of string maps, each with "player" and "score" keys, into rows of the resultitem
 * layout. getView numbers each row from 1, applies the asset font and formats the score. It puts a
 * cup on the first three rows when the score is not empty. When the score equals one of four
 * result strings, it shows an image in place of the score text. Because rows are reused through
 * convertView, every visibility and image is reset on each call.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList  <HashMap<String, String>> itemsList;
	/**
	 * The inflater is static, and each new adapter replaces it with one from that adapter's
	 * activity.
	 */
	private static LayoutInflater inflater = null;
	private String scoreKey = "score";
	private String playerKey = "player";
	private Typeface typeface;
	
    public ScoreListAdapter(Activity a, ArrayList  <HashMap<String, String>> list) {
        activity = a;
        this.itemsList = list;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
	public int getCount() {
        return this.itemsList.size();
    }

    @Override
	public Object getItem(int position) {
        // getItem and getItemId both return the position itself, not the map at that position.
        return position;
    }

    @Override
	public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {       
        if (convertView == null){
            convertView = inflater.inflate(R.layout.resultitem, null);
        }
        // The font file is loaded from assets again for every row drawn.
        typeface=Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");		
		TextView idView = (TextView)convertView.findViewById(R.id.txtResultItemId); idView.setTypeface(typeface);
		TextView nameView = (TextView)convertView.findViewById(R.id.txtResultItemName); nameView.setTypeface(typeface);
		TextView scoreView = (TextView)convertView.findViewById(R.id.txtResultPoint); scoreView.setTypeface(typeface);
		// Hiding the image and showing the score text at the start of each call resets a recycled
		// row that may carry the states of another score.
		ImageView imagePlaytwo = (ImageView)convertView.findViewById(R.id.imgResultPlaytwo);imagePlaytwo.setVisibility(ImageView.GONE);
		ImageView imageCup = (ImageView)convertView.findViewById(R.id.imgResultItem); 
		scoreView.setVisibility(TextView.VISIBLE);
		HashMap <String, String> item = new HashMap<String,String>();
    	item = itemsList.get(position);		
    	// Position 0 shows as "1. ", position 1 as "2. ".
    	idView.setText((position+1)+". ");
    	nameView.setText(String.valueOf(item.get(playerKey)));
       	// A numeric score such as "1500" is formatted by GameUtils.FormatScore with the
       	// play_valute string. Any other text, such as a result word or "", throws
       	// NumberFormatException and is shown as it is.
       	try {
       		scoreView.setText(String.valueOf(GameUtils.FormatScore(Integer.valueOf(item.get(scoreKey)),activity.getString(R.string.play_valute))));
       	} catch (NumberFormatException e) {
       		scoreView.setText(String.valueOf(item.get(scoreKey)));
       	}
       	// For a non-empty score, positions 0, 1 and 2 get cup1, cup2 and cup3. Other rows
       	// show no cup.
       	imageCup.setImageDrawable(null);
       	// String.valueOf turns a missing score into "null", which is not empty, so such a row
       	// still gets a cup.
       	if (!String.valueOf(item.get(scoreKey)).equals("")){
       		switch(position){
       			case 0 :
       				imageCup.setImageResource(R.drawable.cup1);
       				break;
       			case 1 :
       				imageCup.setImageResource(R.drawable.cup2);
       				break;
       			case 2 :
       				imageCup.setImageResource(R.drawable.cup3);
       				break;
       		}
       	}
       	// All four result strings (winner, loser, no and tie) give the same row: score text hidden
       	// and imgResultPlaytwo shown.
       	if(String.valueOf(item.get(scoreKey)).equals(activity.getString(R.string.result_game_winner))){
			scoreView.setVisibility(TextView.GONE);
			imagePlaytwo.setVisibility(ImageView.VISIBLE);			
		}else if(String.valueOf(item.get(scoreKey)).equals(activity.getString(R.string.result_game_loser))){
			scoreView.setVisibility(TextView.GONE);
			imagePlaytwo.setVisibility(ImageView.VISIBLE);			
		}else if(String.valueOf(item.get(scoreKey)).equals(activity.getString(R.string.result_game_no))){
			scoreView.setVisibility(TextView.GONE);
			imagePlaytwo.setVisibility(ImageView.VISIBLE);			
		}else if(String.valueOf(item.get(scoreKey)).equals(activity.getString(R.string.result_game_tie))){
			scoreView.setVisibility(TextView.GONE);
			imagePlaytwo.setVisibility(ImageView.VISIBLE);			
		}		
		// Each row plays the bottomtotop animation whenever it is drawn, including when recycled
		// during scrolling. A failure to load it is ignored.
		try {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
			convertView.startAnimation(animation);
		} catch (Exception e) {
		}        
        return convertView;
    }
}
