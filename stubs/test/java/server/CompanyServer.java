package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the company's server that the app calls at its fixed address. It listens on
 * 127.0.0.1 at the port of the JVM's http.proxyPort setting, which sends every request there, and
 * answers by path. Projects, suppliers and items come from company.json beside it; the truck
 * entries are the ones the app posted since it started.
 */
public class CompanyServer {
    private final HttpServer http;
    private final JSONObject data;
    private final List<JSONObject> entries = new CopyOnWriteArrayList<>();

    private CompanyServer(HttpServer http, JSONObject data) {
        this.http = http;
        this.data = data;
    }

    public static CompanyServer start() throws IOException, JSONException {
        String port = System.getProperty("http.proxyPort");
        if (port == null) {
            throw new IllegalStateException("http.proxyPort is not set: requests would leave this machine");
        }
        JSONObject data;
        try (InputStream in = CompanyServer.class.getResourceAsStream("company.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)), 0);
        CompanyServer server = new CompanyServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The entries posted so far. */
    public List<JSONObject> entries() {
        return new ArrayList<>(entries);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            switch (exchange.getRequestURI().getPath()) {
                case "/BnB_ERP_SCM_NEW/api/OAKAPI/GetUserWiseProject":
                    answer = projectsOf(query.get("userName")).toString();
                    break;
                case "/OAK/api/OAKAPI/GetSupplierNames":
                case "/Portal/api/PortalAPI/GetSupplierNames":
                    answer = data.getJSONArray("suppliers").toString();
                    break;
                case "/OAK/api/OAKAPI/GetItems":
                    answer = data.getJSONArray("items").toString();
                    break;
                case "/OAK/api/OAKAPI/GetSupplierValidation":
                    answer = String.valueOf(countChallan(query.get("SupplierName"), query.get("ChallanNo")));
                    break;
                case "/OAK/api/OAKAPI/trackinfo":
                    if (!"POST".equals(exchange.getRequestMethod())) {
                        status = 405;
                        answer = "POST only";
                        break;
                    }
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    entries.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    answer = "true";
                    break;
                case "/Portal/api/PortalAPI/GetTrackingSummery":
                    answer = summary(query.get("fromDate"), query.get("toDate"), query.get("SupplierID")).toString();
                    break;
                default:
                    status = 404;
                    answer = "Not found";
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** [{ID, ProjectName}] of the projects that list this user. */
    private JSONArray projectsOf(String userName) throws JSONException {
        JSONArray projects = data.getJSONArray("projects");
        JSONArray found = new JSONArray();
        for (int i = 0; i < projects.length(); i++) {
            JSONObject project = projects.getJSONObject(i);
            JSONArray users = project.getJSONArray("users");
            for (int u = 0; u < users.length(); u++) {
                if (users.getString(u).equalsIgnoreCase(userName)) {
                    found.put(new JSONObject().put("ID", project.getString("ID"))
                            .put("ProjectName", project.getString("ProjectName")));
                }
            }
        }
        return found;
    }

    private int countChallan(String supplierId, String challanNo) throws JSONException {
        int count = 0;
        for (JSONObject entry : entries) {
            if (entry.getString("SupplierID").equals(supplierId) && entry.getString("ChallanNo").equals(challanNo)) {
                count++;
            }
        }
        return count;
    }

    /**
     * FCNT and FVol: count and volume of all entries of the supplier ("0": every supplier); CCnt
     * and CVol: of those whose ReceiveDate (MM/dd/yyyy ...) falls from fromDate to toDate (yyyyMMdd).
     */
    private JSONObject summary(String fromDate, String toDate, String supplierId) throws JSONException {
        int allCount = 0;
        int rangeCount = 0;
        BigDecimal allVolume = BigDecimal.ZERO;
        BigDecimal rangeVolume = BigDecimal.ZERO;
        for (JSONObject entry : entries) {
            if (!"0".equals(supplierId) && !entry.getString("SupplierID").equals(supplierId)) {
                continue;
            }
            BigDecimal volume = new BigDecimal(entry.getString("Volume"));
            allCount++;
            allVolume = allVolume.add(volume);
            String received = entry.getString("ReceiveDate");
            String day = received.substring(6, 10) + received.substring(0, 2) + received.substring(3, 5);
            if (day.compareTo(fromDate) >= 0 && day.compareTo(toDate) <= 0) {
                rangeCount++;
                rangeVolume = rangeVolume.add(volume);
            }
        }
        return new JSONObject().put("FCNT", allCount).put("FVol", allVolume.toPlainString())
                .put("CCnt", rangeCount).put("CVol", rangeVolume.toPlainString());
    }
}
