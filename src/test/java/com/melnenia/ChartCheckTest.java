/*
 * Runs ChartCheck.main end to end with HTTP fetches routed to a local server, reusing the quoted
 * C:\ paths in ChartCheck's source. With only an empty JSON file it must print an error and write
 * no page; once a page holding a cfchart tag exists, it must write that page with image, map and
 * node info spliced in.
 */
package com.melnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ChartCheckTest {
	@Test
	public void splicesChartIntoPage() throws Exception {
		// ChartCheck's paths: .json, .cfm, the .png's folder, .html.
		String[] names = Pattern.compile("\"(C:\\\\.*?)\"").matcher(Files.readString(Paths.get("src/main/java/com/melnenia/ChartCheck.java")))
				.results().map(name -> name.group(1).replace("\\\\", "\\")).toArray(String[]::new);
		// The third path is the PNG's folder, so the chart's file name is appended to it.
		names[2] += "chart1.png";
		Process playground = new ProcessBuilder("java", "stubs/Playground.java", "0", "stubs/playground").start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 lets the server pick a free port and print it as its first line; using it as the
		// HTTP proxy sends the run's http URL requests there.
		System.setProperty("http.proxyPort", new BufferedReader(new InputStreamReader(playground.getInputStream())).readLine());
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Files.writeString(Paths.get(names[0]), "{}");
			ChartCheck.main(null);
			assertTrue(out.toString().matches("(?s)A:.*D:\\d+\nOops\\.\\. some exception\\.\\. [^\n]*\n"));
			assertFalse(new File(names[3]).exists());
			Files.writeString(Paths.get(names[1]), "<p><cfchart/></p>");
			ChartCheck.main(null);
			assertTrue(Files.readString(Paths.get(names[3])).matches("(?s)<p>\n<img [^>]* src=\"chart1.png\" usemap=\"#chart1-map\"/>\n<div .*<map [^>]*>\n<area .*</map>\n<script .*89}]</script></p>"));
			BufferedImage image = ImageIO.read(new File(names[2]));
			assertEquals("600x400", image.getWidth() + "x" + image.getHeight());
		} finally {
			System.setOut(stdout);
			playground.destroy();
			System.clearProperty("http.proxyHost");
			for (String name : names) {
				new File(name).delete();
			}
		}
	}
}
