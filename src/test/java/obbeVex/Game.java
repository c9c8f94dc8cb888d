package obbeVex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The one Panel that all tests share. Its game loop runs for the whole JVM. Where the loop repaints
 * at the end of a frame, the tests' jobs run on the loop's own thread, and the panel is painted as
 * Swing would paint it, which moves the camera before the next frame.
 */
final class Game {
	static final Panel panel;
	// What the constructor left, read before any test changes it.
	static final int startWorld, startLife, startScore, startWidth;
	private static final Graphics graphics = new BufferedImage(Panel.WIDTH, Panel.HEIGHT, BufferedImage.TYPE_INT_RGB).getGraphics();
	private static final Queue<FutureTask<Void>> jobs = new ConcurrentLinkedQueue<>();
	private static final AtomicInteger framesEnded = new AtomicInteger();

	static {
		panel = new Panel() {
			@Override
			public void repaint() {
				frameEnd();
			}
		};
		startWorld = Panel.world;
		startLife = Panel.life;
		startScore = Panel.score;
		startWidth = Map.WIDTH;
	}

	private Game() {}

	/** Called by every repaint; only the one that Panel.run makes ends a frame, not the goal tally's. */
	private static void frameEnd() {
		boolean loop = StackWalker.getInstance().walk(s -> s.skip(2).findFirst())
				.map(f -> f.getClassName().equals(Panel.class.getName()) && f.getMethodName().equals("run")).orElse(false);
		if (!loop) return;
		for (FutureTask<Void> job; (job = jobs.poll()) != null;) job.run();
		// while paused, tests change the game on their own thread, so it is not drawn then
		if (!Panel.pause) panel.paintComponent(graphics);
		framesEnded.incrementAndGet();
	}

	/** Runs the job on the loop's thread between two frames and waits for it. */
	static void betweenFrames(Runnable job) {
		FutureTask<Void> task = new FutureTask<>(job, null);
		jobs.add(task);
		try {
			task.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError("a job between the loop's frames", e);
		}
	}

	static Player player() {
		return Panel.player[0];
	}

	/** Starts a fresh game state between two frames, lets setup change it, then loads world-stage. */
	static void load(int world, int stage, Runnable setup) {
		betweenFrames(() -> {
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
		});
	}

	static void load(int world, int stage) {
		load(world, stage, () -> {});
	}

	/** Pauses the loop at the end of a frame; it then skips every frame until resumed. */
	static void pause() {
		betweenFrames(() -> Panel.pause = true);
	}

	static void resume() {
		betweenFrames(() -> Panel.pause = false);
	}

	/** Puts the player on a cell; he then stands on, or falls to, whatever lies below it. */
	static void place(int col, int row) {
		placeAt(col * 12, row * 12);
	}

	/**
	 * Puts the player at x, y between two frames, not yet on the ground; the camera moves to him
	 * before the next frame, which finds whether he stands.
	 */
	static void placeAt(double x, double y) {
		betweenFrames(() -> {
			player().x = x;
			player().y = y;
			player().vx = 0;
			player().vy = 0;
			player().onGround = false;
		});
	}

	static void press(int key) {
		panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	static void release(int key) {
		panel.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	/** Holds the key for a whole frame of the loop. */
	static void tap(int key) {
		press(key);
		frames(2);
		release(key);
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			sleep(10);
		}
	}

	/** Waits until the loop has ended n frames from now, the last n - 1 of them begun after the call. */
	static void frames(int n) {
		int end = framesEnded.get() + n;
		waitFor(n + " frames", 5000, () -> framesEnded.get() >= end);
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
