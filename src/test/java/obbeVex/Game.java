package obbeVex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/**
 * The one Panel that all tests share. Its game loop runs for the whole JVM, and a painter thread
 * repaints it as Swing would, which moves the camera.
 */
final class Game {
	static final Panel panel;
	// What the constructor left, read before any test changes it.
	static final int startWorld, startLife, startScore, startWidth;
	private static final Graphics graphics = new BufferedImage(Panel.WIDTH, Panel.HEIGHT, BufferedImage.TYPE_INT_RGB).getGraphics();

	static {
		panel = new Panel();
		startWorld = Panel.world;
		startLife = Panel.life;
		startScore = Panel.score;
		startWidth = Map.WIDTH;
		Thread painter = new Thread(() -> {
			Graphics g = new BufferedImage(Panel.WIDTH, Panel.HEIGHT, BufferedImage.TYPE_INT_RGB).getGraphics();
			while (true) {
				try {
					panel.paintComponent(g);
				} catch (RuntimeException e) {
					// a map may be rebuilt while it is drawn
				}
				sleep(40);
			}
		});
		painter.setDaemon(true);
		painter.start();
	}

	private Game() {}

	static Player player() {
		return Panel.player[0];
	}

	/** Stops the loop, starts a fresh game state, lets setup change it, then loads world-stage. */
	static void load(int world, int stage, Runnable setup) {
		pause();
		Panel.world = world;
		Panel.stage = stage;
		Panel.states = 0;
		Panel.life = 4;
		Panel.totalCoin = 0;
		Panel.oneup = false;
		Panel.end = false;
		Panel.gameoverC = 0;
		setup.run();
		panel.mapLoad();
		// Swing repaints between the load and the next frame, which moves the camera to the new map.
		panel.paintComponent(graphics);
	}

	static void load(int world, int stage) {
		load(world, stage, () -> {});
	}

	/** Pauses the loop and waits until its current frame is over. */
	static void pause() {
		Panel.pause = true;
		sleep(150);
	}

	static void resume() {
		Panel.pause = false;
	}

	/** Puts the player on a cell; he then stands on, or falls to, whatever lies below it. */
	static void place(int col, int row) {
		placeAt(col * 12, row * 12);
	}

	/** Puts the player at x, y and moves the camera to him before the next frame. */
	static void placeAt(double x, double y) {
		boolean paused = Panel.pause;
		pause();
		player().x = x;
		player().y = y;
		player().vx = 0;
		player().vy = 0;
		panel.paintComponent(graphics);
		Panel.pause = paused;
	}

	static void press(int key) {
		panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	static void release(int key) {
		panel.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	static void tap(int key) {
		press(key);
		sleep(120);
		release(key);
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			sleep(10);
		}
	}

	/** Waits about n frames of the 40 ms loop. */
	static void frames(int n) {
		sleep(n * 45L);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first map cell holding c, as {col, row}. */
	static int[] find(char c) {
		for (int r = 0; r < Map.HEIGHT; r++) {
			for (int col = 0; col < Map.WIDTH; col++) {
				if (Map.map[r][col] == c) return new int[] {col, r};
			}
		}
		throw new AssertionError("no " + c + " in the map");
	}

	static Mapchips chip(int col, int row) {
		return Map.mapchips[row * Map.WIDTH + col];
	}
}
