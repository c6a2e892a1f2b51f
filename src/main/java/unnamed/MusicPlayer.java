/*
 * Plays one looping MIDI track at a time through a lazily created shared player, and only while
 * soundEnabled is set. Asking for the current track again reuses its player; a new track closes
 * the old one first.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
	public static boolean soundEnabled;
	private Player player;
	private static MusicPlayer instance;
	private String currentTrack = "";

	protected MusicPlayer() {
	}

	public static void playMusic(String track) {
		if (instance == null) {
			instance = new MusicPlayer();
		}
		if (soundEnabled) {
			try {
				if (instance.currentTrack.equals(track)) {
					instance.player.stop();
					instance.player.start();
					return;
				}
				if (instance.player != null) {
					instance.player.stop();
					instance.player.close();
				}
				instance.player = Manager.createPlayer(
						"".getClass().getResourceAsStream(track + ".mid"), "audio/midi");
				// realize must precede getControl. Level 100 is the top of the 0-100 volume scale,
				// and a loop count of -1 repeats forever.
				instance.player.realize();
				VolumeControl vc = (VolumeControl) instance.player.getControl("VolumeControl");
				vc.setLevel(100);
				instance.player.setLoopCount(-1);
				instance.player.prefetch();
				instance.player.start();
				// Recorded only after start succeeds.
				instance.currentTrack = track;
				return;
			} catch (Exception e) {
				System.out.println("loi load file audio");
			}
		}
	}
}
