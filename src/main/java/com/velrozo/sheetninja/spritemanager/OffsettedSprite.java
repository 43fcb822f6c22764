/*
 * Extends the libGDX Sprite so that callers place it by a base point while it is drawn at that
 * point plus an offset. The offset comes from the atlas region or is given explicitly. getX/getY
 * report the base point and getRealX/getRealY report the drawn position.
 */
package com.velrozo.sheetninja.spritemanager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 
 * Sprite which has the atlas offset calculations done
 *
 */
public class OffsettedSprite extends Sprite {
	
	private TextureAtlas.AtlasRegion mAtlasRegion;
	private float offsetX;
	private float offsetY;
	private Sprite mSprite;
	private float mBaseX;
	private float mBaseY;
	private float mOriginalHeigth;
	private float mOriginalWidth;

	public OffsettedSprite(TextureAtlas.AtlasRegion atlasRegion) {
		super(atlasRegion);
		mSprite = new Sprite(atlasRegion);
		this.mAtlasRegion = atlasRegion;
		offsetX = this.mAtlasRegion.offsetX;
		offsetY = this.mAtlasRegion.offsetY;
		mOriginalHeigth = this.mAtlasRegion.originalHeight;
		mOriginalWidth = this.mAtlasRegion.originalWidth;
		mBaseX = mBaseY = 0;
		mSprite.setPosition(mBaseX,mBaseY);
	}
	
	public void precalculateOffset() {
		// With originalHeight 100, offsetY 10 and height 60 this gives 30. A second call works
		// from the converted value and would give 10.
		offsetY = mOriginalHeigth-(offsetY+getHeight());
	}
	
	public void setOffsetY(float originalHeigth, float poffsetY) {
		offsetY = originalHeigth-poffsetY-getHeight();
	}
	
	public OffsettedSprite(Sprite sp) {
		super(sp);
		if(sp instanceof TextureAtlas.AtlasSprite){
			offsetX = ((TextureAtlas.AtlasSprite)sp).getAtlasRegion().offsetX;
			offsetY = ((TextureAtlas.AtlasSprite)sp).getAtlasRegion().offsetY;
		}
		else
		{
			offsetY=offsetX=0;
		}
		// super.setPosition bypasses the override, so the base point stays at 0,0.
		super.setPosition(offsetX, offsetY);
	}
	
	public OffsettedSprite(Sprite sp, float offsetx, float offsety) {
		super(sp);
		offsetX = offsetx;
		offsetY = offsety;
		super.setPosition(offsetX, offsetY);
	}



	@Override
	public void setPosition(float x, float y) {
		mBaseX = x;
		mBaseY = y;
		// A base of 50,20 with an offset of 5,30 draws at 55,50.
		super.setPosition(offsetX+x, offsetY+y);
	}
	
	public float getOriginalHeigth(){
		return mOriginalHeigth;
	}
	

	@Override
	public float getX() {
		return mBaseX;
	}
	
	@Override
	public float getY() {
		return mBaseY;
	}
	
	public float getRealX() {
		return super.getX();
	}
	
	public float getRealY() {
		return super.getY();
	}
	
	public void setRealX(float x) {
		super.setX(x);
	}
	
	public void setRealY(float y) {
		super.setY(y);
	}

	public float getOriginalWidth() {
		return mOriginalWidth;
	}

}
