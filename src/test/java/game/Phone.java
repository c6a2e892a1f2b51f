/*
 * Starts the game's MIDlet in MicroEmulator with no window and gives the tests a way to act on it
 * and read it. key and tap go in through the MIDlet's display, while get, set, num, make and call
 * reach the game's classes by reflection through the MIDlet's own class loader. Phone is also the
 * EmulatorContext that the emulator asks for its display, fonts, input and platform requests. A
 * Phone can be built on an earlier one's record store, so a test can start the game again over
 * saved data.
 */
package game;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the game's MIDlet jar in MicroEmulator with no window, as its Headless does, presses keys
 * and taps through the display, and reads the game through the MIDlet's own class loader.
 */
final class Phone implements EmulatorContext {
	/**
	 * Raw key codes handed to key(): negative codes for the soft keys, fire, up and down.
	 */
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	private final DisplayComponent displayComponent = new NoUiDisplayComponent();
	private final InputMethod inputMethod = new J2SEInputMethod();
	private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
	private final FontManager fontManager = new J2SEFontManager();
	/** The addresses the MIDlet asked the platform to open. */
	final Vector requests = new Vector();
	/**
	 * Kept so that a later Phone can be built on the same in-memory store.
	 */
	final RecordStoreManager store;
	final MIDlet midlet;
	/**
	 * The MIDlet's own loader. Game classes loaded through the test's loader would be separate
	 * classes with separate static fields.
	 */
	final ClassLoader loader;

	/** A new start of the game, on the record store of an earlier start, or on an empty one. */
	Phone(Phone earlier) throws Exception {
		Common common = new Common(this);
		// Records are kept in memory, the game jar comes from the midlet.jar system property, and
		// game.GUIMidlet is the MIDlet to start.
		List args = new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--appclasspath",
				System.getProperty("midlet.jar"), "game.GUIMidlet" }));
		common.initParams(args, new DeviceEntry("Default device", null,
				"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		// The store must be set before initMIDlet, so that the game reads it as it starts.
		store = earlier == null ? common.getRecordStoreManager() : earlier.store;
		common.setRecordStoreManager(store);
		common.initMIDlet(true);
		midlet = MIDletBridge.getCurrentMIDlet();
		loader = midlet.getClass().getClassLoader();
		// The constructor returns only once GameCanvas.started is true, which
		// StatusScreen.showNotify sets as the game loop begins.
		waitFor("the game loop", () -> started());
	}

	boolean started() throws Exception {
		return (Boolean) get("unnamed.GameCanvas", "started");
	}

	/** Ends the game loop, so that no earlier start plays on beside the next. */
	void stop() throws Exception {
		set("unnamed.GameCanvas", "started", false);
	}

	void key(int code) {
		// Each press is followed at once by its release.
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(code);
		display.keyReleased(code);
	}

	void tap(int x, int y) {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
	}

	/** Presses a key until the game shows that it took it: a frame can miss a press, as on a phone. */
	void press(int code, String what, Callable<Boolean> taken) throws Exception {
		// Checks first, so no key is sent if the game already shows the result. Otherwise it sends
		// one key, polls for up to 500 ms and then sends again, failing after 20 seconds in all.
		for (long end = System.currentTimeMillis() + 20000; !taken.call();) {
			if (System.currentTimeMillis() > end) fail("the game did not take the key for " + what);
			key(code);
			for (long wait = System.currentTimeMillis() + 500; !taken.call() && System.currentTimeMillis() < wait;)
				Thread.sleep(10);
		}
	}

	void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms and fails after 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; !condition.call();) {
			if (System.currentTimeMillis() > end) fail("waited in vain for " + what);
			Thread.sleep(10);
		}
	}

	String screen() throws Exception {
		// The simple class name of the current screen, such as OptionMenu.
		return get("unnamed.GameCanvas", "currentScreen").getClass().getSimpleName();
	}

	Object get(String className, String name) throws Exception {
		// Static field: the class is loaded by name through the MIDlet's loader.
		return field(loader.loadClass(className), name).get(null);
	}

	Object get(Object target, String name) throws Exception {
		// Instance field: looked up on the object's runtime class and its superclasses.
		return field(target.getClass(), name).get(target);
	}

	int num(String className, String name) throws Exception {
		// Unboxes to int, so the field must be an int.
		return (Integer) get(className, name);
	}

	int num(Object target, String name) throws Exception {
		return (Integer) get(target, name);
	}

	void set(String className, String name, Object value) throws Exception {
		field(loader.loadClass(className), name).set(null, value);
	}

	void set(Object target, String name, Object value) throws Exception {
		field(target.getClass(), name).set(target, value);
	}

	Object make(String className, Object... args) throws Exception {
		// Takes the first declared constructor whose parameter count matches, without comparing
		// types; reflection unboxes arguments such as an Integer for an int parameter.
		for (java.lang.reflect.Constructor c : loader.loadClass(className).getDeclaredConstructors())
			if (c.getParameterTypes().length == args.length) {
				c.setAccessible(true);
				return c.newInstance(args);
			}
		throw new NoSuchMethodException(className);
	}

	/** Runs a static method of the game, or, with a target, one of that object's. */
	Object call(String className, Object target, String name, Object... args) throws Exception {
		// Searches the class and then its superclasses, so a method declared on BaseScreen can be
		// called on a HelpScreen; target is null for static methods.
		for (Class c = loader.loadClass(className); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(target, args);
				}
		throw new NoSuchMethodException(name);
	}

	private static Field field(Class c, String name) throws Exception {
		// Walks up the superclasses, makes private fields accessible, and the first field with the
		// name wins.
		for (; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	public DisplayComponent getDisplayComponent() {
		return displayComponent;
	}

	public InputMethod getDeviceInputMethod() {
		return inputMethod;
	}

	public DeviceDisplay getDeviceDisplay() {
		return deviceDisplay;
	}

	public FontManager getDeviceFontManager() {
		return fontManager;
	}

	public java.io.InputStream getResourceAsStream(String name) {
		// Class.getResourceAsStream resolves a name without a leading slash against the package of
		// the MIDlet's class.
		return midlet.getClass().getResourceAsStream(name);
	}

	public boolean platformRequest(String url) {
		// Each address the game asks the platform to open is only recorded, not opened.
		requests.addElement(url);
		return false;
	}
}
