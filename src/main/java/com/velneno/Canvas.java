/*
 * Backs a script canvas with an ARGB image sized at construction; getContext asks the script
 * runtime for a Context2d built around this canvas, and that context draws into the image.
 */
package com.velneno;

import java.awt.image.BufferedImage;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/** Script host object: a canvas on a transparent image. */
public class Canvas extends ScriptableObject {
	private BufferedImage image;

	public void jsConstructor(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public String getClassName() {
		return "Canvas";
	}

	public Object jsFunction_getContext() {
		return Context.getCurrentContext().newObject(getParentScope(), "Context2d", new Object[] { this });
	}

	public BufferedImage jsGet_image() {
		return image;
	}
}
