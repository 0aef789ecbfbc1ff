/*
 * Checks gameplay rules on one GameScreen that is loaded once for the whole class. Before each
 * test, isolate empties every entity list and parks the player at the origin with a refilled gun.
 * It also moves the harvester and saving truck out of reach and pushes the shared timers far
 * ahead. Each test then adds only the entities it needs and advances single frames of 1/60 s, so
 * expected moves are a speed divided by 60. Because the player is shared, a test that changes its
 * upgrades restores them before it ends.
 */
package com.ld52.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import entities.Ball;
import entities.Beam;
import entities.Drum;
import entities.EnemyBall;
import entities.EvilAgent;
import entities.Harvester;
import entities.Kitten;
import entities.Person;
import entities.Plant;
import entities.Player;
import entities.SavingTruck;
import entities.Worker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import u.Uinput;

/**
 * The rules of play, on one loaded game that each test empties first and fills with just what it
 * needs.
 */
public class PlayRulesTest {

	/**
	 * These are static so the costly load runs once and every test shares its result.
	 */
	private static GameScreen screen;
	private static Agent game;

	private Player player;
	private Harvester harvester;
	private Array<Ball> balls;

	@BeforeClass
	public static void load() {
		screen = Harness.play();
		game = screen.game;
	}

	@Before
	public void isolate() {
		// The lists are cleared in place, so the screen keeps its own Array instances.
		for(String list : new String[] {"plants", "peoples", "kittens", "workers", "evilAgents", "balls"})
			Harness.<Array<?>>get(screen, list).clear();
		balls = Harness.get(screen, "balls");
		player = Harness.get(screen, "player");
		player.rect.setPosition(0, 0);
		player.swirlingObjects = 0;
		player.isJumping = player.isDucked = false;
		// Reloading after balls was emptied puts back a full gun; the fire test relies on balls 0
		// to 7 existing afterwards.
		screen.reloadGun();
		harvester = Harness.get(screen, "harvester");
		// The harvester is placed far enough from the origin that the player does not touch it.
		harvester.rect.setPosition(-1000, -1000);
		harvester.isMoving = false;
		Harness.<SavingTruck>get(screen, "savingTruck").rect.setPosition(9000, 9000);
		Agent.Health = 1000;
		Agent.Score = 0;
		Agent.HarvestedStuff = 0;
		Agent.HarvesterHealth = 2000;
		// 100000 frames is far more than any test runs, so these timers do not run out mid-test.
		Agent.SavingTruckTimer = Agent.EvilPlaneTimer = Agent.EnemyTruckMovingTimer = 100000;
		Harness.held.clear();
		// lets the camera settle on the player
		Harness.frame(game);
	}

	@Test
	public void theBoundRightKeyMovesThePlayerRight() {
		Harness.held.add(Uinput.Right());
		Harness.frame(game);

		// Starting from x = 0, one frame at 300 units per second gives x = 5.
		assertEquals(300 / 60f, player.rect.x, 0.01f);
	}

	@Test
	public void aJumpLandsWhereItTookOff() {
		// The jump key is held for one frame only, then 30 frames let the jump finish; a second
		// jump checks that landing left the player ready to jump again.
		for(int jump = 0; jump < 2; jump++) {
			float y = player.rect.y;
			Harness.held.add(Uinput.Jump());
			Harness.frame(game);
			Harness.held.clear();
			for(int i = 0; i < 30; i++)
				Harness.frame(game);

			assertFalse(player.isJumping);
			assertEquals(y, player.rect.y, 0.01f);
		}
	}

	@Test
	public void aKittenPastTheFieldsEdgeWandersBack() {
		// One kitten is out to the left and one is below; after a frame each moves one unit back
		// on the axis it is out on, and its other axis is unchanged.
		Kitten left = new Kitten(-900, 0);
		Kitten below = new Kitten(0, -1000);
		Harness.<Array<Kitten>>get(screen, "kittens").addAll(left, below);

		Harness.frame(game);
		assertEquals(-899f, left.rect.x, 0f);
		assertEquals(-999f, below.rect.y, 0f);
		assertEquals(0f, below.rect.x, 0f);
	}

