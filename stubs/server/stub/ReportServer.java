/*
 * Stand-in report server, on the JDK's com.sun.net.httpserver alone. It answers the pages the app
 * calls, from the data files in stubs/server/data: the CDC news export (/ExportOpenData.aspx) and,
 * under /Report/Page/, TaiwanSick, Point, Login (checks the posted name and password) and Return
 * (the members of the posted company and plant). A page whose data file is missing answers 500.
 * Alone: java stubs/server/stub/ReportServer.java [port] [data folder]
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportServer {

    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ExportOpenData.aspx", e -> send(e, read(data, "news.json")));
        server.createContext("/Report/Page/TaiwanSick.aspx", e -> send(e, read(data, "taiwan.json")));
        server.createContext("/Report/Page/Point.aspx", e -> send(e, read(data, "points.json")));
        server.createContext("/Report/Page/Login.aspx", e -> {
            Map<String, String> form = form(e);
            String answer = "0";
            // users.txt: UserName,PassWord,Company,Plant
            for (String line : lines(data, "users.txt")) {
                String[] user = line.split(",", -1);
                if (user[0].equals(form.get("UserName")) && user[1].equals(form.get("PassWord"))) {
                    answer = "1," + user[2] + "," + user[3];
                }
            }
            send(e, answer);
        });
        server.createContext("/Report/Page/Return.aspx", e -> {
            Map<String, String> form = form(e);
            StringBuilder members = new StringBuilder();
            // members.txt: Company<TAB>Plant<TAB>one member as JSON
            for (String line : lines(data, "members.txt")) {
                String[] member = line.split("\t", 3);
                if (member[0].equals(form.get("Company")) && member[1].equals(form.get("Plant"))) {
                    members.append(members.length() == 0 ? "" : ",").append(member[2]);
                }
            }
            send(e, "{\"returnList\":[" + members + "]}");
        });
        server.start();
        return server;
    }

    private static String read(File data, String name) throws IOException {
        File file = new File(data, name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static List<String> lines(File data, String name) throws IOException {
        return Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = (text == null ? "Server Error" : text).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(text == null ? 500 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        String base = "http://127.0.0.1:" + port;
        System.out.println("Stand-in report server on " + base + ". Point the app at it with:");
        System.out.println("-DRemoteAddress=" + base + "/Report/ -DWebAddress=" + base + "/Report/"
                + " -DNEWS=" + base + "/ExportOpenData.aspx?Type=json&FromWeb=1");
    }
}
