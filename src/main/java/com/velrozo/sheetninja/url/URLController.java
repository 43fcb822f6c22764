/*
 * Declares a single operation through which callers hand over a URL string to be opened, leaving
 * how it is opened to implementations.
 */
package com.velrozo.sheetninja.url;

public interface URLController {
	public void openURL(String url);
}
