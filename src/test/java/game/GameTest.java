/*
 * Drives the whole game through Phone, one fresh start per test, pressing keys and tapping as a
 * player would, then checking the game's own fields by reflection. A test gets its phone from
 * promptShown, menuShown or a direct new Phone, and then moves on with press and waitFor, which
 * retry or poll until a condition holds or twenty seconds pass. The After method stops the loop of
 * the last start. The sms Connection keeps its record of messages in static fields, so the tests
 * that send clear it first.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Font;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test a job, the game played from its start as MicroEmulator runs it. */
public class GameTest {
	/**
	 * Set by each test, through promptShown or a direct new Phone; the After method stops
	 * whichever start it holds last.
	 */
	private Phone phone;

	/**
	 * Ends the game loop of the test's last start, so that its thread does not go on running
	 * beside the next test's start.
	 */
	@After
	public void stop() throws Exception {
		phone.stop();
	}

	private boolean dialogOpen() throws Exception {
		// The field is read through the MIDlet's class loader, so this is the flag the running
		// game sees.
		return (Boolean) phone.get("game.BaseScreen", "dialogOpen");
	}

	private String dialogText() throws Exception {
		// The message box keeps its text already wrapped into lines. Joining them with single
		// spaces gives back one line to compare with the prompt, provided the wrap split only at
		// spaces.
		return String.join(" ", (String[]) phone.get("game.MessageBox", "lines"));
	}

	/** Lines that stand within width pixels in the game's font, more than one. */
	private void assertWrapped(String[] lines, int width) throws Exception {
		// The font is the game's own Font object, so widths are measured as the game measured them
		// when it wrapped. Requiring more than one line makes the check fail if the text was never
		// wrapped at all.
		Font font = (Font) phone.get("game.TextDrawer", "font");
		assertTrue(lines.length > 1);
		for (String line : lines) assertTrue(line, font.stringWidth(line) <= width);
	}

	private void waitForThePrompt() throws Exception {
		// The prompt counts as shown once BaseScreen.cancelAction is set; the first test reads the
		// right soft key's label from that field.
		phone.waitFor("the sound prompt", () -> phone.get("game.BaseScreen", "cancelAction") != null);
	}

	private Phone promptShown() throws Exception {
		phone = new Phone(null);
		waitForThePrompt();
		return phone;
	}

	private void menuShown() throws Exception {
		// The right soft key answers the prompt; press repeats it until the option menu is the
		// current screen.
		promptShown().press(SOFT_RIGHT, "Không", () -> phone.screen().equals("OptionMenu"));
	}

	private int selected() throws Exception {
		return phone.num("game.OptionMenu", "selected");
	}

	private Object player() throws Exception {
		return phone.get("game.PlayScreen", "player");
	}

	private Object opponent() throws Exception {
		return phone.get("game.PlayScreen", "defender");
	}

	/** From the menu's first item to the first goal of the match. */
	private void playToAGoal() throws Exception {
		// Leaves the match running; showHud turning true is taken as the sign that a goal was
		// scored.
		menuShown();
		phone.press(FIRE, "the first item", () -> !phone.screen().equals("OptionMenu"));
		phone.waitFor("the pitch", () -> phone.screen().equals("PlayScreen"));
		phone.waitFor("a goal", () -> (Boolean) phone.get("game.PlayScreen", "showHud"));
	}

	private void goOnAfterTheGoal(String what, java.util.concurrent.Callable<Boolean> taken) throws Exception {
		// Fire is sent only after GoalScreen.timer drops below zero, from which point the tests
		// expect the goal banner to act on keys; the caller decides what counts as taken.
		phone.waitFor("the banner to take keys", () -> phone.num("game.GoalScreen", "timer") < 0);
		phone.press(FIRE, what, taken);
	}

