package com.velneno;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.mozilla.javascript.ScriptableObject;

/** Script host object: a picture loaded from the URL that src is set to. */
public class Image extends ScriptableObject {
	private String src;
	BufferedImage picture;

	public String getClassName() {
		return "Image";
	}

	public String jsGet_src() {
		return src;
	}

	public void jsSet_src(String src) throws IOException {
		this.src = src;
		// Loading runs synchronously when src is set. ImageIO.read gives null for an unrecognized
		// format, which leaves picture null.
		picture = ImageIO.read(new URL(src));
	}
}
