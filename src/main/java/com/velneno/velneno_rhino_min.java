package com.velneno;

import java.io.IOException;
import java.io.InputStreamReader;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** Loads the chart library from velneno_rhino_min.js. */
public class velneno_rhino_min {
	public void exec(Context context, Scriptable scope) throws IOException {
		// The script is a classpath resource next to this class, read in the platform default
		// charset.
		InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("velneno_rhino_min.js"));
		context.evaluateReader(scope, reader, "velneno_rhino_min.js", 1, null);
		reader.close();
	}
}