	@Test
	public void startShowsTheSplashThenTheSoundPrompt() throws Exception {
		// Right after start the splash is current and no dialog is open; the prompt then appears
		// by itself, with no key pressed.
		phone = new Phone(null);
		assertEquals("SplashScreen", phone.screen());
		assertFalse(dialogOpen());
		waitForThePrompt();
		assertEquals("Bật âm thanh", dialogText());
		// okAction and cancelAction hold the prompt's two menu items, each with its own label
		// field.
		assertEquals("Có", phone.get(phone.get("game.BaseScreen", "okAction"), "label"));
		assertEquals("Không", phone.get(phone.get("game.BaseScreen", "cancelAction"), "label"));
	}

	@Test
	public void soundPromptYesTurnsTheMusicOnAndNoLeavesItOff() throws Exception {
		// The left soft key closes the prompt, turns sound on and makes /music the current track,
		// as SoundOnAction.execute sets them. The second half starts again on an empty store and
		// answers with the right soft key instead, which must leave sound off.
		promptShown().press(SOFT_LEFT, "Có", () -> phone.screen().equals("OptionMenu"));
		assertFalse(dialogOpen());
		assertTrue((Boolean) phone.get("unnamed.MusicPlayer", "soundEnabled"));
		assertEquals("/music", phone.get(phone.get("unnamed.MusicPlayer", "instance"), "currentTrack"));
		phone.stop();
		menuShown();
		assertFalse(dialogOpen());
		assertFalse((Boolean) phone.get("unnamed.MusicPlayer", "soundEnabled"));
	}

	@Test
	public void menuMovesWithWrapAroundSelectsThreeWaysAndExits() throws Exception {
		menuShown();
		// Up from item 0 lands on 3, and down from 3 comes back to 0, so the menu wraps over four
		// items.
		phone.press(UP, "up from the first item", () -> selected() == 3);
		phone.press(DOWN, "down from the last item", () -> selected() == 0);
		phone.press(DOWN, "down", () -> selected() == 1);
		phone.press(DOWN, "down", () -> selected() == 2);
		// Item 2 opens the help screen both by fire and, further down, by the left soft key.
		phone.press(FIRE, "fire", () -> phone.screen().equals("HelpScreen"));
		phone.press(SOFT_LEFT, "Quay lại", () -> phone.screen().equals("OptionMenu"));
		phone.press(DOWN, "down", () -> selected() == 1);
		phone.press(DOWN, "down", () -> selected() == 2);
		phone.press(SOFT_LEFT, "Chọn", () -> phone.screen().equals("HelpScreen"));
		phone.press(SOFT_LEFT, "Quay lại", () -> phone.screen().equals("OptionMenu"));
		// A point 10 pixels into the third row, with rows 30 pixels apart from topY; with topY 40
		// this gives y 110.
		int rowY = phone.num("game.OptionMenu", "topY") + 2 * 30 + 10;
		phone.tap(88, rowY);
		// A first tap on a row only selects it, so the menu must still be showing.
		phone.waitFor("a tap to select the third row", () -> selected() == 2);
		assertEquals("OptionMenu", phone.screen());
		phone.tap(88, rowY);
		// A tap on the row that is already selected opens it.
		phone.waitFor("a second tap to open it", () -> phone.screen().equals("HelpScreen"));
		phone.press(SOFT_LEFT, "Quay lại", () -> phone.screen().equals("OptionMenu"));
		// The right soft key on the menu ends the game: started falls to false, then
		// MicroEmulator's current MIDlet stops being this one.
		phone.press(SOFT_RIGHT, "Thoát", () -> !phone.started());
		phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
	}

