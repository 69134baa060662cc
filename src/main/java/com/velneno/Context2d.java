/*
 * Draws on a Canvas image through one Graphics2D made at construction, filling rectangles and text
 * with fillStyle resolved afresh at each draw. Gradients and patterns are created through the
 * script runtime in this object's parent scope, so the fill step receives them as the Java host
 * objects it checks for.
 */
package com.velneno;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** Script host object: a Canvas's 2d context, drawing through Java2D. */
public class Context2d extends ScriptableObject {
	private Graphics2D graphics;
	private Object fillStyle;

	public void jsConstructor(Scriptable canvas) {
		graphics = ((Canvas) canvas).jsGet_image().createGraphics();
	}

	public String getClassName() {
		return "Context2d";
	}

	public Object jsGet_fillStyle() {
		return fillStyle;
	}

	public void jsSet_fillStyle(Object style) {
		fillStyle = style;
	}

	/** Paints with fillStyle, its gradient's stops as they are now. */
	private Graphics2D fill() {
		// A gradient rebuilds its paint from its current stops on every fill and a pattern reuses
		// its stored paint; any other value is converted to a string and decoded as a numeric
		// color such as '#ff0000'.
		graphics.setPaint(fillStyle instanceof CanvasGradient ? ((CanvasGradient) fillStyle).paint()
				: fillStyle instanceof CanvasPattern ? ((CanvasPattern) fillStyle).paint : Color.decode(Context.toString(fillStyle)));
		return graphics;
	}

	public void jsFunction_fillRect(double x, double y, double w, double h) {
		fill().fill(new Rectangle2D.Double(x, y, w, h));
	}

	public void jsFunction_fillText(String text, double x, double y) {
		fill().drawString(text, (float) x, (float) y);
	}

	public Object jsFunction_createLinearGradient(double x0, double y0, double x1, double y1) {
		return Context.getCurrentContext().newObject(getParentScope(), "CanvasGradient", new Object[] { x0, y0, x1, y1 });
	}

	public Object jsFunction_createPattern(Scriptable image) {
		return Context.getCurrentContext().newObject(getParentScope(), "CanvasPattern", new Object[] { image });
	}
}
