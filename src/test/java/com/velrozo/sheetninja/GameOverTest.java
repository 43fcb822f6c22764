package com.velrozo.sheetninja;

import static com.velrozo.sheetninja.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.velrozo.sheetninja.gamescreen.GameScreen;
import com.velrozo.sheetninja.gamestatemanager.GameStateManager;
import com.velrozo.sheetninja.highscoresscreen.HighScoresScreen;
import com.velrozo.sheetninja.menuscreen.MenuScreen;
import com.velrozo.sheetninja.scoremanager.ScoreManager;
import com.velrozo.sheetninja.spritemanager.TheSpriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Test
	public void gameOverKeepsSendsAndSharesTheScoreThenRestartsAndGoesToTheHighScores() {
		Player player = Player.toGame();
		TheSpriteManager sprites = player.game.getSpriteManager();
		GameStateManager state = player.game.getGameStateManager();
		int first = toGameOver(player);
		assertTrue(first > 0);
		assertEquals(first, (int) new ScoreManager().getScores()[0]);
		Object panel = field(player.screen(), "mGameOverSprite");
		assertEquals(first, field(panel, "mActualScore"));
		assertEquals(first, field(panel, "mHighScore"));

		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(terms.isShowing());
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		player.tap(sprites.mShareButton);
		assertEquals("Share your\nscore?", player.popUpText("mPopUpShareButton"));
		player.tap(sprites.mYesButton);
		Intent post = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(PostScoreOverlayActivity.class.getName(), post.getComponent().getClassName());
		PostScoreOverlayActivity overlay = Robolectric.buildActivity(PostScoreOverlayActivity.class, post).setup().get();
		ViewGroup content = overlay.findViewById(android.R.id.content);
		assertEquals("Your score: " + (double) first, ((TextView) content.getChildAt(0)).getText().toString());

		player.tap(sprites.mResetButton.getCurrentFrame());
		assertEquals("Restart game?", player.popUpText("mPopUpRestartButton"));
		player.tap(sprites.mYesButton);
		player.runUntil(() -> !((GameScreen) player.screen()).isGameOver(), "the restart");
		assertEquals(0, state.getScore());
		assertEquals(3, state.getLife());

		int second = toGameOver(player);
		player.tap(sprites.mMenuButton.getCurrentFrame());
		assertEquals("Go back to\nthe main menu?", player.popUpText("mPopUpMenuButton"));
		player.tap(sprites.mYesButton);
		assertTrue(player.screen() instanceof MenuScreen);
		player.run(0.5f);
		player.tap(sprites.mHighScoresButton.getCurrentFrame());
		player.runUntil(HighScoresScreen.class);
		float[] shown = (float[]) field(player.screen(), "mScores");
		assertEquals(Math.max(first, second), (int) shown[0]);
		assertEquals(Math.min(first, second), (int) shown[1]);
		assertEquals(0, (int) shown[2]);
	}

	/** Leaves the ninja no life to lose, plays on until the next hit ends the game and its buttons show. */
	private static int toGameOver(Player player) {
		GameScreen game = (GameScreen) player.screen();
		player.game.getGameStateManager().setLife(0);
		player.runUntil(game::isGameOver, "the game over");
		player.runUntil(() -> (Boolean) field(game, "mShowGameOverButtons"), "the game over buttons");
		return player.game.getGameStateManager().getScore();
	}
}
