package com.velrozo.sheetninja;

import static com.velrozo.sheetninja.Player.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.gamescreen.Branch;
import com.velrozo.sheetninja.gamescreen.BranchGenerator;
import com.velrozo.sheetninja.gamescreen.CollisionManager;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.gamescreen.HUD;
import com.velrozo.sheetninja.gamescreen.Ninja;
import com.velrozo.sheetninja.gamescreen.PowerUpToken;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.scoremanager.ScoreManager;
import com.velrozo.sheetninja.sound.MySoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void higherScoresPushTheRestDownEqualOnesGoBelowAndTheFileKeepsThem() {
		new Player(480, 800);
		ScoreManager scores = new ScoreManager();
		for (float score : new float[] { 1, 3, 5, 8, 10 }) scores.addScore(score);
		assertArrayEquals(new float[] { 10, 8, 5, 3, 1 }, scores.getScores(), 0);
		scores.addScore(6);
		assertArrayEquals(new float[] { 10, 8, 6, 5, 3 }, scores.getScores(), 0);
		scores.addScore(5);
		scores.addScore(2);
		assertArrayEquals(new float[] { 10, 8, 6, 5, 5 }, scores.getScores(), 0);
		assertArrayEquals(new float[] { 10, 8, 6, 5, 5 }, new ScoreManager().getScores(), 0);
	}

	@Test
	public void soundAndTutorialFlagsAreSaved() {
		Player player = new Player(480, 800);
		MySoundManager sound = player.game.getSoundManager();
		assertTrue(sound.isSoundEnabled());
		assertFalse(sound.isTutorialViewed());
		sound.reverseSound();
		sound.setTutorialViewed();
		MySoundManager saved = new MySoundManager(player.game);
		saved.loadSoundOptions();
		assertFalse(saved.isSoundEnabled());
		assertTrue(saved.isTutorialViewed());
		saved.reverseSound();
		sound.loadSoundOptions();
		assertTrue(sound.isSoundEnabled());
	}

	@Test
	public void lifeStaysWithinThreeAndMinusOneAndTheScoreAddsUpUntilReset() {
		GameStateManager state = new GameStateManager();
		assertEquals(3, state.getLife());
		assertEquals(3, state.getWind());
		state.setLife(5);
		assertEquals(3, state.getLife());
		state.setLife(-4);
		assertEquals(-1, state.getLife());
		state.setLife(0);
		state.increaseScore(2);
		state.increaseScore(3);
		assertEquals(5, state.getScore());
		state.resetScore();
		assertEquals(0, state.getScore());
		assertEquals(0, state.getLife());
		state.increaseScore(4);
		state.setWind(1);
		state.reset();
		assertEquals(0, state.getScore());
		assertEquals(3, state.getLife());
		assertEquals(3, state.getWind());
	}

	@Test
	public void hudCountsSwordsAndWind() {
		Player player = Player.toGame();
		HUD hud = (HUD) field(player.screen(), "mGameHud");
		GameStateManager state = player.game.getGameStateManager();
		state.setLife(1);
		assertFalse(hud.decreaseLife());
		assertEquals(0, state.getLife());
		assertTrue(hud.decreaseLife());
		assertEquals(0, state.getLife());
		for (int i = 0; i < 4; i++) hud.increaseLife();
		assertEquals(3, state.getLife());

		state.setWind(1);
		assertTrue(hud.killWind());
		assertFalse(hud.killWind());
		assertEquals(0, state.getWind());
		hud.addWind(0);
		hud.addWind(4);
		assertEquals(0, state.getWind());
		hud.addWind(2);
		assertEquals(2, state.getWind());
	}

	@Test
	public void aTokenComesBeforeAHazardAndAHitCostsOneSwordButNoneWhileInvulnerable() {
		Player player = Player.toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		CollisionManager collisions = game.getCollisionManager();
		Ninja ninja = (Ninja) field(game, "mNinja");
		Branch[] branches = (Branch[]) field(game, "mBranches");
		Rectangle at = ninja.getCollision();
		state.setLife(2);
		PowerUpToken life = game.getLifeToken();
		life.getSprite().setAllPosition(at.x, at.y);
		// its frames hang below the point they are set at: lift the box onto the ninja's
		life.getSprite().setAllPosition(at.x, 2 * at.y - life.getCollision().y);
		branches[0].setPosition(at.x, at.y);
		branches[1].setPosition(at.x, at.y);
		collisions.collisionLoop(1 / 60f);
		assertEquals(3, state.getLife());
		collisions.collisionLoop(1 / 60f);
		collisions.collisionLoop(1 / 60f);
		assertEquals(2, state.getLife());

		player.runUntil(() -> ninja.isInvulnerabilityEnabled() && !ninja.isNinjaCutting(), "the cut");
		at = ninja.getCollision();
		branches[2].setPosition(at.x, at.y);
		collisions.collisionLoop(1 / 60f);
		assertEquals(2, state.getLife());
		ninja.forceResetInvulnerability();
		collisions.collisionLoop(1 / 60f);
		assertEquals(1, state.getLife());
	}

	@Test
	public void aBranchMovedByTheGameHitsTheNinjaWithItsMiddleBandOnly() {
		Player player = Player.toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		Rectangle at = ((Ninja) field(game, "mNinja")).getCollision();
		Branch branch = ((Branch[]) field(game, "mBranches"))[0];
		float height = branch.getSprite().getHeight();
		// its lower edge over the ninja's top, then wholly below the ninja, then its middle on the ninja's
		float[] ys = { at.y + at.height - 0.15f * height, at.y - height - 1, at.y + at.height / 2 - height / 2 };
		for (int i = 0; i < 3; i++) {
			branch.setPosition(at.x, ys[i] - 5);
			branch.move(5);
			game.getCollisionManager().collisionLoop(1 / 60f);
			assertEquals("life after place " + i, i < 2 ? 3 : 2, state.getLife());
		}
	}

	@Test
	public void aRowKeepsAMainBranchWithTheSupportBranchDrawnBesideIt() {
		Player player = Player.toGame();
		BranchGenerator rows = (BranchGenerator) field(((GameScreen) player.screen()).getGameScreenGenerator(), "mBranchGenerator");
		List<Integer> mains = Arrays.asList(4, 9, 12, 13), supports = Arrays.asList(2, 3, 14, 16);
		int mainFirst = 0, supportFirst = 0;
		for (int row = 0; row < 20000; row++) {
			for (int type = 0; type < 17; type++) rows.freeBranch(type);
			rows.randomize();
			if (mains.contains(rows.getSelected1()) && supports.contains(rows.getSelected2())) mainFirst++;
			if (supports.contains(rows.getSelected1()) && mains.contains(rows.getSelected2())) supportFirst++;
		}
		// a main and a support drawn together stay, and 40% of the other mains or supports get a
		// partner: each order in about 18% of rows; redrawing either slot of a drawn pair leaves
		// that order 15% or less
		assertTrue(mainFirst + " main, support rows of 20000", mainFirst > 3300);
		assertTrue(supportFirst + " support, main rows of 20000", supportFirst > 3300);
	}
}
