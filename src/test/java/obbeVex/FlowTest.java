/*
 * Drives the shared Panel from Game through the title, stage loading, the goal tally, death and
 * reload, game over, pause, the boss and the ending. Key events go straight to the panel's
 * listeners. Each test then polls the static Panel, Map and Player fields until a timeout. Changes
 * to game state run between frames on the loop's thread, so a frame never sees them half done. The
 * last test builds every shipped map on the test thread while the loop is paused, and afterwards
 * reloads the title map.
 */
package obbeVex;

import static obbeVex.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** The game's flow: title, stages, goal, death, pause, boss and ending. */
class FlowTest {

	@Test
	void aNewPanelShowsTheTitleMapWithFourLivesAndNoScore() {
		// These start values are read in Game's static block before any test runs, so they reflect
		// what the Panel constructor left, whatever order the tests run in.
		assertEquals(0, startWorld);
		assertEquals(4, startLife);
		assertEquals(0, startScore);
		assertEquals(24, startWidth);
	}

	@Test
	void enterOnTheTitleStartsWorldOneStageOne() {
		// Resets to the title on the loop's thread, whatever stage an earlier test left loaded.
		betweenFrames(panel::init);
		tap(KeyEvent.VK_ENTER);
		// A width above 24 tells the loaded stage map apart from the 24-column title map.
		waitFor("stage 1-1", 3000, () -> Panel.world == 1 && Panel.stage == 1 && Map.WIDTH > 24);
		assertEquals(0, Panel.score);
		assertEquals(4, Panel.life);
	}

	@Test
	void aNumberKeyStartsOnlyAWorldAlreadyReached() {
		betweenFrames(() -> {
			panel.init();
			// Mworld is set after init, so only worlds up to 2 count as reached.
			Panel.Mworld = 2;
		});
		tap(KeyEvent.VK_3);
		// Five frames give the loop time to act on the 3 key; the world still being 0 shows that
		// the key was refused.
		frames(5);
		assertEquals(0, Panel.world);
		tap(KeyEvent.VK_2);
		waitFor("stage 2-1", 3000, () -> Panel.world == 2 && Panel.stage == 1);
	}

	@Test
	void theGoalTalliesCoinsAndTimeThenLoadsTheNextStage() {
		load(1, 1, () -> Panel.totalCoin = 95);
		// Finds the goal cell as {col, row}.
		int[] goal = find('!');
		// One column left of and one row above the goal, so holding right walks the player into
		// it.
		place(goal[0] - 1, goal[1] - 1);
		press(KeyEvent.VK_RIGHT);
		waitFor("the goal", 3000, () -> player().goal);
		// the tally starts 100 frames after the goal is touched
		betweenFrames(() -> {
			// Set after the goal is touched and before the tally, so the tally reads known
			// numbers.
			Panel.time = 50;
			player().coin = 7;
		});
		// Read after the goal but before the tally, so the assertions below measure only the
		// tally.
		int score = Panel.score, life = Panel.life;
		waitFor("stage 1-2", 8000, () -> Panel.stage == 2);
		// 95 set at load plus the 7 coins set here gives 102.
		assertEquals(102, Panel.totalCoin);
		assertEquals(life + 1, Panel.life);
		// The 50 remaining time units are expected to score 20 each, 1000 in all.
		assertEquals(score + 50 * 20, Panel.score);
		assertEquals(0, player().coin);
	}

	@Test
	void thePlayerDiesWhenTheTimeRunsOut() {
		load(1, 1);
		// Time set to 0 between frames; the next frame is expected to kill the player.
		betweenFrames(() -> Panel.time = 0);
		waitFor("death", 2000, () -> player().die);
	}

	@Test
	void deleteCostsALifeAndReloadsTheStage() {
		// Life starts at 3 so that the reload can be seen as a drop to 2.
		load(1, 2, () -> Panel.life = 3);
		place(20, 10);
		press(KeyEvent.VK_DELETE);
		waitFor("death", 2000, () -> player().die);
		release(KeyEvent.VK_DELETE);
		// Waiting for life to drop shows that the stage has been reloaded, not just that the
		// player died.
		waitFor("the reload", 4000, () -> Panel.life == 2);
		assertEquals(1, Panel.world);
		assertEquals(2, Panel.stage);
		// Cells are 12 px wide, so the start cell '@' in column c puts the player back at x = 12c.
		assertEquals(find('@')[0] * 12, player().x);
		assertFalse(player().die);
	}

	@Test
	void withNoLifeLeftGameOverReturnsToTheTitleKeepingTheWorldReached() {
		// With no life left, the death from Delete should lead to game over instead of a reload.
		load(3, 1, () -> {
			Panel.life = 0;
			Panel.Mworld = 3;
		});
		press(KeyEvent.VK_DELETE);
		waitFor("game over", 3000, () -> Panel.gameoverC > 0);
		release(KeyEvent.VK_DELETE);
		waitFor("the title", 5000, () -> Panel.world == 0);
		// The title restores four lives but keeps Mworld, so world 3 stays selectable.
		assertEquals(4, Panel.life);
		assertEquals(3, Panel.Mworld);
	}

