/*
 * Plays the shipped maps through the shared Panel to check movement, blocks, pots and items, magic
 * shots, water and lava, terrain tiles, and enemy contact. Each check loads a stage, finds a tile
 * by its map character, places the player relative to it, and then presses keys or waits for
 * Player, Panel, Map or enemy fields to change. give, walker and shot set up or query the pooled
 * Item, GelunMagman and PlayerMissiles arrays, where a slot counts only while it is not in
 * storage.
 */
package obbeVex;

import static obbeVex.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** What the player does in a stage, on the shipped maps. */
class PlayTest {

	/** Drops an item on the player, as a pot does above itself. */
	static void give(int type) {
		// Runs between frames, so the loop never updates the item pool while a slot is being
		// filled.
		betweenFrames(() -> {
			// Takes the first stored slot; if every slot is active, nothing is given.
			for (Item item : Map.item) {
				if (item.isInStorage()) {
					item.type = type;
					item.x = (int) player().x;
					// 12 px is one cell below the player's y.
					item.y = (int) player().y + 12;
					// Returning stops after one slot, so exactly one item is dropped.
					return;
				}
			}
		});
	}

	/** The first enemy of the map walking on the ground at row 15. */
	static GelunMagman walker() {
		// A y of 14 * 12 = 168 puts the enemy in row 14, standing on the row-15 ground.
		for (GelunMagman g : Map.gelunmagman) if (!g.isInStorage() && g.y == 14 * 12) return g;
		throw new AssertionError("no walker");
	}

	static boolean shot(int type) {
		// True as soon as any active missile has the given type.
		for (PlayerMissiles m : Panel.Pmissile) if (!m.isInStorage() && m.type == type) return true;
		return false;
	}

	@Test
	void rightMovesZJumpsAndXDashes() {
		load(1, 1);
		// Start position, used to measure movement from.
		double x = player().x, y = player().y;
		press(KeyEvent.VK_RIGHT);
		waitFor("walking", 2000, () -> player().x > x + 20);
		// Walking speed is expected to stay at 4 or less; the dash below must go above it.
		assertTrue(player().vx <= 4);
		tap(KeyEvent.VK_Z);
		waitFor("rising", 2000, () -> player().y < y - 20);
		waitFor("landing", 2000, () -> player().onGround);
		press(KeyEvent.VK_X);
		// Z is released by now, and holding X should push vx past the walking limit.
		waitFor("dashing", 2000, () -> player().vx > 4);
	}

	@Test
	void coinsCountABlockHitFromBelowGivesOneAndAPoweredKickBreaksABlock() {
		load(1, 1);
		press(KeyEvent.VK_RIGHT);
		// Walking right from the start of 1-1 is expected to reach at least one coin.
		waitFor("a coin", 3000, () -> player().coin > 0);

		// no enemy wakes near the pots at the start of 4-1
		load(4, 1);
		// '9' is a coin block; the player is placed one row below it so that a jump hits it from
		// below.
		int[] block = find('9');
		place(block[0], block[1] + 1);
		waitFor("landing", 2000, () -> player().onGround);
		int coins = player().coin;
		tap(KeyEvent.VK_Z);
		waitFor("the block's coin", 2000, () -> player().coin == coins + 1);
		// Once emptied, the block cell turns into "field".
		assertEquals("field", chip(block[0], block[1]).type);

		// States 1 is the powered form that the downward kick needs.
		betweenFrames(() -> Panel.states = 1);
		Mapchips brick = chip(block[0] + 1, block[1]);
		assertEquals("block", brick.type);
		// Four rows above the brick, so he falls onto it while Down is held.
		place(block[0] + 1, block[1] - 4);
		press(KeyEvent.VK_DOWN);
		// A broken brick is stored and lets the player pass through.
		waitFor("the broken block", 2000, brick::isInStorage);
		assertTrue(brick.through);
	}

