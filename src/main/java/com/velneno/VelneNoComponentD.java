/*
 * Runs the chart script in a fresh script scope, keeping that scope so the getters can later read
 * the image, HTML area and node info globals the render call leaves behind. render must run first;
 * before it scope is null.
 */
package com.velneno;

import java.awt.Image;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** Renders a chart in-process; its results are read from the scope kept. */
public class VelneNoComponentD {
	private Scriptable scope;

	public void render(Map<String, String> attrs) throws Exception {
		Context context = Context.enter();
		try {
			scope = VelneNo.initScope(context);
			new velneno_rhino_min().exec(context, scope);
			Scriptable chart = context.newObject(scope);
			for (Map.Entry<String, String> attr : attrs.entrySet()) {
				ScriptableObject.putProperty(chart, attr.getKey(), attr.getValue());
			}
			// Each attribute becomes a string property of a plain script object, passed as the
			// only argument to velneno.render.
			ScriptableObject.callMethod((Scriptable) scope.get("velneno", scope), "render", new Object[] { chart });
		} finally {
			Context.exit();
		}
	}

	public Image getImage() {
		return (Image) Context.jsToJava(scope.get("zcimage", scope), Image.class);
	}

	public String getHtmlArea() {
		return Context.toString(scope.get("zchtmlarea", scope));
	}

	public String getNodeInfo() {
		return Context.toString(scope.get("zcnodeinfo", scope));
	}
}