	@Test
	void pStopsTheGameAndResumesIt() {
		load(1, 1);
		press(KeyEvent.VK_RIGHT);
		// A tap holds P for a whole frame, so the loop sees the press.
		tap(KeyEvent.VK_P);
		assertTrue(Panel.pause);
		double x = player().x;
		// Right is still held, so an unchanged x over six frames shows that nothing moved while
		// paused.
		frames(6);
		assertEquals(x, player().x);
		tap(KeyEvent.VK_P);
		waitFor("moving again", 2000, () -> player().x > x);
		// Back on the title, P is expected to have no effect.
		betweenFrames(panel::init);
		tap(KeyEvent.VK_P);
		assertFalse(Panel.pause);
	}

	@Test
	void killingTheBossWinsAndLeadsToTheNextWorld() {
		load(1, 4);
		// '^' marks the boss's cell.
		int[] boss = find('^');
		// Eight columns short of the boss, on its row.
		place(boss[0] - 8, boss[1]);
		// The star is set before the approach, so walking into the boss is expected to kill it
		// rather than the player.
		betweenFrames(() -> player().star = 300);
		waitFor("the boss awake", 3000, () -> Map.boss[0].active);
		press(KeyEvent.VK_RIGHT);
		// Either condition ends the wait, since victory may already have moved on to world 2
		// before the next poll.
		waitFor("victory", 6000, () -> player().victory || Panel.world == 2);
		waitFor("stage 2-1", 10000, () -> Panel.world == 2 && Panel.stage == 1);
		assertTrue(Panel.score >= 1000);
	}

	@Test
	void theEndingRunsToItsEndForFewAndManyCoinsAndEnterReturnsToTheTitle() {
		// Two coin totals, 0 and 4000, expected to end the ending on stage 3 and stage 7
		// respectively.
		for (int coins : new int[] {0, 4000}) {
			load(9, 1, () -> {
				Panel.totalCoin = coins;
				// The ending timer is zeroed in setup, which runs before mapLoad.
				Panel.ending.time = 0;
			});
			int life = Panel.life;
			waitFor("the end", 60000, () -> Panel.end);
			assertEquals(life, Panel.life);
			// Stage 3 with no coins, stage 7 with 4000.
			assertEquals(coins == 0 ? 3 : 7, Panel.stage);
			tap(KeyEvent.VK_ENTER);
			waitFor("the title", 3000, () -> Panel.world == 0);
			assertFalse(Panel.end);
		}
	}

	@Test
	void everyShippedMapLoadsWithAStartAndItsGoalOrBoss() {
		// The loop is paused because the Map constructor below overwrites Map's static fields on
		// this thread.
		pause();
		int maps = 0;
		try {
			for (int world = 0; world <= 9; world++) {
				for (int stage = 0; stage <= 7; stage++) {
					// Probes every world 0–9 and stage 0–7 by resource; pairs with no file are
					// skipped.
					if (Map.class.getResource("map/world" + world + "-" + stage + ".dat") == null) continue;
					maps++;
					// px starts at -1, so a value of 0 or more proves that the constructor found a
					// start cell.
					Panel.px = -1;
					Panel.world = world;
					new Map(world, stage);
					String name = world + "-" + stage;
					assertTrue(Panel.px >= 0, "start in " + name);
					assertEquals(18, Map.HEIGHT, name);
					// A char array starts filled with '\0', so a nonzero last cell shows that the
					// grid was read to its end.
					assertNotEquals('\0', Map.map[Map.HEIGHT - 1][Map.WIDTH - 1], "whole grid read in " + name);
					boolean goal = false;
					// Type 8 is the goal item; only active items count.
					for (Item item : Map.item) goal |= !item.isInStorage() && item.type == 8;
					// In worlds 1–8, stages 1–3 should hold a goal and no boss, and stage 4 a boss
					// and no goal.
					if (world >= 1 && world <= 8) {
						assertEquals(stage < 4, goal, "goal in " + name);
						assertEquals(stage == 4, !Map.boss[0].isInStorage(), "boss in " + name);
					}
				}
			}
			// 9-4 has no resource, so its constructor is expected to throw IllegalStateException.
			assertThrows(IllegalStateException.class, () -> new Map(9, 4), "the stage that has no map");
		} finally {
			// Reloads the title map so that later tests find the shared state at the title.
			load(0, 0);
		}
		// The expected count of map files over all 80 probed pairs is 39.
		assertEquals(1 + 32 + 6, maps);
	}
}