	@Test
	public void matchCountsDownMovesBetweenLanesScoresAndGoesOn() throws Exception {
		menuShown();
		// The first item leads to MenuScreen with selection 1 before the pitch appears.
		phone.press(FIRE, "the first item", () -> phone.screen().equals("MenuScreen"));
		assertEquals(1, phone.num("game.MenuScreen", "selection"));
		phone.waitFor("the pitch", () -> phone.screen().equals("PlayScreen"));
		// Before any goal the banner sits at goalY -40, and the countdown has to run down until
		// countdownOver is set.
		assertEquals(-40, phone.num("game.GoalScreen", "goalY"));
		assertTrue(phone.num("game.PlayScreen", "countdown") > 0);
		phone.waitFor("the countdown", () -> (Boolean) phone.get("game.PlayScreen", "countdownOver"));
		// lanes[0] holds the x of each of the player's lanes. A move counts as done only when both
		// lane and x match.
		int[] lanes = ((int[][]) phone.get("game.PlayScreen", "lanes"))[0];
		phone.press('6', "6", () -> phone.num(player(), "lane") == 1 && phone.num(player(), "x") == lanes[1]);
		phone.press('4', "4", () -> phone.num(player(), "lane") == 0 && phone.num(player(), "x") == lanes[0]);
		// Taps at x 150 and x 20 move the player right and left, by the half of the screen they
		// hit.
		phone.tap(150, 60);
		phone.waitFor("a tap on the right half", () -> phone.num(player(), "lane") == 1);
		phone.tap(20, 60);
		phone.waitFor("a tap on the left half", () -> phone.num(player(), "lane") == 0);
		phone.waitFor("a goal", () -> (Boolean) phone.get("game.PlayScreen", "showHud"));
		// Whoever scored, the two scores together must be positive; the sum is kept to check that
		// going on changes no score.
		int goals = phone.num(player(), "score") + phone.num(opponent(), "score");
		assertTrue(goals > 0);
		// goalY rising from -40 above zero shows the banner coming down.
		phone.waitFor("the banner to fall", () -> phone.num("game.GoalScreen", "goalY") > 0);
		// Fire after the goal starts the next round: the HUD hides, Ball.goalScored is cleared and
		// both scores stay as they were.
		goOnAfterTheGoal("the next round", () -> !(Boolean) phone.get("game.PlayScreen", "showHud"));
		assertFalse((Boolean) phone.get("game.Ball", "goalScored"));
		assertEquals(goals, phone.num(player(), "score") + phone.num(opponent(), "score"));
		assertEquals("PlayScreen", phone.screen());
	}

	@Test
	public void fiveGoalsWinTheMatchAndBringTheNextOpponent() throws Exception {
		playToAGoal();
		// Setting the player's score to 5 behind the game's back is enough for the next fire to
		// end the match as a win.
		phone.set(player(), "score", 5);
		goOnAfterTheGoal("the next level", () -> phone.screen().equals("MenuScreen"));
		// A won first match makes the PlayScreen score 100, and moves Ball.level,
		// MenuScreen.selection and the next Defender's enemyType to 2. The player's goals start
		// again from 0.
		assertEquals(100, phone.num("game.PlayScreen", "score"));
		assertEquals(2, phone.num("game.Ball", "level"));
		assertEquals(2, phone.num("game.MenuScreen", "selection"));
		phone.waitFor("the pitch", () -> phone.screen().equals("PlayScreen"));
		assertEquals(2, phone.num("game.Defender", "enemyType"));
		assertEquals(0, phone.num(player(), "score"));
	}