	@Test
	public void eachProjectileIsAimedFromItsStartToItsEndPoint() {
		// From (100,100) to (400,500) the difference (300,400) has length 500, so every direction
		// must be (0.6, 0.8) and the ball's dist must be 500.
		Ball ball = new Ball(100, 100, 400, 500);
		EnemyBall enemyBall = new EnemyBall(100, 100, 400, 500);
		Beam beam = new Beam(100, 100, 400, 500);
		Drum drum = new Drum(100, 100, 400, 500);
		for(Vector2 dir : new Vector2[] {ball.dir, ball.initDir, ball.shadow.dir, ball.shadow.initDir, enemyBall.dir,
				enemyBall.shadow.dir, beam.dir, beam.shadow.dir, drum.dir, drum.initDir})
			assertTrue(dir.toString(), dir.epsilonEquals(0.6f, 0.8f, 1e-6f));
		assertEquals(500f, ball.dist, 1e-3f);
		assertEquals(new Vector2(400, 500), ball.shadow.ep);
	}

	@Test
	public void anAgentsFirstShotsFlyAtThePlayer() {
		EvilAgent agent = new EvilAgent(-1500, 0);
		Harness.<Array<EvilAgent>>get(screen, "evilAgents").add(agent);
		// A fireTimer of 1 makes the agent shoot on the next frame; it stands far off, so its
		// shots stay alive while the beam moves 400/60 per frame.
		Harness.set(agent, "fireTimer", 1);

		Harness.frame(game);
		assertFalse(agent.enemyBall.isDead || agent.drum.isDead || agent.beam.isDead);
		float beamX = agent.beam.rect.x;
		Harness.frame(game);
		assertEquals(beamX + 400 / 60f, agent.beam.rect.x, 0.01f);
		assertFalse(agent.enemyBall.isDead || agent.drum.isDead || agent.beam.isDead);
	}

	@Test
	public void fireSpendsOneAmmoAndSendsABallAtTheMouse() {
		// The mouse is at the vertical middle of the screen and right of centre; with the camera
		// settled on the player at the origin, the shot aims along +x.
		Harness.mouseX = Agent.MW - 100;
		Harness.mouseY = Agent.MH / 2;

		Harness.click(game, Uinput.Fire());
		// The shot uses the last of the 8 balls, and ammo drops from 8 to 7.
		Ball ball = balls.get(7);

		assertEquals(7, player.ammo);
		assertTrue(ball.fired);
		assertEquals(1f, ball.dir.x, 0.01f);

		Harness.frame(game);
		assertFalse(ball.isDead);
		// The ball flies at 800 units per second, so it covers 800/60 in one frame.
		assertEquals(800 / 60f, ball.rect.x, 0.01f);
	}

	@Test
	public void anEmptyGunFiresNothingAndReloadRefillsIt() {
		player.ammo = 0;
		// With zero ammo a click fires nothing; the Inventory key reloads to 8 ammo and adds 8
		// balls to the 8 already there.
		Harness.click(game, Uinput.Fire());

		assertEquals(0, player.ammo);
		for(Ball ball : balls)
			assertFalse(ball.fired);

		Harness.press(game, Uinput.Inventory());
		assertEquals(8, player.ammo);
		assertEquals(16, balls.size);
	}

	@Test
	public void touchedItemsArePickedUpAndScoreAtTheTruck() {
		Kitten kitten = new Kitten(0, 0);
		Plant jicama = new Plant(0, 0);
		Person prisoner = new Person(0, 0);
		Harness.<Array<Kitten>>get(screen, "kittens").add(kitten);
		Harness.<Array<Plant>>get(screen, "plants").add(jicama);
		Harness.<Array<Person>>get(screen, "peoples").add(prisoner);

		Harness.frame(game);
		// Picking up all three items in one frame adds 3 health and 6 score, and each item adds
		// one swirling object.
		assertEquals(1003, Agent.Health);
		assertEquals(6, Agent.Score);
		assertEquals(3f, player.swirlingObjects, 0f);
		assertTrue(kitten.isCarriedByPlayer && jicama.isCarriedByPlayer && prisoner.isCarriedByPlayer);

		// With the truck moved onto the player, the carried items are delivered: score rises by
		// 510 + 100 + 130, ammo power becomes 2 and gun size 9, and all three items die.
		Harness.<SavingTruck>get(screen, "savingTruck").rect.setPosition(-100, -100);
		Harness.frame(game);
		assertEquals(6 + 510 + 100 + 130, Agent.Score);
		assertEquals(2, player.ammoPower);
		assertEquals(9, player.ammoSize);
		assertEquals(0f, player.swirlingObjects, 0f);
		assertTrue(kitten.isDead && jicama.isDead && prisoner.isDead);
		// The upgrades live on the shared player, so they are set back to 8 and 1 for later tests.
		player.ammoSize = 8;
		player.ammoPower = 1;
	}

