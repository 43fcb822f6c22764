/*
 * Lifecycle and per-frame contract for every screen that MyScreenManager tracks as current.
 */
package com.velrozo.sheetninja.screenmanager;

public interface GenericScreen {

	public void update(float deltaTime);
	public void drawGraphics(float deltaTime);
	public void start();
	public void stop();
	public void reset();
	public void loop();
	
}
