/*
 * Renders one chart through VelneNoComponentD and saves it as a PNG image plus an HTML page that
 * shows it. Attributes are collected in a map and passed to render, and the image, HTML area and
 * node info are then read back from the same component. An HTML snippet template has its
 * placeholders filled and is spliced into a page read from disk, and the image is encoded in
 * memory before being written next to that page. Any exception is caught and only its message
 * printed.
 */
package com.melnenia;

import com.velneno.VelneNoComponentD;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class ChartCheck {
	public static void main(String[] args) {
		try {
			
        	// Each stage prints a letter with epoch milliseconds, so the gap from B to C times the
        	// component's construction and the gap from C to D times rendering.
        	System.out.println("A:" + new Date().getTime());
        	HashMap<String, String> attrs = new HashMap<String, String>();
        	String chartId = "chart1";
			attrs.put("dataurl", "http://playground.example/json/58d186a4db665");
        	String json = "";
        	BufferedReader rdr = new BufferedReader(new FileReader("C:\\Work\\zingchart_rhino\\small.json"));
			String str; 
			while ((str = rdr.readLine()) != null) {
				json += str;
			}
			rdr.close();
        	attrs.put("id", chartId);
        	attrs.put("width", "600");
        	attrs.put("height", "400");
        	attrs.put("license", "LICENSE_KEY_PLACEHOLDER");
        	String graphType = "png";
			String htmlarea;
        	System.out.println("B:" + new Date().getTime());
        	VelneNoComponentD zc = new VelneNoComponentD();
        	System.out.println("C:" + new Date().getTime());
        	zc.render(attrs);
        	System.out.println("D:" + new Date().getTime());
        	// These getters are called only after render, on the same component instance.
        	Image image = zc.getImage();
        	BufferedImage zcimage;
        	htmlarea = zc.getHtmlArea();
        	String nodeinfo = zc.getNodeInfo();
        	// With chartId "chart1", the img tag gets id chart1-img and src chart1.png, and its
        	// usemap points to the map element filled from the HTML area.
        	String template = "\n<img border=\"0\" class=\"chart\" id=\"{{id}}-img\" src=\"{{id}}."+graphType+"\" usemap=\"#{{id}}-map\"/>\n";
        	template += "<div id=\"{{id}}-tooltip\" style=\"position:fixed;display:none;{{style}}\"></div>\n";
        	template += "<map id=\"{{id}}-map\" name=\"{{id}}-map\">\n{{map}}\n</map>\n{{nodeinfo}}";
        	StringBuffer fileData = new StringBuffer();
			BufferedReader reader = new BufferedReader(new FileReader("C:\\work\\zingchart_rhino\\zingchart\\index.cfm"));
			char[] buf = new char[1024];
			int numRead=0;
			// numRead bounds each append, so a short final read does not carry leftover characters
			// from the previous 1024-char block.
			while((numRead=reader.read(buf)) != -1){
				String readData = String.valueOf(buf, 0, numRead);
				fileData.append(readData);
			}
			reader.close();
        	String cfm = fileData.toString();
			// String.replace substitutes every occurrence, so all {{id}} markers get the chart id.
			template = template.replace("{{id}}", chartId);
			template = template.replace("{{style}}", "");
			template = template.replace("{{map}}", htmlarea);
			template = template.replace("{{nodeinfo}}", nodeinfo);
			// Only the literal <cfchart/> tag is replaced; a page without it is written unchanged.
			String html = cfm.replace("<cfchart/>", template);
        	// The cast requires getImage to return a BufferedImage; any other type throws
        	// ClassCastException, which the catch below reports.
        	zcimage = (BufferedImage) image;
        	ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			if(graphType == "jpg") {			
				// The copy is TYPE_INT_RGB with a white background because JPEG has no alpha
				// channel, so transparent pixels come out white.
				BufferedImage bimagejpg = new BufferedImage(zcimage.getWidth(), zcimage.getHeight(), BufferedImage.TYPE_INT_RGB);
				bimagejpg.createGraphics().drawImage(zcimage, 0, 0, Color.WHITE, null);
				ImageIO.write(bimagejpg, graphType, byteStream);
			} else {
				ImageIO.write(zcimage, graphType, byteStream);
			}
			// The file name matches the template's src, so index.html in the same directory finds
			// the image.
			File chartImage = new File("C:\\work\\zingchart_rhino\\zingchart\\"+chartId+"."+graphType);
			FileOutputStream fos = new FileOutputStream(chartImage);
			fos.write(byteStream.toByteArray());
			fos.close();
			File chartJs = new File("C:\\work\\zingchart_rhino\\zingchart\\index.html"); 
		    FileWriter fileWriter = new FileWriter(chartJs);
		    fileWriter.write(html);
		    fileWriter.close();    		
        	System.out.println("Z:" + new Date().getTime());
		}
		catch (Exception ex) {
			// Files already written before the failure are left in place.
			System.out.println("Oops.. some exception.. "+ex.getMessage());
		}
	}
}
