/*
 * Runs a chart render inside a Rhino JavaScript context driven by command-line arguments.
 * initScope builds the standard objects, exposes System.out as out and a null zcimage, and
 * registers the canvas, image and URL reader host classes. main enters a Context, runs the bundled
 * velneno_rhino_min script, then turns the arguments into one velneno.render({...}) object literal
 * and evaluates it. Locale and plugin files are evaluated as their arguments are read, before the
 * render call, and Context.exit in finally pairs with Context.enter.
 */
package com.velneno;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

// ----------------------------------------------------------------------------- //
//                                                                               //
//  com.velneno.VelneNo                                                      //
//    Main Java execution function to run VelneNo Rhino Single-File            //
//                                                                               //
// ----------------------------------------------------------------------------- //
public class VelneNo {

	/**
	 * The returned scope is shared by every evaluation in main, so definitions from the bundled
	 * script, locale and plugin files are visible to the render call.
	 */
	static Scriptable initScope(Context context) throws Exception {
		// Initialize an execution scope.
		Scriptable scope = context.initStandardObjects();

		// Load Java classes into Scripting space.
		Object jsOut = Context.javaToJS(System.out, scope);
		ScriptableObject.putProperty(scope, "out", jsOut);
		BufferedImage image = null;
		Object zcImage = Context.javaToJS(image, scope);
		ScriptableObject.putProperty(scope, "zcimage", zcImage);
		ScriptableObject.defineClass(scope, Canvas.class);
		ScriptableObject.defineClass(scope, Context2d.class);
		ScriptableObject.defineClass(scope, CanvasGradient.class);
		ScriptableObject.defineClass(scope, CanvasPattern.class);
		ScriptableObject.defineClass(scope, Image.class);
		ScriptableObject.defineClass(scope, URLReader.class);
		return scope;
	}

	/**
	 * Entry point: each argument "attr=value" becomes one property of the object passed to
	 * velneno.render; with no arguments nothing runs.
	 */
	public static void main(String[] args) throws Exception {



		// Enter the Rhino space.
		Context context = Context.enter();
		try {

			Scriptable scope = initScope(context);

			// Run VelneNo command to through Rhino.
			if (args.length != 0) {
				
				// The library script runs first so velneno is defined before any locale, plugin or
				// render code is evaluated.
				new velneno_rhino_min().exec(context, scope);
				

				String cmd ="velneno.render({";
			
				for (int i=0; i<args.length; i++) {
					// Limit -1 keeps trailing empty pieces, and rejoining everything after the
					// first with "=" restores values containing "=": "dataurl=a?b=c" yields value
					// "a?b=c", and an argument without "=" leaves value empty.
					String[] aTemp = args[i].split("=", -1);
					String attr = aTemp[0];
					String value = "";
					if(aTemp.length > 1) {
						for (int j = 1; j < aTemp.length; j ++) {
							value += aTemp[j] + "=";
						}
						value = value.substring(0,value.length()-1);
					}
					// Listed attributes become quoted JS strings with backslashes and quotes
					// escaped, e.g. id=c1 gives "id" : "c1"; any other value is inserted raw as a
					// JS expression, e.g. width=600 gives "width" : 600.
					String[] qattrs = { "id", "dataurl", "defaultsurl", "filename", "locale", "plugins"};
					if ("data".equals(attr)) {
						// Both the two-character sequence backslash-n and real newlines become
						// <br>.
						value = value.replace("\\n", "<br>").replace("\n", "<br>");
					}					
					if(Arrays.asList(qattrs).indexOf(attr) == -1) {
						cmd += "\"" + attr + "\" : " + value + ",";
					} else {
						cmd += "\"" + attr + "\" : \"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
					}

					if(attr.equals("locale")) {						
						String cmdlocale = "";								
						// For locale the value is a file path whose script is evaluated before
						// rendering.
						BufferedReader oReader = new BufferedReader(new FileReader(value));
						String str;
						while ((str = oReader.readLine()) != null) {
							cmdlocale += str + "\n";
						}
						oReader.close();
						context.evaluateString(scope, cmdlocale, "<cmd>", 1, null);
					}
					if(attr.equals("plugins")) {
						String cmdplugins = "";	
						// Plugins are comma-separated file paths, each read and evaluated
						// separately in the given order.
						String[] plugins = value.split(",");
						for(int j = 0; j < plugins.length; j++) {
							cmdplugins = "";
							BufferedReader oReader = new BufferedReader(new FileReader(plugins[j]));
							String str;
							while ((str = oReader.readLine()) != null) {
								cmdplugins += str + "\n";
							}
							oReader.close();
							context.evaluateString(scope, cmdplugins, "<cmd>", 1, null);
						}
					}					
				}

				// Drops the trailing comma, so args id=c1 width=600 produce velneno.render({"id" :
				// "c1","width" : 600});
				cmd = cmd.substring(0,cmd.length()-1);
				cmd += "});";
				context.evaluateString(scope, cmd, "<cmd>", 1, null);

			}
		}
		finally {
			// Exit out of the Rhino scope.
			Context.exit();
		}
	}
}