	@Test
	public void theCupSavesAndSendsTheScore() throws Exception {
		// The sms Connection's message list and open count are static, so both are reset here
		// before the game sends anything.
		org.microemu.cldc.sms.Connection.sent.removeAllElements();
		org.microemu.cldc.sms.Connection.openCount = 0;
		playToAGoal();
		// Level 4 with five goals is a win on the last level: the score becomes 1200, and a prompt
		// with winPrompt's text opens instead of the next opponent.
		phone.set("game.Ball", "level", 4);
		phone.set(player(), "score", 5);
		goOnAfterTheGoal("the prompt", () -> dialogOpen());
		assertEquals(1200, phone.num("game.PlayScreen", "score"));
		assertEquals(phone.get("unnamed.ResourceText", "winPrompt"), dialogText());
		// Each line of the prompt must fit within 176 less 20, that is 156 pixels.
		assertWrapped((String[]) phone.get("game.MessageBox", "lines"), 176 - 20);
		// Agreeing returns to the option menu and sends the score. Status 5 marks the message as
		// sent, the one message must read exactly as shown, and the open count must fall back to 0
		// once the game closes its connection.
		phone.press(SOFT_LEFT, "Đồng ý", () -> phone.screen().equals("OptionMenu"));
		phone.waitFor("the message", () -> phone.num("game.StatusScreen", "status") == 5);
		assertEquals("sms://5550001 TEAM HIGHSCORE 020001 1200", org.microemu.cldc.sms.Connection.sent.elementAt(0));
		phone.waitFor("the connection to close", () -> org.microemu.cldc.sms.Connection.openCount == 0);
		// loadRecords is static, hence the null target. The first saved record holds the 1200, and
		// the match score is back to 0.
		Object[] saved = (Object[]) phone.call("unnamed.RecordStorage", null, "loadRecords");
		assertEquals(1200, phone.num(saved[0], "score"));
		assertEquals(0, phone.num("game.PlayScreen", "score"));
	}

	@Test
	public void fiveGoalsAgainstSaveTheScoreAndNoReturnsToTheMenu() throws Exception {
		org.microemu.cldc.sms.Connection.sent.removeAllElements();
		playToAGoal();
		// A lost match worth 250 points: five goals for the opponent open the losePrompt.
		phone.set("game.PlayScreen", "score", 250);
		phone.set(player(), "score", 0);
		phone.set(opponent(), "score", 5);
		goOnAfterTheGoal("the prompt", () -> dialogOpen());
		assertEquals(phone.get("unnamed.ResourceText", "losePrompt"), dialogText());
		// Declining still saves 250 as the first record, but no message goes out.
		phone.press(SOFT_RIGHT, "Không", () -> phone.screen().equals("OptionMenu"));
		Object[] saved = (Object[]) phone.call("unnamed.RecordStorage", null, "loadRecords");
		assertEquals(250, phone.num(saved[0], "score"));
		assertTrue(org.microemu.cldc.sms.Connection.sent.isEmpty());
	}

	@Test
	public void leavingAMatchAsksFirst() throws Exception {
		menuShown();
		phone.press(FIRE, "the first item", () -> !phone.screen().equals("OptionMenu"));
		phone.waitFor("the pitch", () -> phone.screen().equals("PlayScreen"));
		// The right soft key during play opens a confirmation rather than leaving at once.
		phone.press(SOFT_RIGHT, "Thoát", () -> dialogOpen());
		assertEquals("Bạn muốn thoát", dialogText());
		phone.press(SOFT_RIGHT, "Không", () -> !dialogOpen());
		// After declining, tick must move on by more than five, which shows the match running
		// again.
		int tick = phone.num("game.PlayScreen", "tick");
		phone.waitFor("play to go on", () -> phone.num("game.PlayScreen", "tick") > tick + 5);
		assertEquals("PlayScreen", phone.screen());
		// Score 300 and level 2 are set so that confirming can be seen to reset them to 0 and 1.
		phone.set("game.PlayScreen", "score", 300);
		phone.set("game.Ball", "level", 2);
		phone.press(SOFT_RIGHT, "Thoát", () -> dialogOpen());
		phone.press(SOFT_LEFT, "OK", () -> phone.screen().equals("OptionMenu"));
		assertFalse(dialogOpen());
		assertEquals(0, phone.num("game.PlayScreen", "score"));
		assertEquals(1, phone.num("game.Ball", "level"));
	}

	@Test
	public void menuSecondItemBringsBackTheSoundPrompt() throws Exception {
		menuShown();
		phone.press(DOWN, "down", () -> selected() == 1);
		// The second menu item goes back to the splash screen, which brings up the sound prompt
		// again.
		phone.press(FIRE, "fire", () -> phone.screen().equals("SplashScreen"));
		phone.waitFor("the sound prompt", () -> dialogOpen());
		assertEquals("Bật âm thanh", dialogText());
	}

