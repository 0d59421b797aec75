/*
 * Handles the play button on the ChooseMulti screen. It plays a click sound and an animation, then
 * works out which player goes first. It then packs the setup of up to ten players into an Intent
 * that starts PlayTwo. Every value is read from public fields of the ChooseMulti instance passed
 * in, so those fields must be set before the click. ChooseMulti is then finished, so PlayTwo gets
 * this state only through the extras.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ChooseMultiPlayListener implements View.OnClickListener {
    final ChooseMulti activity;
    ChooseMultiPlayListener(ChooseMulti activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // The sound and the animation each sit in their own try, and any exception is swallowed,
        // so neither can stop the launch below.
        try{ if (activity.musicEnabled==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        try { v.startAnimation(activity.newQuestionAnimation);
        } catch (Exception e) {}
        // numPlayer becomes the lowest index whose playerDisabled flag is false. For example, with
        // players 1 and 2 disabled and player 3 enabled, it is 3. If all ten are disabled, no
        // branch assigns a value and it keeps its starting value of 1.
        int numPlayer = 1;
        if (!activity.playerDisabled1){numPlayer = 1;}
        else{
            if (!activity.playerDisabled2){numPlayer = 2;}
            else{
                if (!activity.playerDisabled3){numPlayer = 3;}
                else{
                    if (!activity.playerDisabled4){numPlayer = 4;}
                    else{
                        if (!activity.playerDisabled5){numPlayer = 5;}
                        else{
                            if (!activity.playerDisabled6){numPlayer = 6;}
                            else{
                                if (!activity.playerDisabled7){numPlayer = 7;}
                                else{
                                    if (!activity.playerDisabled8){numPlayer = 8;}
                                    else{
                                        if (!activity.playerDisabled9){numPlayer = 9;}
                                        else{
                                            if (!activity.playerDisabled10){numPlayer = 10;}
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each player's state and disabled flag go in as a separate extra, keyed by index 1 to 10.
        // The icon, question and score lists go in as integer array lists.
        Intent r = new Intent(activity,PlayTwo.class);
        r.putExtra("statePlayer1",activity.playerState1);
        r.putExtra("statePlayer2",activity.playerState2);
        r.putExtra("statePlayer3",activity.playerState3);
        r.putExtra("statePlayer4",activity.playerState4);
        r.putExtra("statePlayer5",activity.playerState5);
        r.putExtra("statePlayer6",activity.playerState6);
        r.putExtra("statePlayer7",activity.playerState7);
        r.putExtra("statePlayer8",activity.playerState8);
        r.putExtra("statePlayer9",activity.playerState9);
        r.putExtra("statePlayer10",activity.playerState10);
        r.putExtra("disabledPlayer1", activity.playerDisabled1);
        r.putExtra("disabledPlayer2", activity.playerDisabled2);
        r.putExtra("disabledPlayer3", activity.playerDisabled3);
        r.putExtra("disabledPlayer4", activity.playerDisabled4);
        r.putExtra("disabledPlayer5", activity.playerDisabled5);
        r.putExtra("disabledPlayer6", activity.playerDisabled6);
        r.putExtra("disabledPlayer7", activity.playerDisabled7);
        r.putExtra("disabledPlayer8", activity.playerDisabled8);
        r.putExtra("disabledPlayer9", activity.playerDisabled9);
        r.putExtra("disabledPlayer10",activity.playerDisabled10);
        r.putIntegerArrayListExtra("iconPlayers", activity.iconPlayers);
        r.putIntegerArrayListExtra("databaseQuestions", activity.databaseQuestions);
        r.putIntegerArrayListExtra("databaseScores", activity.databaseScores);
        r.putExtra("levelPresent", activity.levelPresent);
        r.putExtra("score", activity.score);
        r.putExtra("countPlayer", activity.countPlayer);
        r.putExtra("numPlayer", numPlayer);
        r.putExtra("playerLife", activity.playerLife);
        // typeTourney and settingGame are fixed at 3 and 0 for every launch from this button;
        // every other extra comes from the activity.
        r.putExtra("typeTourney", 3);
        r.putExtra("settingGame", 0);
        // Calling finish after startActivity takes ChooseMulti off the back stack, so going back
        // from PlayTwo does not return here.
        activity.startActivity(r);
        activity.finish();
    }
}
