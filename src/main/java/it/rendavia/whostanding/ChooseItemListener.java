/*
 * Handles a tap on one of ten player slots in the Choose screen. When that slot's state flag is
 * true, it launches PlayInternet with the whole Choose state copied into Intent extras and closes
 * Choose. The slot number comes from the view's tag and is stored in numPlayer before the flag
 * check, so numPlayer changes even when the tap is rejected. modeOnline 2, playerLife 3 and
 * settingGame 0 are fixed for every launch.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ChooseItemListener implements View.OnClickListener {
    final Choose chooseActivity;

	ChooseItemListener(final Choose chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void onClick(final View view) {
        try { view.startAnimation(this.chooseActivity.newQuestionAnimation); } catch (Exception e) {}
		// The tag must hold integer text such as "3". A null tag or non-numeric text throws here,
		// after the animation has already started.
		chooseActivity.numPlayer = Integer.valueOf(view.getTag().toString());
		// A slot whose flag is false returns with no sound and no launch. A tag outside 1 to 10
		// matches no case and falls through to the launch.
		switch (chooseActivity.numPlayer) {
			case 1: {
				if (!chooseActivity.statePlayer1) {
					return;
				}
				break;
			}
			case 2: {
				if (!chooseActivity.statePlayer2) {
					return;
				}
				break;
			}
			case 3: {
				if (!chooseActivity.statePlayer3) {
					return;
				}
				break;
			}
			case 4: {
				if (!chooseActivity.statePlayer4) {
					return;
				}
				break;
			}
			case 5: {
				if (!chooseActivity.statePlayer5) {
					return;
				}
				break;
			}
			case 6: {
				if (!chooseActivity.statePlayer6) {
					return;
				}
				break;
			}
            case 7: {
                if (!chooseActivity.statePlayer7) {
                    return;
                }
                break;
            }
            case 8: {
                if (!chooseActivity.statePlayer8) {
                    return;
                }
                break;
            }
            case 9: {
                if (!chooseActivity.statePlayer9) {
                    return;
                }
                break;
            }
            case 10: {
                if (!chooseActivity.statePlayer10) {
                    return;
                }
                break;
            }
		}

        // The sound plays only for accepted taps, and only when musicEnabled is 1.
        try { if (chooseActivity.musicEnabled == 1) chooseActivity.clickSound.start(); } catch (Exception e) {}

		final Choose chooseActivity2 = chooseActivity;
		// playerCount is raised before it is written as countPlayer, so a count of 0 is sent as 1.
		++chooseActivity2.playerCount;
		final Intent intent = new Intent(chooseActivity, PlayInternet.class);
		intent.putExtra("statePlayer1", chooseActivity.statePlayer1);
		intent.putExtra("statePlayer2", chooseActivity.statePlayer2);
		intent.putExtra("statePlayer3", chooseActivity.statePlayer3);
		intent.putExtra("statePlayer4", chooseActivity.statePlayer4);
		intent.putExtra("statePlayer5", chooseActivity.statePlayer5);
		intent.putExtra("statePlayer6", chooseActivity.statePlayer6);
        intent.putExtra("statePlayer7", chooseActivity.statePlayer7);
        intent.putExtra("statePlayer8", chooseActivity.statePlayer8);
        intent.putExtra("statePlayer9", chooseActivity.statePlayer9);
        intent.putExtra("statePlayer10", chooseActivity.statePlayer10);
        intent.putIntegerArrayListExtra("iconPlayers", chooseActivity.playerIcons);
        intent.putIntegerArrayListExtra("databaseQuestions", chooseActivity.databaseQuestions);
        intent.putIntegerArrayListExtra("databaseScores", chooseActivity.databaseScores);
        intent.putExtra("levelPresent", chooseActivity.levelPresent);
        intent.putExtra("score", chooseActivity.score);
		intent.putExtra("countPlayer", chooseActivity.playerCount);
		// modeOnline is put as the int 2 here; StartChooseListener sends the same key to Choose as
		// the String "2".
		intent.putExtra("modeOnline", 2);
		intent.putExtra("numPlayer", chooseActivity.numPlayer);
		intent.putExtra("playerLife", 3);
		intent.putExtra("typeTourney", chooseActivity.tourneyType);
		intent.putExtra("countCorrectAnswer", chooseActivity.countCorrectAnswer);
        intent.putExtra("settingGame", 0);
		// startActivity comes before finish, so Choose closes only after PlayInternet has been
		// launched.
		chooseActivity.startActivity(intent);
		chooseActivity.finish();
	}
}
