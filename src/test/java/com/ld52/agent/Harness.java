package com.ld52.agent;

import static org.mockito.Mockito.any;
import static org.mockito.Mockito.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import Global.Global_2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import u.Uinput;

/**
 * Runs the real game headless on the test's thread: a stand-in GL that accepts SpriteBatch's shader,
 * a 1600x900 display at 60 frames a second, and input that the tests press and hold.
 */
public class Harness {

	/**
	 * Input state set by the tests and read by the mocked Input below.
	 */
	public static final Set<Integer> held = new HashSet<>();
	public static final Set<Integer> justPressed = new HashSet<>();
	public static final Set<Integer> justClicked = new HashSet<>();
	public static int mouseX, mouseY;
	public static InputProcessor processor;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering by itself; frames run only when a
		// test calls frame.
		config.updatesPerSecond = -1;
		// kept under target/, so a run neither reads nor writes the player's own settings
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target", "test-prefs").toAbsolutePath()).toString();
		// The empty listener only brings up Gdx.app, files and preferences; the Agent is created
		// and rendered by hand.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// the game prints on every frame of every entity
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));

		// a plain proxy: a Mockito mock is too slow for the thousands of GL calls in a frame
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			// Nonzero handles, so shader and program creation look successful.
			if(name.equals("glCreateShader") || name.equals("glCreateProgram"))
				return 1;
			// Writing 1 into the result buffer reports compile and link success to the caller.
			if((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) args[2]).put(0, 1);
			Class<?> type = method.getReturnType();
			// Every other call does nothing; int and boolean results need a non-null value to
			// unbox.
			return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
		});

		// stubOnly records no invocations, which would otherwise pile up over thousands of frames.
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		when(graphics.getWidth()).thenReturn(Agent.MW);
		when(graphics.getHeight()).thenReturn(Agent.MH);
		// A fixed 1/60 s step makes movement exact: at 300 units per second a frame moves 5.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;

		Input input = mock(Input.class, withSettings().stubOnly());
		when(input.isKeyPressed(anyInt())).thenAnswer(i -> held.contains(i.<Integer>getArgument(0)));
		when(input.isKeyJustPressed(anyInt())).thenAnswer(i -> {
			int key = i.getArgument(0);
			// ANY_KEY matches any key pressed in this frame.
			return key == Input.Keys.ANY_KEY ? !justPressed.isEmpty() : justPressed.contains(key);
		});
		when(input.isButtonJustPressed(anyInt())).thenAnswer(i -> justClicked.contains(i.<Integer>getArgument(0)));
		when(input.getX()).thenAnswer(i -> mouseX);
		when(input.getY()).thenAnswer(i -> mouseY);
		// Keeps the processor each screen installs, so press and click can send it events.
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		Gdx.input = input;
	}

	/**
	 * A first run: empty settings, nothing held or paused, and a created Agent on its title screen.
	 */
	public static Agent start() {
		// Clearing and flushing makes the next create behave like a first run.
		Gdx.app.getPreferences("HD Preferences").clear();
		Gdx.app.getPreferences("HD Preferences").flush();
		held.clear();
		justPressed.clear();
		justClicked.clear();
		// The mouse starts at the window centre, 800 by 450.
		mouseX = Agent.MW / 2;
		mouseY = Agent.MH / 2;
		// Statics survive between tests in one JVM, so the pause state is reset by hand.
		Global_2.IsPaused = Global_2.IsKeyBindings = Global_2.IsSetKey = false;
		Global_2.KeycodeSet = 0;
		Agent game = new Agent();
		game.create();
		// the first run stores the default bindings; this reads them back over earlier tests' ones
		Uinput.LoadDefaultInputs();
		return game;
	}

	/** Starts a run and plays SPACE on the title screen until the game screen has loaded. */
	public static GameScreen play() {
		Agent game = start();
		press(game, Input.Keys.SPACE);
		GameScreen screen = (GameScreen) game.getScreen();
		for(int i = 0; i < 100 && !Harness.<Boolean>get(screen, "isEverythingLoaded"); i++)
			frame(game);
		return screen;
	}

	public static void frame(Agent game) {
		game.render();
		// Just-pressed keys and buttons last exactly one rendered frame.
		justPressed.clear();
		justClicked.clear();
	}

	/** A key goes down: the screen's processor hears it first, then one frame polls it. */
	public static void press(Agent game, int key) {
		// The processor comes first, then the poll: screens that react in keyDown and screens that
		// poll isKeyJustPressed both see the key within one press.
		processor.keyDown(key);
		justPressed.add(key);
		frame(game);
	}

	public static void click(Agent game, int button) {
		processor.touchDown(mouseX, mouseY, 0, button);
		justClicked.add(button);
		frame(game);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner, name).get(owner);
		} catch(ReflectiveOperationException e) {
			// Wrapped so that a renamed field fails the test without any throws clauses.
			throw new AssertionError(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch(ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// Only fields declared on the runtime class itself are found, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
