/*
 * OK choice of the score dialog opened by showConfirm: it closes the dialog, stores the score with
 * saveScore and passes it, prefixed by highscorePrefix, to GUIMidlet.sendSms. Only then does it
 * reset the game and return to the menu, since the score is read before it is zeroed.
 */
package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;

final class SubmitScoreAction implements MenuCommand {
    public final void execute() {
        BaseScreen.dialogOpen = false;
        BaseScreen.saveScore();
        GUIMidlet.sendSms(GUIMidlet.highscorePrefix + PlayScreen.score, "sms://5550001");
        PlayScreen.resetAll();
        PlayScreen.score = 0;
        GameCanvas.startMenu();
    }
}
