// Stand-in for the playground server that ChartCheck's dataurl names: serves FOLDER/ID.json for
// GET /json/ID on 127.0.0.1:PORT and prints the port. Run: java stubs/Playground.java PORT FOLDER
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class Playground {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/json/", exchange -> {
			File file = new File(args[1], exchange.getRequestURI().getPath().substring(6) + ".json");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}
}
