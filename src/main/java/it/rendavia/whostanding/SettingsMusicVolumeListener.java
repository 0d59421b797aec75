/*
 * Saves the music seek bar position as checkMusicBack on each change, then has BackgroundMusic
 * reload its volume from the saved prefs.
 */
package it.rendavia.whostanding;

import android.widget.SeekBar;

class SettingsMusicVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final Settings activity;
	SettingsMusicVolumeListener(Settings activity){
		this.activity=activity;
	}
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        // Every change, from the user or from code, is committed before updateVolumeFromPrefs
        // runs, so the reload reads the new value.
        activity.prefsEditor.putInt("checkMusicBack", progress);
        activity.prefsEditor.commit();
        BackgroundMusic.updateVolumeFromPrefs(seekBar.getContext());
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
