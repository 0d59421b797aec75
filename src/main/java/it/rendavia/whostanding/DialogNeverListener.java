/*
 * Closes its dialog on a click after saving true under the showInfo key, first starting the click
 * sound when playSound is 1; player exceptions are caught so the save and dismiss still run.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;

class DialogNeverListener implements View.OnClickListener{
	private final Dialog dialog;
	private final int playSound;
	private final MediaPlayer player;
	private final SharedPreferences.Editor editor;
	private final String showInfo; 
	DialogNeverListener(int soundClick, MediaPlayer mp, SharedPreferences.Editor editor, String showInfo, Dialog dialog){
		this.playSound = soundClick;
		this.player = mp;
		this.editor = editor;
		this.showInfo = showInfo;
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
		editor.putBoolean(showInfo, true);
		// commit writes synchronously, so the flag is stored before the dialog closes.
		editor.commit();
		dialog.dismiss();
	}
}
