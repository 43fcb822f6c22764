/*
 * Runs a scrollable tutorial page: localized text lines, the ninja, two branches, a raven, a swarm
 * and power-up tokens are laid out down a tall vertical strip. Dragging shifts all of them by the
 * same offset while the background scrolls with parallax. start() installs a gesture listener,
 * builds the scene objects on its first call, then calls reset() to put every object at its
 * starting y. Each render() first runs listener(), which watches for a touch on the menu or back
 * button or the device back key. Once either sets mGetBack, frames stop drawing the scene and fade
 * out until the screen manager is sent to the menu.
 */
package com.velrozo.sheetninja.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.velrozo.sheetninja.SheetNinja;
import com.velrozo.sheetninja.gamescreen.Branch;
import com.velrozo.sheetninja.gamescreen.GameSceneBackground;
import com.velrozo.sheetninja.gamescreen.HUD;
import com.velrozo.sheetninja.gamescreen.Ninja;
import com.velrozo.sheetninja.gamescreen.PowerUpToken;
import com.velrozo.sheetninja.gamescreen.Raven;
import com.velrozo.sheetninja.gamescreen.Sheet;
import com.velrozo.sheetninja.input.TapResponse;
import com.velrozo.sheetninja.screenmanager.GenericScreen;
import com.velrozo.sheetninja.screenmanager.SkeletonScreen;
import com.velrozo.sheetninja.spritemanager.AnimatedSprite;
import com.velrozo.sheetninja.spritemanager.MultipleAnimatedSprite;

/**
 * Serves as its own GestureListener; only tap and pan act, while the other callbacks return false
 * or do nothing.
 */
public class TutorialScreen extends SkeletonScreen implements Screen, GenericScreen, GestureDetector.GestureListener {

    private Sprite mBackToMainMenu;
    /**
     * Bounds for the HUD background position during a pan; start() replaces these defaults with
     * the HUD's initial position and that position plus 8000.
     */
    private float mYLimitUp = 0.0f, mYLimitDown = 3500;
    private AnimatedSprite mMenuButton;
    private SheetNinja mContext;
    /**
     * mSpritesGenerated stops start() from rebuilding the scene on later visits; mGetBack is set
     * by listener(), cleared by reset(), and switches render() from drawing to fading out.
     */
    private boolean mSpritesGenerated, mGetBack;
    private HUD mGameHud;
    private Branch mB1, mB2;
    private Ninja mNinja;
    private Raven mRaven;
    private Array<FloatingText> mTexts;
    private String mEightLine, mFirstLine, mFourthLine, mSecondLine,mThirdLine,mFifthLine, mSixthLine, mSeventhLine, mZeroLine;
    private GameSceneBackground mBackground;
    /**
     * Last input coordinates read in drawGraphics(); pan() passes the same values to the ninja
     * update it makes.
     */
    private float inputx,inputy;
    private MultipleAnimatedSprite mSwarm;
    private Sheet mSheet;
    private Sprite mEasterEgg;
    private BitmapFont mFont;
    private PowerUpToken mShurikenToken,mWindToken, mSwordToken,m2xToken, m3xToken, m4xToken;

