/*
 * Drives VelneNo.main with key=value arguments, capturing its stdout. It expects the locale script
 * to run before the plugins in listed order, a plugin wrapping velneno.render to see the title
 * with its newline as <br>, a 60x40 PNG, and no output at all without arguments.
 */
package com.velneno;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VelneNoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... args) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		VelneNo.main(args);
		System.setOut(stdout);
		return out.toString();
	}

	private String script(String text) throws Exception {
		return Files.writeString(folder.newFile().toPath(), text).toString();
	}

	@Test
	public void rendersAfterLocaleAndPluginsOnlyWithArguments() throws Exception {
		// The PNG name holds a backslash and a double quote and the title holds '=', so both must
		// pass through argument handling intact.
		String png = folder.getRoot() + "/c\\\".png", wrap = "var r = velneno.render;\nvelneno.render = function (a) { out.println(a.data.title.text); r(a); };";
		assertEquals("locale\np1\na=b<br>c\n", run("id=c", "width=60", "height=40", "data={title:{text:'a=b\\nc'}}", "filename=" + png,
				"locale=" + script("out.println('locale');"), "plugins=" + script("out.println('p1');") + "," + script(wrap)));
		BufferedImage image = ImageIO.read(new File(png));
		assertEquals("60x40", image.getWidth() + "x" + image.getHeight());
		assertEquals("", run());
	}
}