	@Test
	public void helpShowsTheWrappedTextAndScrollsBetweenItsEnds() throws Exception {
		menuShown();
		phone.press(DOWN, "down", () -> selected() == 1);
		phone.press(DOWN, "down", () -> selected() == 2);
		phone.press(FIRE, "fire", () -> phone.screen().equals("HelpScreen"));
		String[] lines = (String[]) phone.get("game.HelpScreen", "helpLines");
		StringBuilder text = new StringBuilder();
		// help.txt is read as UTF-8 through the MIDlet's loader. With every run of whitespace
		// collapsed to one space, it must equal the wrapped lines joined by spaces, so the wrap
		// neither lost nor added a word.
		Reader in = new InputStreamReader(phone.loader.getResourceAsStream("help.txt"), "UTF-8");
		for (int c; (c = in.read()) >= 0;) text.append((char) c);
		assertEquals(text.toString().trim().replaceAll("\\s+", " "), String.join(" ", lines));
		// Help lines fit within 176 less 25, that is 151 pixels.
		assertWrapped(lines, 176 - 25);
		Object help = phone.get("unnamed.GameCanvas", "currentScreen");
		// last is the highest first line: with 20 lines and 8 visible, firstLine runs from 0 to
		// 12.
		int last = lines.length - phone.num(help, "visibleLines");
		assertTrue(last > 0);
		// Up at the top changes nothing that could be waited for, so one key and a pause must
		// leave firstLine at 0.
		phone.key(UP);
		Thread.sleep(200);
		assertEquals(0, phone.num(help, "firstLine"));
		// Each down press moves the view by exactly one line.
		for (int i = 1; i <= last; i++) {
			int line = i;
			phone.press(DOWN, "down", () -> phone.num(help, "firstLine") == line);
		}
		// One more down at the bottom must leave firstLine at last.
		phone.key(DOWN);
		Thread.sleep(200);
		assertEquals(last, phone.num(help, "firstLine"));
		phone.press(SOFT_LEFT, "Quay lại", () -> phone.screen().equals("OptionMenu"));
	}

	@Test
	public void menuFourthItemRequestsTheSiteAndEnds() throws Exception {
		menuShown();
		// The fourth item, reached by wrapping up from the first, hands an address to the platform
		// and ends the game; Phone.platformRequest records the address.
		phone.press(UP, "up", () -> selected() == 3);
		phone.press(FIRE, "fire", () -> !phone.started());
		assertEquals("http://wap.studio.example", phone.requests.elementAt(0));
	}

	@Test
	public void scoresAreReadBackAtTheNextStart() throws Exception {
		phone = new Phone(null);
		// A first start on an empty store reads four players, Player 1 to Player 4, with scores 1
		// to 4.
		Object[] players = (Object[]) phone.get("unnamed.GameCanvas", "players");
		assertEquals(4, players.length);
		for (int i = 0; i < 4; i++) {
			assertEquals("Player " + (i + 1), phone.get(players[i], "name"));
			assertEquals(i + 1, phone.num(players[i], "score"));
		}
		phone.set("game.PlayScreen", "score", 500);
		// saveScore is static. With 500, the first record lower than it is the first one, whose
		// score is 1.
		phone.call("game.BaseScreen", null, "saveScore");
		phone.stop();
		// The new start shares the earlier record store, so the saved 500 is read back while the
		// fourth player keeps 4.
		phone = new Phone(phone);
		players = (Object[]) phone.get("unnamed.GameCanvas", "players");
		assertEquals(500, phone.num(players[0], "score"));
		assertEquals("Player 1", phone.get(players[0], "name"));
		assertEquals(4, phone.num(players[3], "score"));
	}
}
