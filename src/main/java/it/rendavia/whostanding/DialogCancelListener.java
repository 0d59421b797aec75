/*
 * Closes its dialog on a click, first starting the click sound when playSound is 1; any exception
 * from the player is caught so the dismiss still runs.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{
	private final Dialog dialog;
	private final int playSound;
	private final MediaPlayer player;
	DialogCancelListener(int soundClick, MediaPlayer mp, Dialog dialog){
		this.playSound = soundClick;
		this.player = mp;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		try	{
			if(playSound == 1)	{
				player.start();
			}
		}
		catch (Exception e) { }
		dialog.dismiss();
	}
}
