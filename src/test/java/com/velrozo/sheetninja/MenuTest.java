package com.velrozo.sheetninja;

import static com.velrozo.sheetninja.Player.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Json;
import com.velrozo.sheetninja.aboutusscreen.AboutUsScreen;
import com.velrozo.sheetninja.comicscreen.ComicScreen;
import com.velrozo.sheetninja.highscoresscreen.HighScoresScreen;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.popupmenu.PopUpWindow;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;
import com.velrozo.sheetninja.tutorial.TutorialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void soundButtonTogglesTheMusicAndTheSettingIsKeptAcrossARestart() {
		Player player = Player.toMenu();
		Music music = ((MenuScreen) player.screen()).getMenuMusic();
		assertTrue(music.isPlaying());
		player.tap(player.game.getSpriteManager().mSoundButton.getCurrentFrame());
		assertFalse(music.isPlaying());
		assertEquals(0f, setting("SoundEnabled"), 0);

		Player restarted = Player.toMenu();
		Music music2 = ((MenuScreen) restarted.screen()).getMenuMusic();
		assertFalse(music2.isPlaying());
		restarted.tap(restarted.game.getSpriteManager().mSoundButton.getCurrentFrame());
		assertTrue(music2.isPlaying());
		assertEquals(1f, setting("SoundEnabled"), 0);
	}

	@Test
	public void firstPlayOffersTheTutorialAndNoGoesToTheComicAndTheNextPlaySkipsTheOffer() {
		Player player = Player.toMenu();
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.tap(sprites.mPlayButton.getCurrentFrame());
		PopUpWindow offer = (PopUpWindow) field(player.screen(), "mDoYouWantToSeeTutorial");
		assertTrue(offer.isShowed());
		assertEquals("Go to the\ntutorial?", field(offer, "mText"));
		player.tap(sprites.mNoButton);
		player.runUntil(ComicScreen.class);
		assertEquals(1f, setting("TutorialWatched"), 0);

		Player restarted = Player.toMenu();
		restarted.tap(restarted.game.getSpriteManager().mPlayButton.getCurrentFrame());
		assertFalse(((PopUpWindow) field(restarted.screen(), "mDoYouWantToSeeTutorial")).isShowed());
		restarted.runUntil(ComicScreen.class);
	}

	@Test
	public void yesToTheTutorialOfferOpensTheTutorialOnceTheGameplayDataHasLoaded() {
		Player player = Player.toMenu();
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.tap(sprites.mPlayButton.getCurrentFrame());
		player.tap(sprites.mYesButton);
		player.runUntil(TutorialScreen.class);
		assertTrue(player.game.getAssetsLoader().getManager().isLoaded("data/medium/sheet3.txt"));
	}

	@Test
	public void rankingShowsTheLocalScoresBestFirstUntilATapOrBack() throws Exception {
		File snsc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "snsc");
		Files.write(snsc.toPath(), "{\"1\":950,\"2\":720,\"3\":400,\"4\":85,\"5\":3}".getBytes(StandardCharsets.UTF_8));
		Player player = Player.toMenu();
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.tap(sprites.mHighScoresButton.getCurrentFrame());
		player.runUntil(HighScoresScreen.class);
		assertArrayEquals(new float[] { 950, 720, 400, 85, 3 }, (float[]) field(player.screen(), "mScores"), 0);
		player.tap(240, 400);
		player.runUntil(MenuScreen.class);

		player.tap(sprites.mHighScoresButton.getCurrentFrame());
		player.runUntil(HighScoresScreen.class);
		player.back();
		player.runUntil(MenuScreen.class);
	}

	@Test
	public void creditsButtonsOpenTheirPagesOnALetterboxedSurfaceAndATapOrBackReturns() {
		// 720x1520 letterboxes the 480x800 view 160 px down, so an unprojection that ignores the
		// viewport misses all three buttons.
		Player player = new Player(720, 1520);
		player.runUntil(MenuScreen.class);
		TheSpriteManager sprites = player.game.getSpriteManager();
		player.tap(sprites.mAboutUsButton.getCurrentFrame());
		player.runUntil(AboutUsScreen.class);
		player.tap(sprites.mAboutUsFacebookButton);
		assertOpened(player, "https://www.facebook.com/pages/ExampleStudio/100000000000000");
		player.tap(sprites.mAboutUsTwitterButton);
		assertOpened(player, "https://twitter.com/examplestudio");
		player.tap(sprites.mAboutUsVelrozoButton);
		assertOpened(player, "http://examplestudio.example/");
		assertTrue(player.screen() instanceof AboutUsScreen);
		player.tap(240, 600);
		player.runUntil(MenuScreen.class);

		player.tap(sprites.mAboutUsButton.getCurrentFrame());
		player.runUntil(AboutUsScreen.class);
		player.back();
		player.runUntil(MenuScreen.class);
	}

	@Test
	public void backAsksExitGameAndYesFinishesTheActivity() {
		Player player = Player.toMenu();
		player.back();
		PopUpWindow exit = (PopUpWindow) field(player.screen(), "mAreYouSureYouWantToExit");
		assertTrue(exit.isShowed());
		assertFalse(player.activity.isFinishing());
		player.tap(player.game.getSpriteManager().mYesButton);
		assertTrue(player.activity.isFinishing());
	}

	@Test
	public void textsAreSpanishUnderASpanishLocaleAndEnglishOtherwise() {
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("es", "ES"));
			assertEquals("¿Salir del\njuego?", exitText());
			Locale.setDefault(Locale.FRANCE);
			assertEquals("Exit game?", exitText());
		} finally {
			Locale.setDefault(saved);
		}
	}

	private static String exitText() {
		Player player = Player.toMenu();
		player.back();
		return (String) field(field(player.screen(), "mAreYouSureYouWantToExit"), "mText");
	}

	private static void assertOpened(Player player, String url) {
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertNotNull("no page opened for " + url, intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@SuppressWarnings("unchecked")
	private static float setting(String key) {
		return ((HashMap<String, Float>) new Json().fromJson(HashMap.class, Gdx.files.local("sndsc"))).get(key);
	}
}
