package com.velneno;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** Script host object: a fill that tiles an Image, made by Context2d. */
public class CanvasPattern extends ScriptableObject {
	Paint paint;

	public void jsConstructor(Scriptable image) {
		BufferedImage picture = ((Image) image).picture;
		// Tiles repeat from the origin at the picture's own size. An Image whose src was never set
		// has no picture.
		paint = new TexturePaint(picture, new Rectangle(picture.getWidth(), picture.getHeight()));
	}

	public String getClassName() {
		return "CanvasPattern";
	}
}
