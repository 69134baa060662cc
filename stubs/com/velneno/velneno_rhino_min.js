// Stand-in for the chart library, which this project does not hold: draws a plain bar chart.
var velneno = {
	render: function (attrs) {
		var data = attrs.data || new URLReader(attrs.dataurl).read(), w = Number(attrs.width), h = Number(attrs.height);
		data = typeof data == "string" ? JSON.parse(data) : data;
		var defaults = attrs.defaultsurl ? JSON.parse(new URLReader(attrs.defaultsurl).read()) : {};
		for (var key in defaults) if (!(key in data)) data[key] = defaults[key];
		var canvas = new Canvas(w, h), c = canvas.getContext("2d"), bg = String(data.backgroundColor || "#ffffff").split(" ");
		c.fillStyle = c.createLinearGradient(0, 0, 0, h);
		c.fillStyle.addColorStop(0, bg[0]);
		c.fillStyle.addColorStop(1, bg[1] || bg[0]);
		c.fillRect(0, 0, w, h);
		if (data.backgroundImage) {
			var img = new Image();
			img.src = data.backgroundImage;
			c.fillStyle = c.createPattern(img, "repeat");
			c.fillRect(0, 0, w, h);
		}
		c.fillStyle = "#000000";
		if (data.title) c.fillText(data.title.text, 10, 20);
		var series = data.series || [], values = [], areas = [], nodes = [];
		for (var i = 0; i < series.length; i++) values = values.concat(series[i].values);
		var max = Math.max.apply(Math, values), bw = w / values.length;
		for (i = 0; i < series.length; i++) {
			c.fillStyle = ["#3366cc", "#dc3912"][i % 2];
			for (var j = 0; j < series[i].values.length; j++) {
				var v = series[i].values[j], x = Math.round(nodes.length * bw), top = Math.round(h - v / max * (h - 30));
				c.fillRect(x, top, bw - 2, h - top);
				areas.push('<area shape="rect" coords="' + [x, top, Math.round(x + bw - 2), h] + '" title="' + v + '"/>');
				nodes.push({ series: i, node: j, value: v });
			}
		}
		zcimage = canvas.image;
		zchtmlarea = areas.join("\n");
		zcnodeinfo = '<script type="application/json" id="' + attrs.id + '-nodeinfo">' + JSON.stringify(nodes) + "</script>";
		if (attrs.filename) javax.imageio.ImageIO.write(zcimage, "png", new java.io.File(attrs.filename));
	}
};
