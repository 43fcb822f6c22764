/*
 * Platform hook reporting the device language and printing debug messages.
 */
package com.velrozo.sheetninja.language;

public interface LanguageProvider {
	public boolean isSpanish();
	public boolean isEnglish();
	public void debugMsg(String msg);
}