    public TutorialScreen(final SheetNinja context) {
        super(context);
        mContext = context;
        mZeroLine = this.mContext.getLanguage().TUTORIAL_0_LINE;
        mFirstLine = this.mContext.getLanguage().TUTORIAL_1_LINE;
        mSecondLine = this.mContext.getLanguage().TUTORIAL_2_LINE;
        mThirdLine = this.mContext.getLanguage().TUTORIAL_3_LINE;
        mFourthLine = this.mContext.getLanguage().TUTORIAL_4_LINE;
        mFifthLine = this.mContext.getLanguage().TUTORIAL_5_LINE;
        mSixthLine = this.mContext.getLanguage().TUTORIAL_6_LINE;
        mSeventhLine = this.mContext.getLanguage().TUTORIAL_7_LINE;
        mEightLine = this.mContext.getLanguage().TUTORIAL_8_LINE;
        mTexts =  new Array<FloatingText>();
        // Each text sits in a 300-wide box centred on the screen, e.g. a 480-wide screen gives x =
        // 90, so the box spans 90 to 390. The negative y values start below the visible area and
        // are brought up by panning.
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2 ,418,mZeroLine, 300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, 300,mFirstLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -340,mSecondLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -660,mThirdLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -820,mFourthLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -1240,mFifthLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -1540,mSixthLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -1840,mSeventhLine,300));
        mTexts.add(new FloatingText((mContext.getResolutionManager().getWidth()-300)/2, -2160,mEightLine,300));

    }

    @Override
    public void drawGraphics(float delta) {
        // Layers are drawn back to front in this fixed index order, with the sheet between layers
        // 7 and 0; reordering these calls changes what overlaps what.
        mSpriteManager.mGameBackgroundLayers[9].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[4].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[8].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[3].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[2].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[7].draw(mBatch);
        mSheet.getSprite().animate(mBatch,delta);
        mSpriteManager.mGameBackgroundLayers[0].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[5].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[1].draw(mBatch);
        mSpriteManager.mGameBackgroundLayers[6].draw(mBatch);
        //HUD background
        mGameHud.drawHudBackground(mBatch);
        mGameHud.draw(mBatch,delta);
        mNinja.drawNinja(mBatch,delta);
        mRaven.getSprite().animateWithFlip(mBatch,delta);
        mB1.getSprite().draw(mBatch);
        mB2.getSprite().draw(mBatch);
        // The raven's movement is applied inside the draw pass, so it advances once per rendered
        // frame.
        mRaven.move(0.0f,-1.0f,delta);
        mSwarm.animate(mBatch,delta);


       for(FloatingText f : mTexts) {
            // Each line is centred within its box width; the false argument turns off wrapping, so
            // the string is drawn without line wrapping.
            mFont.draw(mBatch,f.getText(),f.getX(),f.getY(), f.getWidth(), com.badlogic.gdx.utils.Align.center, false);
        }
        mWindToken.animate(mBatch,delta);
        mShurikenToken.animate(mBatch,delta);
        mSwordToken.animate(mBatch,delta);
        m2xToken.animate(mBatch,delta);
        m3xToken.animate(mBatch,delta);
        m4xToken.animate(mBatch,delta);
        mEasterEgg.draw(mBatch);
        // Input is sampled every frame and fed to the ninja, independently of the gesture
        // callbacks.
        inputx = mContext.getInput().getInputDataX();
        inputy = mContext.getInput().getInputDataY();
        mNinja.update(inputx,inputy,0.0f,0.0f);
        mMenuButton.animate(mBatch, delta);
        // The back button is drawn last so it stays above every other sprite.
        mBackToMainMenu.draw(mBatch);

    }

    @Override
    protected void drawGraphicsAlpha(float delta, float opacity) {
        // The scene is drawn only when opacity is at most 0.9; at 0.95, for example, only the fade
        // sprite is drawn.
        if (opacity <= .9) {
        drawGraphics(delta);
        }
            mContext.getSpriteManager().mFadeOut.draw(mBatch, opacity);

    }

    @Override
    public void update(float delta) {
        // The ninja's animation updating is re-enabled whenever it is not in the blowing animation
        // that tap() starts.
        if(!mNinja.isNinjaBlowing()) {
            mNinja.setEnabledAnimationUpdating();
        }
    }

    @Override
    public void loop() {
    }

    @Override
    public void reset() {
        // Clearing mGetBack here lets the screen be shown again after a previous exit without
        // fading out at once.
        mGetBack = false;
        this.mSceneOpacity = 0.0f;
        mNinja.reset();
        mBackground.start();
        mB1.setY(-80);
        mB2.setY(-290);
        mRaven.getSprite().setAllPosition(90,125);
        // Only the sheet's y is reset; its x is kept.
        mSheet.getSprite().setAllPosition(mSheet.getSprite().getX(),-70);
        mGameHud.reset();
        mSwarm.setAnimation(1);
        mSwarm.setAllPosition((mContext.getResolutionManager().getWidth()-mSwarm.getWidth())*0.5f,-550);
        mSwordToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mSwordToken.getSprite().getWidth())*0.5f,-1150);
        mShurikenToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mShurikenToken.getSprite().getWidth())*0.5f,-1450);
        mWindToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mWindToken.getSprite().getWidth())*0.5f,-1750);
        // The three multiplier tokens share one row and take 25%, 50% and 75% of the free width: a
        // 480-wide screen and 64-wide token give x = 104, 208 and 312.
        m2xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m2xToken.getSprite().getWidth())*0.25f,-2070);
        m3xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m3xToken.getSprite().getWidth())*0.5f,-2070);
        m4xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m4xToken.getSprite().getWidth())*0.75f,-2070);
        // The easter egg starts 8001 units below the origin, about the length of the 8000-unit
        // scroll range.
        mEasterEgg.setPosition(0, -8001);

        for(FloatingText t : mTexts) {
            t.reset();
        }

        // The menu button is centred using the width of its current animation frame.
        mMenuButton.setAllPosition((mContext.getResolutionManager().getWidth()-mMenuButton.getCurrentFrame().getWidth())*0.5f,-2330);


    }

    @Override
    public void start() {
        // A new GestureDetector is installed on every start, so panning and tapping reach this
        // screen from here on.
        Gdx.input.setInputProcessor(new GestureDetector(this));
        // Scene objects are built only on the first start; later starts reuse them and rely on
        // reset() below for positions.
        if(!mSpritesGenerated) {
            this.mSpritesGenerated = true;
            this.mContext.getSpriteManager().buildGameSceneSprites();
            this.mBackground = new GameSceneBackground(mContext);
            this.mBackground.start();
            this.mGameHud = new HUD(mContext);
            // The scroll limits are taken from the HUD's position before any panning, so its
            // starting point is the lower bound.
            this.mYLimitUp = mGameHud.getHudBackgroundPosition();
            this.mYLimitDown = mGameHud.getHudBackgroundPosition()+8000;
            mFont = mContext.getGameFont();
            // Picks the back button sprite that matches the current language.
            if (mContext.getLanguageProvider().isSpanish()) {
                this.mBackToMainMenu = mSpriteManager.mButtonBackToMainMenuTutorialEsp;
            } else {
                this.mBackToMainMenu = mSpriteManager.mButtonBackToMainMenuTutorialEng;
            }
            mNinja = new Ninja(mContext,null);
            this.mNinja.reset();
            mB1 = new Branch(mContext,1);
            mB2 = new Branch(mContext,7);
            mB1.setY(70);
            mB2.setY(-140);
            mRaven = new Raven(mContext,null);
            mRaven.getSprite().setAllPosition(90,235);
            mSheet = new Sheet(mContext);
            mSheet.getSprite().setAllPosition(mSheet.getSprite().getX(),40);
            mSwarm = mContext.getSpriteManager().mSwarm;
            mSwarm.setAnimation(1);
            mSwarm.setAllPosition((mContext.getResolutionManager().getWidth()-mSwarm.getWidth())*0.5f,-440);
            mSwordToken = new PowerUpToken(mContext, 0);
            mSwordToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mSwordToken.getSprite().getWidth())*0.5f,-940);
            mShurikenToken = new PowerUpToken(mContext, 1);
            mShurikenToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mShurikenToken.getSprite().getWidth())*0.5f,-1140);
            mWindToken = new PowerUpToken(mContext, 2);
            mWindToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-mWindToken.getSprite().getWidth())*0.5f,-1340);
            m2xToken = new PowerUpToken(mContext, 3);
            m2xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m2xToken.getSprite().getWidth())*0.25f,-1590);
            m3xToken = new PowerUpToken(mContext, 4);
            m3xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m3xToken.getSprite().getWidth())*0.5f,-1590);
            m4xToken = new PowerUpToken(mContext, 5);
            m4xToken.getSprite().setAllPosition((mContext.getResolutionManager().getWidth()-m4xToken.getSprite().getWidth())*0.75f,-1590);
            mEasterEgg = mSpriteManager.mEasterEgg;
            mEasterEgg.setPosition(0, -8001);
            mMenuButton = mSpriteManager.mMenuButton;

        }

        // reset() runs on every start, so each visit begins with the starting layout and texts
        // restored.
        this.reset();

    }

    @Override
    public void stop() {
    }

    @Override
    public void render(float delta) {
        // listener() runs before drawing so a button press or back key in this frame already
        // switches to the fade.
        this.listener();
        if(!mGetBack) {
            drawGraphics(delta);
        } else {
            // The screen keeps fading while fadeOut() returns false; input is released before the
            // menu screen is set so no more gestures arrive here.
            if(this.fadeOut(delta)) {
                Gdx.input.setInputProcessor(null);
                this.mContext.getScreenManager().setMenuScreen();
            }

        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        // Returning false leaves the touch unconsumed by this listener.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
       // Any tap plays the ninja's tutorial blowing animation, whatever its position.
       mNinja.setBlowingAnimationTutorial();
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Scroll the whole scene vertically, ignoring moves past the HUD limits
        float delta = -deltaY;
        // A move that would take the HUD past either limit is dropped entirely, not cut to the
        // edge: with the HUD at mYLimitUp, a drag with deltaY = 30 gives delta = -30, falls below
        // the limit, and becomes 0.
        if(this.mGameHud.getHudBackgroundPosition() + delta < mYLimitUp) delta = 0;
        if(this.mGameHud.getHudBackgroundPosition() + delta > mYLimitDown) delta = 0;
        System.out.println("Delta pan:"+delta);
        // Background layers move at delta, delta/2 and delta/3, giving the parallax effect.
        this.mBackground.updateBackground(delta, (delta/2.0f), (delta/3.0f));
        this.mGameHud.setVerticalPosition(delta);
        // The ninja's y and both of its limits shift together so its allowed range travels with
        // the scene.
        this.mNinja.setNinjaTutorialY(this.mNinja.getNinjaTutorialY()+delta);
        this.mNinja.setNinjaLimitDown(this.mNinja.getNinjaLimitDown()+delta);
        this.mNinja.setNinjaLimitUp(this.mNinja.getNinjaLimitUp()+delta);
        // The ninja is updated right after the shift using the last sampled input.
        this.mNinja.update(inputx,inputy,0.0f,0.0f);
        this.mB1.move(delta);
        this.mB2.move(delta);

        for(FloatingText t : mTexts) {
             t.setY(t.getY()+delta);
        }
        this.mSwarm.setY(this.mSwarm.getY()+delta);
        this.mWindToken.getSprite().setY(mWindToken.getSprite().getY()+delta);
        this.mSwordToken.getSprite().setY(mSwordToken.getSprite().getY()+delta);
        this.mShurikenToken.getSprite().setY(mShurikenToken.getSprite().getY()+delta);
        this.m2xToken.getSprite().setY(m2xToken.getSprite().getY()+delta);
        this.m3xToken.getSprite().setY(m3xToken.getSprite().getY()+delta);
        this.m4xToken.getSprite().setY(m4xToken.getSprite().getY()+delta);
        this.mEasterEgg.setY(mEasterEgg.getY()+delta);
        // The raven and sheet are passed the offset itself, whereas the sprites above are given
        // their current y plus the offset.
        this.mRaven.setY(delta);
        this.mSheet.setY(delta);
        this.mMenuButton.setY(mMenuButton.getY()+delta);
        return true;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    private void listener() {
        // Touch state is updated every frame so isTouchStart() reports only the frame in which a
        // touch begins.
        TapResponse.UpdateTouch(Gdx.input.isTouched());
        // Converts the screen touch into world coordinates with the game's camera and viewport, so
        // the hit tests below use the same space as the sprites.
        mContext.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0), mContext.viewport.x, mContext.viewport.y, mContext.viewport.width, mContext.viewport.height);
        // Only a new touch can trigger the exit, and only once; a held finger does not retrigger
        // it.
        if (TapResponse.isTouchStart() && !mGetBack) {
            if (mMenuButton.getCurrentFrame().getBoundingRectangle().contains(touchPoint.x, touchPoint.y) || mBackToMainMenu.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)) {
                mGetBack = true;
            }
        }
        // The device back key exits the same way as the on-screen buttons.
        if(!mGetBack) {
            if(this.mContext.getInput().getBack()) {
                mGetBack = true;
            }
        }
    }
    /**
     * A text line that remembers its starting y so scrolling can be undone by reset().
     */
    private class FloatingText
    {
        private float mX;
        private float mY;
        private float mStartY;
        private float mWidth;
        private String mText;

        /**
         * Coordinates arrive as ints and are stored as floats; the starting y is kept apart from
         * the current y.
         */
        FloatingText(int x, int y, final String text, final float width) {
            mX = x;
            mY = mStartY = y;
            mWidth = width;
            mText = text;
            }

        public float getX() {
            return mX;
        }
        public float getY() {
            return mY;
        }
        public void setX(final float x) {
            mX = x;
        }
        public void setY(final float y) {
            mY = y;
        }


        public String getText() {
            return mText;
        }
        public float getWidth() {
            return mWidth;
        }

        /**
         * Restores only y, since panning changes only y.
         */
        public void reset() {
            this.mY = mStartY;
        }

    }


}
