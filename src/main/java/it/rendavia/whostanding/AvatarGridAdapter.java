/*
 * Supplies one square ImageView per avatar to a grid inside a dialog. Each view is built fresh,
 * its drawable is picked by name at run time, and it gets an ImageSelectListener that receives
 * this adapter and the tapped position.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The avatars of the grid dialog, 1..playerSlotHeight: "l" images below playerSlotWidth, "d"
 * images after. A tap stores the avatar of player one or player two (ImageSelectListener).
 */
class AvatarGridAdapter extends BaseAdapter {
	final Context context;
	final Dialog dialog;
	final int columnWidth;
	final boolean isPlayerOne;
	/**
	 * The activity is kept as the context for building views and resolving drawables; the dialog
	 * and player flag are stored here for use beyond this class.
	 */
	AvatarGridAdapter(Activity activity, Dialog dialog, int columnWidth, boolean isPlayerOne) {
		this.context = activity;
		this.dialog = dialog;
		this.columnWidth = columnWidth;
		this.isPlayerOne = isPlayerOne;
	}

	@Override
	public int getCount() {
		return GameUtils.playerSlotHeight;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
		int id = position + 1;
		// Worked example: if playerSlotWidth were 10, id 9 gives l9, id 10 gives d1 and id 12
		// gives d3, so the d series restarts at 1.
		String name = id < GameUtils.playerSlotWidth ? "l" + id : "d" + (id - (GameUtils.playerSlotWidth - 1));
		// The drawable id is looked up by name among this app package's resources.
		imageView.setImageResource(context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName()));
		imageView.setOnClickListener(new ImageSelectListener(this, position));
		return imageView;
	}
}
