/*
 * Click handler that undoes one letter. After the click sound, it scans fullMaskedAnswer backwards
 * from two places before cursorPosition for the nearest underscore slot. It puts an underscore
 * back at that slot in maskedAnswer, moves cursorPosition there and redraws the boxes through
 * setupAnswerBoxes.
 */
package it.rendavia.whostanding;

import android.view.View;

class EraseListener implements View.OnClickListener {
    final PlayPoint playPoint;

    @Override
    public void onClick(View view) {
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundClick.start();
            }
        } catch (Exception ignored) {
        }

        // clear the last filled box
        if (playPoint.cursorPosition != -1) {
            // return to the preceding free box by changing it to underscore
            for (int tt = playPoint.cursorPosition - 2; tt >= 0; tt--) {
                String rem0 = String
                        .valueOf(playPoint.fullMaskedAnswer
                                .charAt(tt));
                // The original mask decides which positions are user slots; fixed characters are
                // passed over. Example: fullMaskedAnswer "_-_", maskedAnswer "A-B", cursorPosition
                // 4: the scan starts at index 2 and finds '_', so maskedAnswer becomes "A-_" and
                // the cursor becomes 2. If no slot is found, nothing changes but the boxes are
                // still redrawn.
                if (rem0.equals("_")) {
                    playPoint.maskedAnswer = playPoint.maskedAnswer
                            .substring(0, tt)
                            + "_"
                            + playPoint.maskedAnswer
                            .substring(tt + 1);
                    playPoint.cursorPosition = tt;
                    break;
                }

            }

            playPoint.setupAnswerBoxes();
        }

    }

    EraseListener(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }
}
