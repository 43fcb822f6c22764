package com.velrozo.sheetninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.function.Supplier;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.velrozo.sheetninja.comicscreen.ComicScreen;
import com.velrozo.sheetninja.gamescreen.Branch;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.gamescreen.HoneyCombAndSwarm;
import com.velrozo.sheetninja.gamescreen.Ninja;
import com.velrozo.sheetninja.gamescreen.PowerUpToken;
import com.velrozo.sheetninja.gamescreen.Raven;
import com.velrozo.sheetninja.gamescreen.Sheet;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	@Test
	public void playShowsTheFourComicPanelsWhileLoadingThenATapStartsTheGame() {
		Player player = Player.toComic();
		ComicScreen comic = (ComicScreen) player.screen();
		for (int panel = 0; panel < 4; panel++) {
			assertEquals(panel, (int) get(comic, "mState"));
			player.tap(240, 400);
			assertTrue(player.screen() instanceof ComicScreen);
			player.run(2f);
		}
		assertNull(player.game.getSpriteManager().mNinja);
		player.runUntil(() -> player.game.getSpriteManager().mNinja != null, "Touch to begin");
		assertTrue(player.game.getAssetsLoader().getManager().isLoaded("data/music/ingame.mp3"));
		player.tap(240, 400);
		assertTrue(player.screen() instanceof GameScreen);
	}

	@Test
	public void tiltXSteersTheNinjaAndTiltYSetsTheScrollSpeed() {
		Player player = toGame();
		Ninja ninja = get(player.screen(), "mNinja");
		player.tilt(-3, 8);
		player.run(1f);
		assertEquals(350, ninja.getX(), 0.01f);
		assertEquals(420, scrollSpeed(player), 0.5f);
		player.tilt(3, 2);
		player.run(1f);
		assertEquals(10, ninja.getX(), 0.01f);
		assertEquals(120, scrollSpeed(player), 0.5f);
		player.tap(240, 400);
		player.tilt(0, 8);
		assertEquals("a blow holds the tilt read last", 4, player.game.getInput().getInputDataY(), 0.01f);
	}

	@Test
	public void aTapBlowsWhileWindIsLeftAndWindComesBackOneEveryFiveSeconds() {
		Player player = toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		player.tap(player.game.getSpriteManager().mPauseButton);
		assertFalse(game.isNinjaBlowing());
		assertEquals(3, state.getWind());
		player.back();
		for (int wind = 2; wind >= 0; wind--) {
			player.tap(240, 400);
			assertTrue(game.isNinjaBlowing());
			assertEquals(wind, state.getWind());
			player.run(1.5f);
			assertFalse(game.isNinjaBlowing());
		}
		player.tap(240, 400);
		assertFalse(game.isNinjaBlowing());
		player.run(3f);
		assertEquals(0, state.getWind());
		player.run(0.5f);
		assertEquals(1, state.getWind());
		player.run(5f);
		assertEquals(2, state.getWind());
	}

	@Test
	public void scoreRisesWithTheScrollTimesTheMultiplierShownInTheHud() {
		Player player = toGame();
		GameScreen game = (GameScreen) player.screen();
		Object hud = get(game, "mGameHud");
		player.tilt(0, 8);
		player.run(0.5f);
		assertEquals(4, scoreStep(player));
		PowerUpToken[] tokens = { game.get2xToken(), game.get3xToken(), game.get4xToken() };
		for (int multiplier = 2; multiplier <= 4; multiplier++) {
			catchToken(player, tokens[multiplier - 2]);
			assertEquals(multiplier, (int) get(hud, "mMultiplier"));
			assertEquals(4 * multiplier, scoreStep(player));
		}
		player.run(3f);
		assertEquals(1, (int) get(hud, "mMultiplier"));
		assertEquals(4, scoreStep(player));
	}

	@Test
	public void lifeShurikenAndWindTokensGiveASwordClearTheScreenAndSuperSpeed() {
		Player player = toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		Branch[] branches = get(game, "mBranches");
		hit(player, branches[0]::getCollision, branches[0]);
		assertEquals(2, state.getLife());
		catchToken(player, game.getLifeToken());
		assertEquals(3, state.getLife());

		Raven raven = get(game, "mRaven");
		game.getGameScreenGenerator().forceRaven();
		game.getGameScreenGenerator().forceHoneyComb();
		catchToken(player, game.getShurikenToken());
		player.runUntil(() -> raven.isDestroyed() && branches[6].isDestroyed(), "all destroyed by the shuriken");
		assertEquals(3, state.getLife());

		catchToken(player, game.getWindToken());
		assertTrue(game.isNinjaSuperSpeeding());
		player.runUntil(() -> scrollSpeed(player) > 599, "super speed scroll");
	}

	@Test
	public void branchRavenSheetAndSwarmEachCostASwordAndTheFourthHitEndsTheGame() {
		Player player = toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		Branch branch = this.<Branch[]>get(game, "mBranches")[0];
		hit(player, branch::getCollision, branch);
		assertEquals(2, state.getLife());
		Raven raven = get(game, "mRaven");
		hit(player, raven::getCollision, raven.getSprite());
		assertEquals(1, state.getLife());
		Sheet sheet = get(game, "mSheet");
		game.getGameScreenGenerator().forceSheet();
		hit(player, () -> sheet.getSprite().getCurrentFrame().getBoundingRectangle(), sheet.getSprite());
		assertEquals(0, state.getLife());
		assertFalse(game.isGameOver());
		AnimatedSprite swarm = this.<HoneyCombAndSwarm>get(game, "mHCombAndSwarm").getSwarmSprite();
		hit(player, () -> swarm.getCurrentFrame().getBoundingRectangle(), swarm);
		assertTrue(game.isGameOver());
	}

	@Test
	public void aGameKeptGoingForAMinuteStillRunsWithItsLoopingMusicAndScoreRising() {
		Player player = toGame();
		GameScreen game = (GameScreen) player.screen();
		GameStateManager state = player.game.getGameStateManager();
		ShadowPausedMessageQueue uiQueue = Shadow.extract(Looper.getMainLooper().getQueue());
		player.tilt(0, 5);
		for (int second = 1; second <= 60; second++) {
			int score = state.getScore();
			player.run(1f);
			assertTrue("UI thread messages after " + second + " s: " + uiQueue.internalGetSize(), uiQueue.internalGetSize() < 10);
			assertTrue(state.getScore() > score);
		}
		assertFalse(game.isGameOver());
		assertTrue(player.game.getAssetsLoader().getMusic("ingame").isPlaying());
	}

	/** Plays into the game, and keeps random rows and tokens from spawning. */
	private Player toGame() {
		Player player = Player.toGame();
		ReflectionHelpers.setField(((GameScreen) player.screen()).getGameScreenGenerator(), "mElementGenerationCounter", -1e9f);
		return player;
	}

	/** Scroll per second, from the move of a pair of background layers over one frame. */
	private float scrollSpeed(Player player) {
		Sprite[] layers = player.game.getSpriteManager().mGameBackgroundLayers;
		float y0 = layers[0].getY(), y5 = layers[5].getY();
		player.gl.frame();
		return Math.max(layers[0].getY() - y0, layers[5].getY() - y5) * 60f;
	}

	private int scoreStep(Player player) {
		GameStateManager state = player.game.getGameStateManager();
		int score = state.getScore();
		player.runUntil(() -> state.getScore() != score, "score step");
		return state.getScore() - score;
	}

	/** Moves a sprite of the game so that its collision box, as the game checks it, is centred on the ninja's. */
	private void centre(Player player, Rectangle box, Object sprite) {
		Rectangle ninja = this.<Ninja>get(player.screen(), "mNinja").getCollision();
		float dx = ninja.x + ninja.width / 2 - box.x - box.width / 2;
		float dy = ninja.y + ninja.height / 2 - box.y - box.height / 2;
		if (sprite instanceof Sprite) ((Sprite) sprite).translate(dx, dy);
		else if (sprite instanceof Branch) ((Branch) sprite).setPosition(((Branch) sprite).getSprite().getX() + dx, ((Branch) sprite).getSprite().getY() + dy);
		else ((AnimatedSprite) sprite).setAllPosition(((AnimatedSprite) sprite).getX() + dx, ((AnimatedSprite) sprite).getY() + dy);
	}

	private void catchToken(Player player, PowerUpToken token) {
		centre(player, token.getCollision(), token.getSprite());
		player.runUntil(() -> !token.isCollisionable(), "token caught");
	}

	/** Keeps the hazard on the ninja until it costs a sword or ends the game. */
	private void hit(Player player, Supplier<Rectangle> box, Object hazard) {
		GameStateManager state = player.game.getGameStateManager();
		int life = state.getLife();
		GameScreen game = (GameScreen) player.screen();
		player.runUntil(() -> {
			centre(player, box.get(), hazard);
			return state.getLife() != life || game.isGameOver();
		}, "a hit");
		player.run(0.5f);
	}

	@SuppressWarnings("unchecked")
	private <T> T get(Object object, String name) {
		return (T) Player.field(object, name);
	}
}
