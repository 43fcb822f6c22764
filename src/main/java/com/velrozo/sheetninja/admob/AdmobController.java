package com.velrozo.sheetninja.admob;

/**
 * Shows the ad bar when passed true and hides it when passed false.
 */
public interface AdmobController {
	
	/*
	 * Mostramos u ocultamos la barra de publicidad.
	 */
	public abstract void adsShow(boolean show);
	
}