	@Test
	void potsReleaseItemsAndItemsChangeThePlayer() {
		load(4, 1);
		// '1' is a pot; it is hit from below like the block.
		int[] pot = find('1');
		place(pot[0], pot[1] + 1);
		waitFor("landing", 2000, () -> player().onGround);
		tap(KeyEvent.VK_Z);
		waitFor("the fire flower", 2000, () -> {
			// The fire flower, type 1, is expected one cell above the pot.
			for (Item item : Map.item) if (!item.isInStorage() && item.type == 1 && item.x == pot[0] * 12 && item.y == (pot[1] - 1) * 12) return true;
			return false;
		});

		// Each row is {states before, item type, states after}; e.g. {1, 2, 3} means item 2 taken
		// in states 1 leads to states 3.
		int[][] states = {{0, 1, 1}, {1, 1, 2}, {1, 2, 3}, {1, 3, 4}};
		for (int[] s : states) {
			betweenFrames(() -> Panel.states = s[0]);
			give(s[1]);
			waitFor(s[1] + " in states " + s[0], 2000, () -> Panel.states == s[2]);
		}
		int time = Panel.time;
		give(4);
		// Item 4 is expected to add at least 99 time.
		waitFor("more time", 2000, () -> Panel.time >= time + 99);
		give(5);
		// Poison in a powered form only powers down to states 0.
		waitFor("poison powering down", 2000, () -> Panel.states == 0);
		int life = Panel.life;
		give(6);
		waitFor("one up", 2000, () -> Panel.life == life + 1);
		assertTrue(Panel.oneup);
		give(7);
		waitFor("a star", 2000, () -> player().star > 250);
		// The star is cleared so that the second poison, now in states 0, is expected to kill.
		betweenFrames(() -> player().star = 0);
		give(5);
		waitFor("poison killing", 2000, () -> player().die);
	}

	@Test
	void xFiresTheShotOfEachMagicStateAndAShotKillsAnEnemy() {
		// States 2, 3 and 4 fire shot types 0, 1 and 2, i.e. the state minus 2.
		for (int state = 2; state <= 4; state++) {
			int s = state;
			load(1, 1, () -> Panel.states = s);
			tap(KeyEvent.VK_X);
			// States 1 is powered but not magic, so six frames after X no shot of any type may
			// exist.
			waitFor("shot of states " + s, 2000, () -> shot(s - 2));
		}
		load(1, 1, () -> Panel.states = 1);
		tap(KeyEvent.VK_X);
		frames(6);
		assertFalse(shot(0) || shot(1) || shot(2));

		load(1, 1, () -> Panel.states = 4);
		Shellman enemy = Map.shellman[0];
		// Six columns left of the first shellman, on row 13, facing it.
		place((int) enemy.x / 12 - 6, 13);
		int score = Panel.score;
		waitFor("landing", 2000, () -> player().onGround);
		tap(KeyEvent.VK_X);
		waitFor("the enemy shot", 2000, () -> enemy.die);
		// A shot kill scores 100.
		assertEquals(score + 100, Panel.score);
	}

	@Test
	void waterMakesThePlayerSwimAndLavaHurtsUnlessInFireForm() {
		load(2, 1);
		int[] water = find(':');
		// Two columns into the water and three rows above its surface, so he falls in.
		place(water[0] + 2, water[1] - 3);
		waitFor("swimming", 2000, () -> player().swim);

		// In lava, states 1 is hurt down to 0 within ten frames, while fire form, states 2, keeps
		// its state.
		for (int state : new int[] {1, 2}) {
			load(5, 1, () -> Panel.states = state);
			int[] lava = find(';');
			place(lava[0] + 1, lava[1] - 4);
			waitFor("in the lava", 2000, () -> player().swim);
			frames(10);
			// Ten frames after entering the lava.
			assertEquals(state == 2 ? 2 : 0, Panel.states);
		}
	}

