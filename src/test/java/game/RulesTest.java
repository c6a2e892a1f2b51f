/*
 * Checks single rules of the game by calling its methods directly, with the game loop stopped
 * right after start so that nothing runs between the steps. Each test gets a fresh Phone on an
 * empty store. It builds balls and other objects with Phone.make, places them into the game's
 * static state by hand, calls one method such as update or kick, and compares the resulting
 * fields.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on, run on the game's own classes with its loop stopped. */
public class RulesTest {
	private Phone phone;
	private int height;

	@Before
	public void start() throws Exception {
		// The loop is stopped before any test step, so game objects change only through the calls
		// the test makes.
		phone = new Phone(null);
		phone.stop();
		// screenHeight is read once, since several expected y values are given relative to it.
		height = phone.num("unnamed.GameCanvas", "screenHeight");
	}

	@After
	public void stop() throws Exception {
		phone.stop();
	}

	private Object ball(int x, int y) throws Exception {
		// A Ball at x and y; the last two constructor arguments are 1 and 0 in every test here.
		return phone.make("game.Ball", x, y, 1, 0);
	}

	private boolean isClose(Object a, Object b, int distance) throws Exception {
		// isClose is static, hence the null target.
		return (Boolean) phone.call("game.PlayScreen", null, "isClose", a, b, distance);
	}

	/** A match's play state: the lanes, the player and the first opponent. */
	private void matchReady() throws Exception {
		// init runs on the instance from getInstance, then placeDefender(1) puts the first
		// opponent in place.
		phone.call("game.PlayScreen", phone.call("game.PlayScreen", null, "getInstance"), "init");
		phone.call("game.PlayScreen", null, "placeDefender", 1);
	}

	private int[] scores() throws Exception {
		Object[] players = (Object[]) phone.get("unnamed.GameCanvas", "players");
		int[] scores = new int[players.length];
		for (int i = 0; i < scores.length; i++) scores[i] = phone.num(players[i], "score");
		return scores;
	}

	@Test
	public void isCloseAddsTheOffsetsAndNeedsLessThanTheDistance() throws Exception {
		// Closeness adds the x and y offsets and needs the sum below the distance: 19 passes and
		// 20 fails, while 12 plus 9 makes 21 and fails and 12 plus 7 makes 19 and passes.
		Object a = ball(50, 100);
		assertTrue(isClose(a, ball(69, 100), 20));
		assertFalse(isClose(a, ball(70, 100), 20));
		assertFalse(isClose(a, ball(62, 109), 20));
		assertTrue(isClose(a, ball(62, 107), 20));
	}

	@Test
	public void aKickTakesTheRowOfTheKickersLaneAndTheNewSubLane() throws Exception {
		int[][] table = (int[][]) phone.get("game.Ball", "velocityTable");
		Object ball = ball(100, 50);
		// Each kick from lane 2 with direction -1 must keep the rule, whatever lane it ends in:
		// the row is 6 plus the new lane, speedX is the row's first value negated, speedY is its
		// second, and y stays at 50.
		for (int i = 0; i < 20; i++) {
			phone.set(ball, "direction", -1);
			phone.call("game.Ball", ball, "kick", 2);
			int row = phone.num(ball, "variant");
			assertEquals(6 + phone.num(ball, "lane"), row);
			assertEquals(-table[row][0], phone.num(ball, "speedX"));
			assertEquals(table[row][1], phone.num(ball, "speedY"));
			assertEquals(50, phone.num(ball, "y"));
		}
		// With direction 1 and a kick from lane 0, the row is the lane itself, speedX keeps its
		// sign and y moves to 116 above the screen's bottom.
		phone.set(ball, "direction", 1);
		phone.call("game.Ball", ball, "kick", 0);
		int row = phone.num(ball, "variant");
		assertEquals(phone.num(ball, "lane"), row);
		assertEquals(table[row][0], phone.num(ball, "speedX"));
		assertEquals(height - 116, phone.num(ball, "y"));
	}

	@Test
	public void aLandingBallScoresForTheOtherSideOnlyOnce() throws Exception {
		matchReady();
		Object player = phone.get("game.PlayScreen", "player"), opponent = phone.get("game.PlayScreen", "defender");
		// A ball landing at x 40 scores for the opponent, sets goalIndex 1 and shows the HUD.
		Object ball = ball(40, height - 70);
		phone.call("game.Ball", ball, "update");
		assertEquals(1, phone.num(opponent, "score"));
		assertEquals(1, phone.num("game.GoalScreen", "goalIndex"));
		assertTrue((Boolean) phone.get("game.PlayScreen", "showHud"));
		// While goalScored is still set, a landing on the other side at x 140 scores nothing.
		phone.call("game.Ball", ball(140, height - 70), "update");
		assertEquals(0, phone.num(player, "score"));
		phone.set("game.Ball", "goalScored", false);
		// Once goalScored is cleared, the same landing scores for the player and sets goalIndex 0,
		// leaving the opponent at 1.
		phone.call("game.Ball", ball(140, height - 70), "update");
		assertEquals(1, phone.num(player, "score"));
		assertEquals(0, phone.num("game.GoalScreen", "goalIndex"));
		assertEquals(1, phone.num(opponent, "score"));
	}

