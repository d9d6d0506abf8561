// Stand-in for the app's ad-settings server, which can't be had here. A POST to
// /addmob_admin/api.php answers the settings stored in settings.json, in the served folder, for the
// posted package_name; an unknown package gets 404 and no settings. Any other path serves the file
// of that name from the folder.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SettingsServer {
    public static final int PORT = 8765;
    public static final String API_URL = "http://127.0.0.1:" + PORT + "/addmob_admin/api.php";
    private final HttpServer server;

    public SettingsServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = null;
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(1));
            try {
                if (path.equals("/addmob_admin/api.php") && exchange.getRequestMethod().equals("POST")) {
                    String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject settings = new JSONObject(Files.readString(new File(folder, "settings.json").toPath()));
                    for (String pair : form.split("&")) {
                        String[] field = pair.split("=", 2);
                        if (field.length == 2 && field[0].equals("package_name")) {
                            JSONObject entry = settings.optJSONObject(URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                            body = entry == null ? null : entry.toString().getBytes(StandardCharsets.UTF_8);
                        }
                    }
                } else if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
