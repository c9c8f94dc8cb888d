/*
 * Checks the rules that the stages rest on by calling Player, Item, Map and missile methods
 * straight from the test thread while the loop is paused, so no frame changes state between calls.
 * Each check first loads a stage between frames, then pauses and sets the static fields it needs.
 * The water check instead lets the loop run to wash the player. resumeTheLoop clears the pause
 * after each test, so later tests find the loop running.
 */
package obbeVex;

import static obbeVex.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules the stages rest on, checked with the loop paused between calls. */
class RulesTest {

	@AfterEach
	void resumeTheLoop() {
		// The loop stays paused until this resume, so without it the next test would find it
		// stopped.
		resume();
	}

	@Test
	void damagePowersDownFirstThenKillsAndInvincibleFramesBlockIt() {
		load(1, 1);
		pause();
		Player p = player();
		// States 2 with one magic counted; one hit should drop straight to states 0, clear Pmagic
		// and give 20 invincible frames.
		Panel.states = 2;
		Panel.Pmagic = 1;
		p.damage();
		assertEquals(0, Panel.states);
		// The 20 invincible frames set by the first hit.
		assertEquals(20, p.inv);
		assertEquals(0, Panel.Pmagic);
		// A second hit within those frames leaves him alive.
		p.damage();
		assertFalse(p.die);
		// With inv at 0, the same hit now kills from states 0.
		p.inv = 0;
		p.damage();
		assertTrue(p.die);

		load(1, 1);
		pause();
		// In states 5, a single hit kills.
		Panel.states = 5;
		player().damage();
		assertTrue(player().die);
	}

	@Test
	void aStarBlocksDamageAndDirtButNotDeath() {
		load(1, 1);
		pause();
		Player p = player();
		Panel.states = 1;
		// With a star, damage and dirt leave states 1 untouched.
		p.star = 100;
		p.damage();
		p.dirt();
		assertEquals(1, Panel.states);
		// die() still kills through the star and resets it to 0.
		p.die();
		assertTrue(p.die);
		assertEquals(0, p.star);
	}

	@Test
	void dirtSoilsAPoweredPlayerWhoThenCannotTakeTheGoalUntilWashed() {
		load(1, 1);
		pause();
		// Dirt turns powered states 3 into states 5.
		Panel.states = 3;
		player().dirt();
		assertEquals(5, Panel.states);
		Item goal = null;
		for (Item item : Map.item) if (!item.isInStorage() && item.type == 8) goal = item;
		// Taking the goal while soiled neither sets goal nor stores the goal item.
		goal.itemGet();
		assertFalse(player().goal);
		assertFalse(goal.isInStorage());

		// Played in 2-1's water, where states 5 is expected to be washed back to 1.
		load(2, 1, () -> Panel.states = 5);
		int[] water = find(':');
		place(water[0] + 2, water[1] - 3);
		waitFor("washed in the water", 2000, () -> Panel.states == 1);

		load(1, 1);
		pause();
		// Dirt in states 0 kills instead of soiling.
		Panel.states = 0;
		player().dirt();
		assertTrue(player().die);
	}

	@Test
	void coinsLostWhileSoiledKillWhenNoneAreLeft() {
		// Soiled with a single coin: the coin is lost first, then death follows.
		load(1, 1, () -> Panel.states = 5);
		betweenFrames(() -> player().coin = 1);
		waitFor("a coin lost", 2000, () -> player().coin == 0);
		waitFor("death", 2000, () -> player().die);
	}

	@Test
	void pooledSlotsAreTakenInOrderAndGiveBackWhenStored() {
		pause();
		try {
			// Builds 1-1 on this thread, filling the static pools; the finally block reloads it so
			// the loop's Panel matches the map again.
			Map map = new Map(1, 1);
			int used = 0;
			for (GelunMagman g : Map.gelunmagman) if (!g.isInStorage()) used++;
			// Asks for two enemies more than the pool's EVALUE slots; the assertions expect the
			// surplus requests to leave the filled slots unchanged.
			for (int i = used; i < Map.EVALUE + 2; i++) map.gelun(0, 100, 6, 12 * i, 0);
			// Free slots are filled in index order, so slot i holds x = 12i.
			for (int i = used; i < Map.EVALUE; i++) assertEquals(12 * i, Map.gelunmagman[i].x);
			// Storing the first added slot frees it, and the next gelun call is expected to reuse
			// it.
			Map.gelunmagman[used].store();
			map.gelun(2, 100, 6, 5, 7);
			assertEquals(2, Map.gelunmagman[used].type);
			assertEquals(5, Map.gelunmagman[used].x);
		} finally {
			load(1, 1);
		}

		pause();
		// States 2 with Pmagic at 2 is expected to refuse a shot.
		Panel.states = 2;
		Panel.Pmagic = 2;
		// With Pmagic at 1, the shot is allowed and magic is set.
		player().shot();
		assertFalse(player().magic);
		Panel.Pmagic = 1;
		player().shot();
		assertTrue(player().magic);
		// Slot 0 is given type 0 and x 50 before it is stored.
		Panel.Pmissile[0].type = 0;
		Panel.Pmissile[0].x = 50;
		Panel.Pmissile[0].store();
		assertEquals(0, Panel.Pmagic);
		assertTrue(Panel.Pmissile[0].isInStorage());
		// Storing a slot that is already stored must not lower Pmagic again.
		Panel.Pmissile[0].store();
		assertEquals(0, Panel.Pmagic);
	}

	@Test
	void aNewFlyingSentouinCanRepeatItsFirstThrow() {
		// 4-2 is expected to hold at least one active type-2 Sentouin, each with nage at 0 after
		// loading.
		load(4, 2);
		boolean found = false;
		for (Sentouin s : Map.sentouin) {
			if (!s.isInStorage() && s.type == 2) {
				found = true;
				// nage at 0 on a newly loaded type-2 Sentouin.
				assertEquals(0, s.nage);
			}
		}
		assertTrue(found);
	}
}
