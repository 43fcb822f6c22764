package com.velrozo.sheetninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;
import com.velrozo.sheetninja.tutorial.TutorialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void tutorialScrollsBlowsTiltsAndEachOfItsThreeWaysOutReturnsToTheMenu() {
		Player player = Player.toMenu();
		TheSpriteManager sprites = player.game.getSpriteManager();
		toTutorial(player);

		float x = sprites.mNinja.getX();
		player.tilt(-3, 5);
		player.run(0.2f);
		assertTrue("tilt moves the ninja right", sprites.mNinja.getX() > x + 10);
		player.tilt(0, 5);

		player.tap(240, 400);
		assertEquals("the blow", 5, sprites.mNinja.getCurrentAnimationNumber());

		player.tap(sprites.mButtonBackToMainMenuTutorialEng);
		player.runUntil(MenuScreen.class);

		toTutorial(player);
		player.back();
		player.runUntil(MenuScreen.class);

		toTutorial(player);
		float start = sprites.mMenuButton.getCurrentFrame().getY();
		while (sprites.mMenuButton.getCurrentFrame().getY() < 300) {
			player.press(240, 100);
			for (int y = 130; y <= 700; y += 30) player.drag(240, y);
			player.release(240, 700);
			assertTrue("a drag scrolls the column", sprites.mMenuButton.getCurrentFrame().getY() > start + 500);
		}
		player.tap(sprites.mMenuButton.getCurrentFrame());
		player.runUntil(MenuScreen.class);

		toTutorial(player);
		assertEquals("the background starts unscrolled", 0, sprites.mGameBackgroundLayers[0].getY(), 0);
	}

	private static void toTutorial(Player player) {
		player.tap(player.game.getSpriteManager().mTutorialButton.getCurrentFrame());
		player.runUntil(TutorialScreen.class);
	}
}
