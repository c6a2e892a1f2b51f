package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;
import unnamed.MusicPlayer;

final class SoundOnAction implements MenuCommand {
    SoundOnAction(SplashScreen splashScreen) {
    }

    /**
     * Closes the sound prompt, turns the sound on, starts the music and goes to the menu.
     */
    public final void execute() {
        // Cleared first because SplashScreen shows the prompt only while this is false; a later
        // splash can then ask again.
        BaseScreen.dialogOpen = false;
        MusicPlayer.soundEnabled = true;
        MusicPlayer.playMusic("/music");
        GameCanvas.startMenu();
    }
}
