/*
 * Stores a URL at construction; each read() call opens it anew and returns its whole text.
 */
package com.velneno;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.mozilla.javascript.ScriptableObject;

/** Script host object: reads the text at a URL. */
public class URLReader extends ScriptableObject {
	private String url;

	public void jsConstructor(String url) {
		this.url = url;
	}

	public String getClassName() {
		return "URLReader";
	}

	public String jsFunction_read() throws IOException {
		String text = "";
		BufferedReader oReader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
		String str;
		while ((str = oReader.readLine()) != null) {
			// readLine drops line endings, so each line gets '\n' appended, the last one included.
			text += str + "\n";
		}
		oReader.close();
		return text;
	}
}