	@Test
	void terrainChangesThePlayer() {
		load(3, 1);
		// 'q' is ice; standing on it sets slipM and a slip of 0.1.
		int[] ice = find('q');
		place(ice[0] + 2, ice[1] - 2);
		waitFor("on the ice", 2000, () -> player().onGround);
		frames(2);
		assertTrue(player().slipM);
		// Two frames after landing, the ice's effect is expected to be set.
		assertEquals(0.1, player().slip);

		load(6, 1);
		// 'y' is a grating that is expected to drain coins; 5 are set so that a drop can be seen.
		int[] grating = find('y');
		place(grating[0] + 1, grating[1] - 2);
		betweenFrames(() -> player().coin = 5);
		// Any drop below 5 passes.
		waitFor("coins drained", 3000, () -> player().coin < 5);

		// Walking right into 'u' or 'v' in states 1 is expected to hurt the player down to states
		// 0.
		for (char hurt : new char[] {'u', 'v'}) {
			load(5, 1, () -> Panel.states = 1);
			int[] tile = find(hurt);
			place(tile[0] - 2, 13);
			press(KeyEvent.VK_RIGHT);
			waitFor("hurt by " + hurt, 3000, () -> Panel.states == 0);
		}

		load(4, 1);
		// Standing two columns right of the fan '>', he is expected to be caught by its gust.
		int[] fan = find('>');
		place(fan[0] + 2, fan[1] - 1);
		waitFor("the gust", 5000, () -> player().embarrassed);

		load(6, 1);
		// The player stands six columns right of cannon '_', which should fire a type-0 ToriCanno
		// heading right.
		int[] cannon = find('_');
		place(cannon[0] + 6, cannon[1] - 1);
		waitFor("the cannon's shot", 5000, () -> {
			// Only an active type-0 ToriCanno with vecright set counts as the shot.
			for (ToriCanno t : Map.toricanno) if (!t.isInStorage() && t.type == 0 && t.vecright) return true;
			return false;
		});

		load(4, 1);
		// '}' is a moving floor; its chip's x should change within two seconds.
		int[] floor = find('}');
		Mapchips moving = chip(floor[0], floor[1]);
		int x = moving.x;
		// Any change of x from its value at load counts as movement.
		waitFor("the floor moving", 2000, () -> moving.x != x);
	}

	@Test
	void stompsScoreSideContactKillsAndAKickedShellKillsOthers() {
		load(1, 1);
		GelunMagman stomped = walker();
		int score = Panel.score;
		// its box is the lowest 6 px of its cell
		placeAt(stomped.x - 2, stomped.y + 6 - 24 - 3);
		waitFor("the stomp", 2000, () -> stomped.pressed);
		assertEquals(score + 100, Panel.score);

		load(1, 1);
		// Four columns left of the walker on row 13; walking right meets its side.
		place((int) walker().x / 12 - 4, 13);
		press(KeyEvent.VK_RIGHT);
		waitFor("death by contact", 3000, () -> player().die);

		load(1, 1);
		Shellman shell = Map.shellman[0];
		GelunMagman other = walker();
		// The other walker is moved 60 px, five cells, right of the shell and one row lower, into
		// the shell's path.
		betweenFrames(() -> {
			other.x = shell.x + 60;
			other.y = shell.y + 12;
		});
		// The same drop as the stomp above, against the shell's box top at y + 4.
		placeAt(shell.x - 2, shell.y + 4 - 24 - 3);
		waitFor("the shell", 2000, () -> shell.pressed);
		// Three columns left of the pressed shell; the three frames let him settle before walking
		// into it.
		place((int) shell.x / 12 - 3, 13);
		frames(3);
		// Walking into the pressed shell is expected to set it spinning toward the other walker.
		press(KeyEvent.VK_RIGHT);
		waitFor("the spinning shell", 3000, () -> shell.spin);
		waitFor("the other enemy hit", 3000, () -> other.die);
	}
}