	@Test
	public void aWorkerCarriesAFreeItemAndTheHarvesterGrindsIt() {
		// The worker and the kitten overlap, so the worker picks it up in one frame and gives it
		// its uuid.
		Worker worker = new Worker(300, 300);
		Kitten kitten = new Kitten(300, 300);
		Harness.<Array<Worker>>get(screen, "workers").add(worker);
		Harness.<Array<Kitten>>get(screen, "kittens").add(kitten);

		Harness.frame(game);
		assertTrue(kitten.isCarried);
		assertSame(worker.uuid, kitten.uuid);
		assertTrue(worker.isHolding);

		// A worker placed 50 units inside the harvester's corner hands over the kitten: score
		// becomes -2, HarvestedStuff becomes 1 and the kitten leaves its list.
		worker.rect.setPosition(harvester.rect.x + 50, harvester.rect.y + 50);
		Harness.frame(game);
		assertEquals(-2, Agent.Score);
		assertEquals(1, Agent.HarvestedStuff);
		assertEquals(0, Harness.<Array<?>>get(screen, "kittens").size);
	}

	@Test
	public void theHarvesterHeadsForThePlayerOnceItsTimerRunsOut() {
		harvester.rect.setPosition(-1000, 0);
		// A timer of 2 runs out on the second frame; with 120 harvested the test expects speed
		// 120, and the harvester's y of 0 matches the player's, so it heads along +x and moves 2
		// units on the third frame.
		Agent.HarvestedStuff = 120;
		Agent.EnemyTruckMovingTimer = 2;

		Harness.frame(game);
		assertFalse(harvester.isMoving);

		Harness.frame(game);
		assertTrue(harvester.isMoving);
		assertEquals(1f, harvester.dir.x, 0.01f);
		assertEquals(120, harvester.speed);

		Harness.frame(game);
		assertEquals(-1000 + 120 / 60f, harvester.rect.x, 0.01f);
	}

	@Test
	public void agentShotsCostHealthUnlessJumpedOrDucked() {
		// The agent's first shots go off on the first frame; after that, each projectile is
		// revived and placed on the player by hand, one per frame.
		EvilAgent agent = new EvilAgent(-1500, -800);
		Harness.<Array<EvilAgent>>get(screen, "evilAgents").add(agent);
		// its first shots go off at once; then its next ball waits
		Harness.frame(game);
		Harness.set(agent, "fireTimer", 100000);
		Agent.Health = 1000;

		agent.enemyBall.rect.setPosition(0, 0);
		agent.enemyBall.isDead = false;
		Harness.frame(game);
		// The ball costs 1 health, the drum 2 and the beam 4, which gives 999, 997 and 993.
		assertEquals(999, Agent.Health);

		agent.drum.rect.setPosition(0, 0);
		agent.drum.isDead = false;
		Harness.frame(game);
		assertEquals(997, Agent.Health);

		agent.beam.rect.setPosition(0, 0);
		agent.beam.isDead = false;
		Harness.frame(game);
		assertEquals(993, Agent.Health);

		Agent.Score = 0;
		// A jumping player is not hit by the drum and scores 10 instead; a crouching player is not
		// hit by the beam, which stays alive.
		player.isJumping = true;
		agent.drum.rect.setPosition(0, 0);
		agent.drum.isDead = false;
		Harness.frame(game);
		assertEquals(993, Agent.Health);
		assertEquals(10, Agent.Score);

		player.isJumping = false;
		player.rect.setPosition(0, 0);
		Harness.held.add(Uinput.Crouch());
		agent.beam.rect.setPosition(0, 0);
		agent.beam.isDead = false;
		Harness.frame(game);
		assertEquals(993, Agent.Health);
		assertFalse(agent.beam.isDead);
	}

	@Test
	public void touchingTheHarvesterDropsTheGunAndABallInItTakesTen() {
		// Overlapping the harvester at the origin takes the gun and 1 health.
		harvester.rect.setPosition(-100, -100);
		Harness.frame(game);
		assertFalse(player.hasGun);
		assertEquals(999, Agent.Health);

		harvester.rect.setPosition(500, 500);
		// A ball inside the harvester costs it 10 health and is removed, leaving 7 of the 8 balls.
		balls.get(0).rect.setPosition(600, 600);
		Harness.frame(game);
		assertEquals(1990, Agent.HarvesterHealth);
		assertEquals(7, balls.size);
	}
}
