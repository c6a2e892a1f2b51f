package unnamed;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Lazily created single MIDI player that loops one track; it does nothing while soundEnabled is
 * false.
 */
public final class MusicPlayer {
	public static boolean soundEnabled;
	private Player player;
	private static MusicPlayer instance;
	private String currentTrack = "";

	protected MusicPlayer() {
	}

	public static void playMusic(String paramString) {
		if (instance == null) {
			instance = new MusicPlayer();
		}
		MusicPlayer pl = instance;

		if (soundEnabled) {
			try {
				MusicPlayer localPlayer2 = pl;
				// The same track is restarted rather than reloaded.
				if (((MusicPlayer) localPlayer2).currentTrack
						.equals(paramString)) {
					((MusicPlayer) localPlayer2).player.stop();
					((MusicPlayer) localPlayer2).player.start();
					return;
				}
				// The previous player is stopped and closed before a new one is created, so only
				// one holds the audio device.
				if (((MusicPlayer) localPlayer2).player != null) {
					((MusicPlayer) localPlayer2).player.stop();
					((MusicPlayer) localPlayer2).player.close();
				}
				((MusicPlayer) localPlayer2).player = 
						Manager.createPlayer(
								"".getClass().getResourceAsStream(paramString + ".mid"), "audio/midi");
				((MusicPlayer) localPlayer2).player.realize();
				// Volume is set after realize, because controls are only available once the player
				// is realized.
				VolumeControl vc = (VolumeControl) ((Controllable) ((MusicPlayer) localPlayer2).player)
						.getControl("VolumeControl");
				vc.setLevel(100);
				((MusicPlayer) localPlayer2).player.setLoopCount(-1);
				((MusicPlayer) localPlayer2).player.prefetch();
				((MusicPlayer) localPlayer2).player.start();
				((MusicPlayer) localPlayer2).currentTrack = paramString;
				return;
			} catch (Exception localException) {
				// Any failure is logged and swallowed, so the game keeps running without music.
				System.out.println("loi load file audio");
			}
		}
	}
}