	@Test
	public void theOpponentRunsToTheMirroredLaneOfALateFallingBall() throws Exception {
		matchReady();
		Object opponent = phone.get("game.PlayScreen", "defender");
		Object[] balls = (Object[]) phone.get("game.PlayScreen", "enemies");
		Object ball = ball(20, 20);
		// The test ball replaces the first ball in PlayScreen.enemies.
		balls[0] = ball;
		// With spin 11, a speedY of 9 leaves the opponent idle in state 0, while 10 makes it start
		// running.
		phone.set(ball, "spin", 11);
		phone.set(ball, "speedY", 9);
		phone.call("game.Defender", opponent, "update");
		assertEquals(0, phone.num(opponent, "state"));
		phone.set(ball, "speedY", 10);
		phone.set(ball, "lane", 0);
		// For a ball in lane 0 the opponent heads for lane 2, the mirrored lane, at -176/6, which
		// is -29 in integer division. One more update puts it in lane 2 at lanes[1][2], back in
		// state 0.
		phone.call("game.Defender", opponent, "update");
		assertEquals(1, phone.num(opponent, "state"));
		assertEquals(-176 / 6, phone.num(opponent, "speedX"));
		phone.call("game.Defender", opponent, "update");
		assertEquals(2, phone.num(opponent, "lane"));
		assertEquals(0, phone.num(opponent, "state"));
		assertEquals(((int[][]) phone.get("game.PlayScreen", "lanes"))[1][2], phone.num(opponent, "x"));
		// With hasTarget cleared and the ball in lane 2, it runs the other way at +29.
		phone.set(opponent, "hasTarget", false);
		phone.set(ball, "lane", 2);
		phone.call("game.Defender", opponent, "update");
		assertEquals(176 / 6, phone.num(opponent, "speedX"));
	}

	@Test
	public void saveScoreReplacesOnlyTheFirstLowerScore() throws Exception {
		// The defaults hold 1 to 4. A score of 3 replaces only the first lower score, at index 0,
		// though the 2 at index 1 is lower too; a score of 1 then replaces nothing, since no score
		// is below it.
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, scores());
		phone.set("game.PlayScreen", "score", 3);
		phone.call("game.BaseScreen", null, "saveScore");
		assertArrayEquals(new int[] { 3, 2, 3, 4 }, scores());
		phone.set("game.PlayScreen", "score", 1);
		phone.call("game.BaseScreen", null, "saveScore");
		assertArrayEquals(new int[] { 3, 2, 3, 4 }, scores());
	}

	@Test
	public void aDialogsButtonsTakeTheSoftKeysFromTheScreens() throws Exception {
		Object help = phone.make("game.HelpScreen");
		phone.call("unnamed.GameCanvas", null, "setScreen", help);
		// The cast keeps null as one constructor argument, instead of letting it stand for the
		// varargs array itself.
		Object close = phone.make("unnamed.MenuItem", "OK", phone.make("game.DismissAction", (Object) null));
		phone.call("game.BaseScreen", null, "showDialog", "?", close, close);
		boolean[] keys = (boolean[]) phone.get("unnamed.GameCanvas", "keyPressedFlags");
		// Slot 12 of keyPressedFlags is set by hand, and the same array is passed as both
		// arguments of handleInput.
		keys[12] = true;
		// While the dialog is open, the key goes to its button, which closes the dialog and leaves
		// the help screen in place.
		phone.call("game.BaseScreen", help, "handleInput", keys, keys);
		assertFalse((Boolean) phone.get("game.BaseScreen", "dialogOpen"));
		assertEquals("HelpScreen", phone.screen());
		phone.call("game.BaseScreen", null, "showDialog", "?", close, close);
		// A tap 10 pixels from the bottom-left corner closes the dialog just as the key did.
		phone.set("unnamed.GameCanvas", "pointerX", 10);
		phone.set("unnamed.GameCanvas", "pointerY", height - 10);
		phone.set("unnamed.GameCanvas", "pointerClicked", true);
		phone.call("game.BaseScreen", help, "handleInput", keys, keys);
		assertFalse((Boolean) phone.get("game.BaseScreen", "dialogOpen"));
		assertEquals("HelpScreen", phone.screen());
		// The key is set again. With no dialog open it reaches the help screen itself, which moves
		// to the option menu.
		keys[12] = true;
		phone.call("game.BaseScreen", help, "handleInput", keys, keys);
		assertEquals("OptionMenu", phone.screen());
	}

	@Test
	public void aStoreThatDoesNotParseGivesTheDefaultPlayers() throws Exception {
		// Two records the game can't parse are written straight into the store it uses.
		RecordStore store = RecordStore.openRecordStore("record", true);
		store.addRecord("Ann".getBytes(), 0, 3);
		store.addRecord("many".getBytes(), 0, 4);
		store.closeRecordStore();
		// loadRecords returns null for them, and a start on that store falls back to the four
		// default scores.
		assertNull(phone.call("unnamed.RecordStorage", null, "loadRecords"));
		phone = new Phone(phone);
		phone.stop();
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, scores());
	}
}
