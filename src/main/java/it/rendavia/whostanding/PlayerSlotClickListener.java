/*
 * Handles taps on the ten player slots of ChooseMulti, taking the slot number from each view's
 * tag. When gameSetting is not 1, a tap on a slot that is neither disabled nor in a false state
 * starts PlayTwo. PlayTwo receives the whole roster, the shared lists and the tapped slot, and
 * then ChooseMulti finishes. When gameSetting is 1, a tap on a disabled slot opens windowPlayer to
 * set it up again. A tap on an enabled slot blanks its image, hides its name, decrements
 * countPlayer and marks it disabled. All state read or changed lives in ChooseMulti's numbered
 * fields, one set per slot.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

/**
 * One instance can serve every slot view, because nothing slot-specific is stored here. The slot
 * comes from the tapped view's tag.
 */
class PlayerSlotClickListener implements View.OnClickListener {
    /**
     * The owning screen. The flags, views, counter and preferences used below are all its fields,
     * so changes made here are visible to it at once.
     */
    final ChooseMulti chooseMulti;

    @Override
    public void onClick(View view) {
        // The animation and the sound sit in separate try blocks. A failure in either one still
        // lets the other and the rest of the click run.
        try {
            view.startAnimation(this.chooseMulti.newQuestionAnimation);
        } catch (Exception e) {
            // nop
        }
        try {
            if (this.chooseMulti.musicEnabled == 1) {
                this.chooseMulti.clickSound.start();
            }
        } catch (Exception e) {
            // nop
        }
        // The tag must be a decimal string such as "7". A non-numeric or null tag throws here,
        // before any slot state changes. A number outside 1 to 10 matches no case in either
        // switch.
        int playerNumber = Integer.valueOf(view.getTag()
                .toString()).intValue();
        // These three labels are read from the view's resources once. Every setup case passes them
        // unchanged to windowPlayer.
        String cancelText = view.getResources().getString(R.string.window_cancel);
        String okText = view.getResources().getString(R.string.window_ok);
        String disableText = view.getResources().getString(R.string.window_disable);

        // Any gameSetting other than 1, including 0 or a negative value, takes this branch. The
        // branch always ends in a return.
        if (this.chooseMulti.gameSetting != 1) {
            // This switch only filters; no case launches anything itself. A slot passes when its
            // disabled flag is false and its state flag is true, for example slot 4 with
            // playerDisabled4 false and playerState4 true.
            switch (playerNumber) {
                case 1:
                    // Slot 1 is refused when it is disabled or its state is false. A refused tap
                    // has already played the animation and sound but starts nothing.
                    if (this.chooseMulti.playerDisabled1 || !this.chooseMulti.playerState1) {
                        return;
                    }
                    break;
                case 2:
                    // Slot 2 uses the same test on its own pair of flags. Both flags must allow
                    // the tap.
                    if (this.chooseMulti.playerDisabled2 || !this.chooseMulti.playerState2) {
                        return;
                    }
                    break;
                case 3:
                    if (this.chooseMulti.playerDisabled3 || !this.chooseMulti.playerState3) {
                        return;
                    }
                    break;
                case 4:
                    if (this.chooseMulti.playerDisabled4 || !this.chooseMulti.playerState4) {
                        return;
                    }
                    break;
                case 5:
                    if (this.chooseMulti.playerDisabled5 || !this.chooseMulti.playerState5) {
                        return;
                    }
                    break;
                case 6:
                    if (this.chooseMulti.playerDisabled6 || !this.chooseMulti.playerState6) {
                        return;
                    }
                    break;
                case 7:
                    if (this.chooseMulti.playerDisabled7 || !this.chooseMulti.playerState7) {
                        return;
                    }
                    break;
                case 8:
                    if (this.chooseMulti.playerDisabled8 || !this.chooseMulti.playerState8) {
                        return;
                    }
                    break;
                case 9:
                    if (this.chooseMulti.playerDisabled9 || !this.chooseMulti.playerState9) {
                        return;
                    }
                    break;
                case 10:
                    // Slot 10 is the last case. A tag of 11 or 0 skips every case and goes
                    // straight on to the launch.
                    if (this.chooseMulti.playerDisabled10 || !this.chooseMulti.playerState10) {
                        return;
                    }
                    break;
            } // end switch

            // launch the play activity
            Intent intent = new Intent(this.chooseMulti, PlayTwo.class);
            // All ten state flags go out under statePlayer1 to statePlayer10, not only the tapped
            // slot's. The key suffix must match the slot number.
            intent.putExtra("statePlayer1", this.chooseMulti.playerState1);
            intent.putExtra("statePlayer2", this.chooseMulti.playerState2);
            intent.putExtra("statePlayer3", this.chooseMulti.playerState3);
            intent.putExtra("statePlayer4", this.chooseMulti.playerState4);
            intent.putExtra("statePlayer5", this.chooseMulti.playerState5);
            intent.putExtra("statePlayer6", this.chooseMulti.playerState6);
            intent.putExtra("statePlayer7", this.chooseMulti.playerState7);
            intent.putExtra("statePlayer8", this.chooseMulti.playerState8);
            intent.putExtra("statePlayer9", this.chooseMulti.playerState9);
            intent.putExtra("statePlayer10", this.chooseMulti.playerState10);
            // The disabled flags follow under disabledPlayer1 to disabledPlayer10, again for every
            // slot.
            intent.putExtra("disabledPlayer1", this.chooseMulti.playerDisabled1);
            intent.putExtra("disabledPlayer2", this.chooseMulti.playerDisabled2);
            intent.putExtra("disabledPlayer3", this.chooseMulti.playerDisabled3);
            intent.putExtra("disabledPlayer4", this.chooseMulti.playerDisabled4);
            intent.putExtra("disabledPlayer5", this.chooseMulti.playerDisabled5);
            intent.putExtra("disabledPlayer6", this.chooseMulti.playerDisabled6);
            intent.putExtra("disabledPlayer7", this.chooseMulti.playerDisabled7);
            intent.putExtra("disabledPlayer8", this.chooseMulti.playerDisabled8);
            intent.putExtra("disabledPlayer9", this.chooseMulti.playerDisabled9);
            intent.putExtra("disabledPlayer10", this.chooseMulti.playerDisabled10);
            // The icon, question and score lists travel as integer ArrayList extras under
            // iconPlayers, databaseQuestions and databaseScores.
            intent.putIntegerArrayListExtra("iconPlayers", this.chooseMulti.iconPlayers);
            intent.putIntegerArrayListExtra("databaseQuestions", this.chooseMulti.databaseQuestions);
            intent.putIntegerArrayListExtra("databaseScores", this.chooseMulti.databaseScores);
            // levelPresent, score, countPlayer and playerLife are sent with the values they hold
            // at the moment of the tap.
            intent.putExtra("levelPresent", this.chooseMulti.levelPresent);
            intent.putExtra("score", this.chooseMulti.score);
            intent.putExtra("countPlayer", this.chooseMulti.countPlayer);
            // numPlayer is the parsed tag, for example 3 for a view tagged "3".
            intent.putExtra("numPlayer", playerNumber);
            intent.putExtra("playerLife", this.chooseMulti.playerLife);
            // typeTourney is always 3 and settingGame always 0 for launches from this listener.
            intent.putExtra("typeTourney", 3);
            intent.putExtra("settingGame", 0);
            this.chooseMulti.startActivity(intent);
            // Calling finish() right after startActivity closes ChooseMulti, so backing out of
            // PlayTwo does not return to this screen.
            this.chooseMulti.finish();
            // Returning here keeps the setup switch below from also running for the same tap.
            return;
        }

        // Setup mode, reached only when gameSetting is exactly 1. Each case switches one slot
        // between being edited and being disabled.
        switch (playerNumber) {

                case 1: {
                    // A disabled slot opens the editing window. This branch itself leaves
                    // playerDisabled1 and countPlayer unchanged.
                    if (this.chooseMulti.playerDisabled1) {
                        // With no stored name, the default name ends in the slot number.
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer1",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(1)
                                        .toString());
                        // windowPlayer gets slot 1's card resource, name label and image, the
                        // shared prefs editor and the key nameplayer1. That is the same key the
                        // stored name was read from above.
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId1,
                                this.chooseMulti.playerNameText1, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer1",
                                this.chooseMulti.playerImage1, 1);
                    } else {
                        // An enabled slot is switched off. Its image becomes the playerno drawable
                        // and its name label turns INVISIBLE, which still keeps its space in the
                        // layout.
                        this.chooseMulti.playerImage1
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText1.setVisibility(View.INVISIBLE);
                        // The decrement comes before updateScoreText, so the refresh sees the new
                        // count; for example, 6 players becomes 5.
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        // The flag is false on this path, so the toggle always sets it to true.
                        // The next tap on slot 1 then takes the editing branch.
                        this.chooseMulti.playerDisabled1 = this.chooseMulti.playerDisabled1?false:true;
                    }
                    break;
                }
                case 2: {
                    // Slot 2 repeats slot 1's logic with its own fields and the key nameplayer2.
                    // With nothing stored, the name is the play_name_player text, a space and 2.
                    if (this.chooseMulti.playerDisabled2) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer2",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(2)
                                        .toString());
                        // The slot number 2 is passed last, matching the key and fields before it.
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId2,
                                this.chooseMulti.playerNameText2, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer2",
                                this.chooseMulti.playerImage2, 2);
                    } else {
                        this.chooseMulti.playerImage2
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText2.setVisibility(View.INVISIBLE);
                        // Each disable takes exactly one from countPlayer; for example, disabling
                        // slots 2 and 3 in turn from 6 leaves 4.
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        this.chooseMulti.playerDisabled2 = this.chooseMulti.playerDisabled2?false:true;
                    }
                    break;
                }
                case 3: {
                    // Slot 3's edit path reads nameplayer3 and hands windowPlayer cardResId3,
                    // playerNameText3 and playerImage3.
                    if (this.chooseMulti.playerDisabled3) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer3",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(3)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId3,
                                this.chooseMulti.playerNameText3, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer3",
                                this.chooseMulti.playerImage3, 3);
                    } else {
                        this.chooseMulti.playerImage3
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText3.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        // As for every slot, this line only runs while playerDisabled3 is false,
                        // so it sets the flag to true.
                        this.chooseMulti.playerDisabled3 = this.chooseMulti.playerDisabled3?false:true;
                    }
                    break;
                }
                case 4: {
                    // For slot 4, a stored nameplayer4 value wins over the default, which would be
                    // the play_name_player text, a space and 4.
                    if (this.chooseMulti.playerDisabled4) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer4",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(4)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId4,
                                this.chooseMulti.playerNameText4, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer4",
                                this.chooseMulti.playerImage4, 4);
                    } else {
                        this.chooseMulti.playerImage4
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText4.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        // Slot 4 becomes disabled only after its image, its label and the count
                        // have been updated.
                        this.chooseMulti.playerDisabled4 = this.chooseMulti.playerDisabled4?false:true;
                    }
                    break;
                }
                case 5: {
                    // Slot 5 follows the same toggle. Its editing window is given prefsEditor and
                    // the key nameplayer5.
                    if (this.chooseMulti.playerDisabled5) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer5",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(5)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId5,
                                this.chooseMulti.playerNameText5, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer5",
                                this.chooseMulti.playerImage5, 5);
                    } else {
                        this.chooseMulti.playerImage5
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText5.setVisibility(View.INVISIBLE);
                        // countPlayer loses one for slot 5 before updateScoreText redraws the
                        // score text.
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        this.chooseMulti.playerDisabled5 = this.chooseMulti.playerDisabled5?false:true;
                    }
                    break;
                }
                case 6: {
                    // For slot 6, the key nameplayer6 and the number 6 passed to windowPlayer must
                    // stay in step with the ...6 fields used here.
                    if (this.chooseMulti.playerDisabled6) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer6",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(6)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId6,
                                this.chooseMulti.playerNameText6, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer6",
                                this.chooseMulti.playerImage6, 6);
                    } else {
                        // Slot 6 is blanked with the same playerno image every slot uses.
                        this.chooseMulti.playerImage6
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText6.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        this.chooseMulti.playerDisabled6 = this.chooseMulti.playerDisabled6?false:true;
                    }
                    break;
                }
                case 7: {
                    // Slot 7 repeats the pattern. Its default name is the play_name_player text
                    // followed by " 7".
                    if (this.chooseMulti.playerDisabled7) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer7",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(7)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId7,
                                this.chooseMulti.playerNameText7, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer7",
                                this.chooseMulti.playerImage7, 7);
                    } else {
                        this.chooseMulti.playerImage7
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText7.setVisibility(View.INVISIBLE);
                        // With countPlayer at 3, disabling slot 7 leaves 2.
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        this.chooseMulti.playerDisabled7 = this.chooseMulti.playerDisabled7?false:true;
                    }
                    break;
                }
                case 8: {
                    // Slot 8 reads nameplayer8 and passes cardResId8, playerNameText8,
                    // playerImage8 and 8 to windowPlayer.
                    if (this.chooseMulti.playerDisabled8) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer8",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(8)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId8,
                                this.chooseMulti.playerNameText8, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer8",
                                this.chooseMulti.playerImage8, 8);
                    } else {
                        this.chooseMulti.playerImage8
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText8.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        // playerDisabled8 ends up true here, so play mode refuses slot 8 while the
                        // flag stays set.
                        this.chooseMulti.playerDisabled8 = this.chooseMulti.playerDisabled8?false:true;
                    }
                    break;
                }
                case 9: {
                    // Slot 9's editing branch, with key nameplayer9 and slot number 9.
                    if (this.chooseMulti.playerDisabled9) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer9",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(9)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId9,
                                this.chooseMulti.playerNameText9, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer9",
                                this.chooseMulti.playerImage9, 9);
                    } else {
                        this.chooseMulti.playerImage9
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText9.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        // updateScoreText is called once per disabled slot, here after slot 9's
                        // decrement.
                        this.chooseMulti.updateScoreText();
                        this.chooseMulti.playerDisabled9 = this.chooseMulti.playerDisabled9?false:true;
                    }
                    break;
                }
                case 10: {
                    // Slot 10 completes the ten cases. Any other tag number leaves setup mode
                    // without any change.
                    if (this.chooseMulti.playerDisabled10) {
                        String playerName = this.chooseMulti.prefs.getString(
                                "nameplayer10",
                                new StringBuilder(String.valueOf(view
                                        .getResources().getString(
                                                R.string.play_name_player))).append(" ")
                                        .append(10)
                                        .toString());
                        this.chooseMulti.windowPlayer(view.getContext(), playerName,
                                this.chooseMulti.cardResId10,
                                this.chooseMulti.playerNameText10, cancelText, okText,
                                disableText,
                                this.chooseMulti.prefsEditor, "nameplayer10",
                                this.chooseMulti.playerImage10, 10);
                    } else {
                        this.chooseMulti.playerImage10
                                .setImageResource(R.drawable.playerno);
                        this.chooseMulti.playerNameText10.setVisibility(View.INVISIBLE);
                        this.chooseMulti.countPlayer--;
                        this.chooseMulti.updateScoreText();
                        // After this line playerDisabled10 is true, so a second tap on slot 10
                        // opens its editing window.
                        this.chooseMulti.playerDisabled10 = this.chooseMulti.playerDisabled10?false:true;
                    }
                    break;
                }
            }
        
    }
    /**
     * Keeps the ChooseMulti screen whose fields every click reads and changes.
     */
    PlayerSlotClickListener(ChooseMulti multi) {
        this.chooseMulti = multi;
    }
}
