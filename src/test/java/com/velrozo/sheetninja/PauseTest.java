package com.velrozo.sheetninja;

import static com.velrozo.sheetninja.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.sound.MySoundManager;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void pauseButtonBackAndActivityPausePauseThePlayButtonAndBackResume() {
		Player player = Player.toGame();
		TheSpriteManager sprites = player.game.getSpriteManager();
		Music wind = player.game.getAssetsLoader().getMusic("vientotela");
		assertTrue(wind.isPlaying());

		player.tap(sprites.mPauseButton);
		assertTrue(paused(player));
		assertFalse(wind.isPlaying());
		player.tap(sprites.mPausePlayButton);
		assertFalse(paused(player));
		assertTrue(wind.isPlaying());

		player.back();
		assertTrue(paused(player));
		assertFalse(wind.isPlaying());
		player.back();
		assertFalse(paused(player));
		assertTrue(wind.isPlaying());

		player.controller.pause();
		player.controller.resume();
		player.run(0.5f);
		assertTrue(paused(player));
		player.back();
		assertFalse(paused(player));
	}

	@Test
	public void pauseMenuTogglesSoundRestartsFromZeroAndGoesBackToTheMenu() {
		Player player = Player.toGame();
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.runUntil(() -> player.game.getGameStateManager().getScore() > 0, "a score");
		player.back();

		player.tap(sprites.mGamePlaySoundButton.getCurrentFrame());
		MySoundManager saved = new MySoundManager(player.game);
		saved.loadSoundOptions();
		assertFalse(saved.isSoundEnabled());
		assertFalse(player.game.isSoundEnabled());
		assertFalse(player.game.getAssetsLoader().getMusic("ingame").isPlaying());
		player.tap(sprites.mGamePlaySoundButton.getCurrentFrame());
		assertTrue(player.game.getSoundManager().isSoundEnabled());
		assertTrue(player.game.isSoundEnabled());
		assertTrue(player.game.getAssetsLoader().getMusic("ingame").isPlaying());

		player.tap(sprites.mResetButton.getCurrentFrame());
		assertEquals("Restart game?", player.popUpText("mPopUpRestartButton"));
		player.tap(sprites.mYesButton);
		player.runUntil(() -> !paused(player), "the restart");
		assertEquals(0, player.game.getGameStateManager().getScore());
		assertEquals(3, player.game.getGameStateManager().getLife());

		player.back();
		player.tap(sprites.mMenuButton.getCurrentFrame());
		assertEquals("Go back to\nthe main menu?", player.popUpText("mPopUpMenuButton"));
		player.tap(sprites.mYesButton);
		assertTrue(player.screen() instanceof MenuScreen);
	}

	private static boolean paused(Player player) {
		return (Boolean) field(player.screen(), "mPaused");
	}
}
