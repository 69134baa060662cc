/*
 * Collects color stops from script calls into two index-aligned arrays, each grown by one per
 * stop, and paint() turns the stops present at that moment into a Java2D paint.
 */
package com.velneno;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.util.Arrays;

import org.mozilla.javascript.ScriptableObject;

/** Script host object: a linear gradient between two points, made by Context2d. */
public class CanvasGradient extends ScriptableObject {
	private Point2D start, end;
	private float[] offsets = {};
	private Color[] colors = {};

	public void jsConstructor(double x0, double y0, double x1, double y1) {
		start = new Point2D.Double(x0, y0);
		end = new Point2D.Double(x1, y1);
	}

	public String getClassName() {
		return "CanvasGradient";
	}

	public void jsFunction_addColorStop(double offset, String color) {
		offsets = Arrays.copyOf(offsets, offsets.length + 1);
		offsets[offsets.length - 1] = (float) offset;
		colors = Arrays.copyOf(colors, colors.length + 1);
		colors[colors.length - 1] = Color.decode(color);
	}

	/**
	 * LinearGradientPaint throws unless it gets at least two stops with increasing offsets in
	 * 0..1, so stops must be added in order first.
	 */
	Paint paint() {
		return new LinearGradientPaint(start, end, offsets, colors);
	}
}
