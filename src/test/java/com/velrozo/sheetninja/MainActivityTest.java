package com.velrozo.sheetninja;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.HostGLThread;
import com.velrozo.sheetninja.comicscreen.ComicScreen;
import com.velrozo.sheetninja.loadscreen.MyLoadScreen;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void loadScreenFadesIntoTheMenuAndPlayLoadsTheGameplayData() {
		Player player = new Player(480, 800);
		assertTrue(player.screen() instanceof MyLoadScreen);
		float start = player.game.getAssetsLoader().getProgress();
		player.runUntil(() -> player.game.getAssetsLoader().getProgress() > start, "loading progress");
		player.runUntil(MenuScreen.class);
		TheSpriteManager sprites = player.game.getSpriteManager();
		assertNotNull(sprites.mPlayButton);
		assertNotNull(sprites.mAboutUsBackground);
		assertNotNull(sprites.mComic4);
		assertNull(sprites.mNinja);

		player.tap(sprites.mPlayButton.getCurrentFrame());
		player.tap(sprites.mNoButton);
		player.runUntil(ComicScreen.class);
		player.runUntil(() -> sprites.mNinja != null, "game sprites");
		assertTrue(player.game.getAssetsLoader().getManager().isLoaded("data/medium/sheet3.txt"));
		assertTrue(player.game.getAssetsLoader().getManager().isLoaded("data/music/ingame.mp3"));
	}

	@Test
	public void anActivityPausedBeforeItsGameIsCreatedStillStartsIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().resume();
		new HostGLThread(controller.get(), 480, 800).run(0.5f);
		assertTrue(((SheetNinja) controller.get().getApplicationListener()).getMainScreen().mActualScreen instanceof MyLoadScreen);
	}
}
