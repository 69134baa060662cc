/*
 * Renders 60x40 charts through VelneNoComponentD with data and defaults read from file URLs in a
 * temporary folder, the defaults naming tile.png there as background image. One test writes that
 * tile and a two-series data file, then checks pixels, image map and node info; the other points
 * dataurl at a missing file and expects Rhino's WrappedException.
 */
package com.velneno;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mozilla.javascript.WrappedException;

public class VelneNoComponentDTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private VelneNoComponentD render(String data) throws Exception {
		// The folder URI ends in '/', so appending a file name yields a URL inside the folder.
		String defaults = "{\"backgroundImage\":\"" + folder.getRoot().toURI() + "tile.png\",\"series\":[]}";
		VelneNoComponentD zc = new VelneNoComponentD();
		zc.render(Map.of("id", "c", "width", "60", "height", "40", "dataurl", folder.getRoot().toURI() + data,
				"defaultsurl", Files.writeString(folder.newFile().toPath(), defaults).toUri().toString()));
		return zc;
	}

	@Test
	public void drawsFromUrlsWithDefaults() throws Exception {
		BufferedImage tile = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		tile.setRGB(0, 0, 0xff0000ff);
		ImageIO.write(tile, "png", folder.newFile("tile.png"));
		Files.writeString(folder.newFile("d.json").toPath(), "{\"backgroundColor\":\"#ff0000 #00ff00\",\"series\":[{\"values\":[3,5]},{\"values\":[4]}]}");
		VelneNoComponentD zc = render("d.json");
		BufferedImage image = (BufferedImage) zc.getImage();
		// Between bars: the pattern's blue tiles, then the red to green gradient.
		assertEquals("60x40 ff0000ff ffff0000 ff06f800", String.format("%dx%d %x %x %x", image.getWidth(), image.getHeight(),
				image.getRGB(58, 39), image.getRGB(59, 0), image.getRGB(59, 39)));
		// split gives one piece more than there are separators, so subtracting one counts the
		// <area tags: three, matching the three values 3, 5 and 4.
		assertEquals(3, zc.getHtmlArea().split("<area").length - 1);
		assertEquals("<script type=\"application/json\" id=\"c-nodeinfo\">[{\"series\":0,\"node\":0,\"value\":3},{\"series\":0,\"node\":1,"
				+ "\"value\":5},{\"series\":1,\"node\":0,\"value\":4}]</script>", zc.getNodeInfo());
	}

	@Test(expected = WrappedException.class)
	public void missingDataUrlThrows() throws Exception {
		render("missing.json");
	}
}
