/*
 * Stand-in for the three servers the app calls, which can't be had here: the municipal portal's
 * JSON API (/csms/api/), the works API (/Works_Web/workOrderIssue/) and the property-tax SOAP
 * service (/cdma_hhd/CDMA_SERVICES.asmx). It serves all three on 127.0.0.1 from one port, answers
 * each call from its request fields and the seed data (stubs/seed.json), and keeps what is posted
 * so that later calls see it. OTPs, which would go out by SMS or mail, are printed on the console.
 *
 * Run: java stubserver.StubServer PORT [SEED_FILE]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StubServer {

    public static final String PORTAL = "/csms/api/";
    public static final String WORKS = "/Works_Web/workOrderIssue/";
    public static final String SOAP = "/cdma_hhd/CDMA_SERVICES.asmx";
    public static final String FILES = "/files/";

    /** A call's fields: the query string, a form body or the text parts of a multipart body. */
    public static class Request {
        public final Map<String, List<String>> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String body = "";

        public String get(String name) {
            List<String> values = fields.get(name);
            return values == null ? "" : values.get(0);
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    public interface Handler {
        Object answer(Request request);
    }

    private final HttpServer http;
    private final Path seedDir;
    /** The seed's tables, to which posted records are added. */
    final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    /** The last OTP sent to each mobile number or email address. */
    private final Map<String, String> outbox = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();

    public StubServer(int port, Path seed) throws IOException {
        seedDir = seed.toAbsolutePath().getParent();
        data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        signIn();
        wards();
        municipalities();
        citizenServices();
        tankers();
        propertyTax();
        news();
        works();
        grievances();
        directories();
        contacts();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get(System.getProperty("stub.seed", "stubs/seed.json")));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        if (args.length > 1) System.setProperty("stub.seed", args[1]);
        StubServer server = start(port);
        System.out.println("Stand-in server on " + server.base());
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT, the root that the app's URL settings are pointed under. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last OTP sent to a mobile number or email address, as the SMS or mail would carry it. */
    public synchronized String sentOtp(String to) {
        return outbox.get(to);
    }

    /** Answers the call of this name (the last part of its path) with the handler from now on. */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    // ---- serving

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = read(exchange);
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith(FILES)) {
                Path file = seedDir.resolve("files").resolve(path.substring(FILES.length())).normalize();
                if (!file.startsWith(seedDir.resolve("files")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = file.getFileName().toString();
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                out = Files.readAllBytes(file);
            } else {
                Handler handler = null;
                if (path.startsWith(PORTAL) || path.startsWith(WORKS) || path.equals(SOAP)) {
                    handler = routes.get(path.substring(path.lastIndexOf('/') + 1));
                }
                if (handler == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object answer;
                synchronized (this) {
                    answer = handler.answer(request);
                }
                if (answer instanceof String) {
                    type = "text/xml; charset=utf-8";
                    String xml = (String) answer;
                    if (xml.contains(":Fault>")) status = 500;
                    out = xml.getBytes(StandardCharsets.UTF_8);
                } else {
                    out = gson.toJson(answer).replace("${base}", base()).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(exchange, status, type, out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(request, query);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(request, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
        }
        return request;
    }

    private static void parseForm(Request request, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary: text parts become fields, parts with a filename files. */
    private static void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- data

    /** The rows of a seed table. */
    List<JsonObject> table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(name)) rows.add(row.getAsJsonObject());
        return rows;
    }

    /** The rows of a table whose named fields equal the request's fields of the same names. */
    List<JsonObject> where(Request request, String name, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(name)) {
            boolean match = true;
            for (String key : keys) match &= str(row, key).equals(request.get(key));
            if (match) rows.add(row);
        }
        return rows;
    }

    void insert(String name, JsonObject row) {
        table(name);
        data.getAsJsonArray(name).add(row);
    }

    /** The next id of a table: one more than the largest numeric value of that field. */
    int nextId(String name, String field) {
        int max = 0;
        for (JsonObject row : table(name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(row, field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** A copy of the row without the fields the answer must not carry. */
    static JsonObject without(JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v != null) o.addProperty((String) pairs[i], v.toString());
        }
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    synchronized String sendOtp(String to) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        outbox.put(to, otp);
        System.out.println("OTP for " + to + ": " + otp);
        return otp;
    }

    // ---- sign-in: ulb_det, login_otp, register_user, verify_otp

    private JsonObject user(String userId) {
        for (JsonObject u : table("users")) {
            if (!userId.isEmpty() && (str(u, "mobile").equals(userId) || str(u, "email").equalsIgnoreCase(userId))) return u;
        }
        return null;
    }

    private void signIn() {
        route("ulb_det.php", r -> {
            List<JsonObject> ulbs = where(r, "ulbs", "ulbid");
            if (ulbs.isEmpty()) return object("status_code", "404", "message", "No municipality with id " + r.get("ulbid"));
            return object("status_code", "200", "ulbid", str(ulbs.get(0), "ulbid"), "ulbname", str(ulbs.get(0), "ulbname"));
        });
        route("login_otp.php", r -> {
            JsonObject u = user(r.get("user_id").trim());
            if (u == null) return object("status_code", 101, "message", "User not registered", "login_status", 0);
            JsonObject answer = object("user_id", str(u, "mobile"), "user_type", "citizen", "ulbid", r.get("ulbid"),
                    "user_name", str(u, "name"), "user_email", str(u, "email"), "id", str(u, "id"));
            if (!u.get("verified").getAsBoolean()) {
                answer.addProperty("status_code", 102);
                answer.addProperty("login_status", 1);
                answer.addProperty("message", "Please confirm your details");
                return answer;
            }
            String otp = sendOtp(r.get("user_id").trim());
            u.addProperty("otp", otp);
            u.addProperty("email_otp", otp);
            answer.addProperty("status_code", 200);
            answer.addProperty("login_status", 2);
            answer.addProperty("otp", otp);
            answer.addProperty("otp_status", 1);
            answer.addProperty("message", "OTP sent to " + r.get("user_id").trim());
            return answer;
        });
        route("register_user.php", r -> {
            String mobile = r.get("user_id").trim(), email = r.get("user_email").trim(), name = r.get("user_name").trim();
            if (mobile.isEmpty() || email.isEmpty() || name.isEmpty()) return object("status_code", 101, "msg", "Name, mobile number and email are required");
            JsonObject u = null;
            if (r.get("login_status").equals("1")) {
                for (JsonObject row : table("users")) if (str(row, "id").equals(r.get("id"))) u = row;
            }
            for (String key : new String[]{mobile, email}) {
                JsonObject other = user(key);
                if (other != null && other != u && other.get("verified").getAsBoolean()) {
                    return object("status_code", 101, "msg", key + " is already registered");
                }
                if (other != null && u == null) u = other;
            }
            if (u == null) {
                u = object("id", String.valueOf(nextId("users", "id")), "verified", false);
                insert("users", u);
            }
            u.addProperty("mobile", mobile);
            u.addProperty("email", email);
            u.addProperty("name", name);
            String otp = sendOtp(mobile);
            u.addProperty("otp", otp);
            u.addProperty("email_otp", sendOtp(email));
            return object("status_code", 200, "msg", "OTPs sent to " + mobile + " and " + email, "user_id", mobile,
                    "user_type", "citizen", "ulbid", r.get("ulbid"), "otp", otp, "otp_status", 1);
        });
        route("verify_otp.php", r -> {
            JsonObject u = user(r.get("user_id").trim());
            if (u == null) return object("status_code", 101, "message", "User not registered");
            if (!u.has("otp") || !str(u, "otp").equals(r.get("otp").trim()) || !str(u, "email_otp").equals(r.get("emailotp").trim())) {
                return object("status_code", 101, "message", "Invalid OTP");
            }
            u.remove("otp");
            u.remove("email_otp");
            u.addProperty("verified", true);
            return object("status_code", 200, "message", "OTP verified", "otp_status", 2, "username", str(u, "name"));
        });
    }

    // ---- wards and streets of a municipality, each list led by its "0" prompt row

    private void wards() {
        route("get_wards.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            rows.add(object("ward_id", "0", "ward_desc", "Select Ward"));
            for (JsonObject w : where(r, "wards", "ulbid")) rows.add(without(w, "ulbid"));
            return array(rows);
        });
        route("get_streets.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            rows.add(object("street_id", "0", "street_desc", "Select Street"));
            for (JsonObject st : where(r, "streets", "ulbid", "ward_id")) rows.add(without(st, "ulbid", "ward_id"));
            return array(rows);
        });
    }

    // ---- districts and their municipalities, each list led by its "0" prompt row

    private void municipalities() {
        route("disticlist.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            rows.add(object("distid", "0", "distname", "Select District"));
            rows.addAll(table("districts"));
            return object("distic", array(rows));
        });
        route("ulblist.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            rows.add(object("ulbid", "0", "ulbname", "Select Municipality", "tanker_status", "0"));
            for (JsonObject u : where(r, "ulbs", "distid")) rows.add(without(u, "distid"));
            return object("ulblist", array(rows));
        });
    }

    // ---- citizen services: get_dept_service_updated, service_list, service_info2, get_my_services, forms

    private void citizenServices() {
        route("get_dept_service_updated.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : where(r, "cs_departments", "ulbid")) {
                List<JsonObject> services = new ArrayList<>();
                for (JsonObject s : table("cs_services")) {
                    if (str(s, "ulbid").equals(r.get("ulbid")) && str(s, "dept_id").equals(str(d, "dept_id"))) {
                        services.add(object("cs_id", str(s, "cs_id"), "cs_desc", str(s, "cs_desc")));
                    }
                }
                rows.add(object("dept_id", str(d, "dept_id"), "dept_desc", str(d, "dept_desc"), "services", array(services)));
            }
            return array(rows);
        });
        route("service_list.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : where(r, "cs_services", "ulbid", "dept_id")) {
                rows.add(object("cs_id", str(s, "cs_id"), "cs_desc", str(s, "cs_desc")));
            }
            return array(rows);
        });
        route("service_info2.php", r -> {
            List<JsonObject> info = new ArrayList<>();
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject s : where(r, "cs_services", "ulbid", "dept_id", "cs_id")) {
                String dept = "";
                for (JsonObject d : where(r, "cs_departments", "ulbid", "dept_id")) dept = str(d, "dept_desc");
                info.add(object("comp_desc", str(s, "cs_desc"), "department_name", dept, "cutt_of_time", str(s, "cutt_of_time"),
                        "app_fee", str(s, "app_fee"), "fine_per_day", str(s, "fine_per_day"), "mod", str(s, "mod")));
                for (JsonObject doc : where(r, "cs_documents", "ulbid", "cs_id")) docs.add(object("doc_desc", str(doc, "doc_desc")));
            }
            return object("info", array(info), "docs", array(docs));
        });
        route("get_my_services.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : where(r, "cs_applications", "ulbid", "ref_no", "mobile")) {
                JsonObject row = without(a, "ulbid", "ref_no", "cs_id");
                row.addProperty("status_code", "200");
                for (JsonObject s : table("cs_services")) {
                    if (str(s, "ulbid").equals(str(a, "ulbid")) && str(s, "cs_id").equals(str(a, "cs_id"))) {
                        row.addProperty("subject", str(s, "cs_desc"));
                        row.addProperty("cutt_of_time", str(s, "cutt_of_time"));
                    }
                }
                rows.add(row);
            }
            if (rows.isEmpty()) {
                rows.add(object("status_code", "202", "error_desc", "No application found for reference number " + r.get("ref_no") + " and mobile " + r.get("mobile")));
            }
            return array(rows);
        });
        route("forms.php", r -> {
            JsonObject answer = new JsonObject();
            for (String section : new String[]{"SANITATION", "REVENUE", "ENGINEERING", "PENSION"}) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : where(r, "forms", "ulbid")) {
                    if (str(f, "section").equals(section)) rows.add(without(f, "ulbid", "section"));
                }
                answer.add(section, array(rows));
            }
            return answer;
        });
    }

    // ---- water tanker requests of a device: insert_tanker_req, get_my_tanker_req

    private void tankers() {
        route("insert_tanker_req.php", r -> {
            String id = String.valueOf(nextId("tanker_requests", "req_id"));
            insert("tanker_requests", object("req_id", id, "imei", r.get("imei"), "ulbid", r.get("ulbid"),
                    "req_name", r.get("req_name"), "req_mobile", r.get("req_mobile"), "req_address", r.get("req_address"),
                    "ward_id", r.get("ward_id"), "street_id", r.get("street_id"), "req_date", r.get("req_date"),
                    "req_time", r.get("req_time"), "status_desc", "Pending"));
            return object("status_code", "200", "status_desc", "Tanker request " + id + " booked for " + r.get("req_date") + " " + r.get("req_time"));
        });
        route("get_my_tanker_req.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : where(r, "tanker_requests", "imei")) rows.add(without(t, "imei"));
            if (rows.isEmpty()) rows.add(object("req_id", "0", "status_desc", "No Data Available"));
            return array(rows);
        });
    }

    // ---- property tax: staticurl.php (payment links) and the SOAP service CDMA_SERVICES.asmx
    //      (searchPtaxData, getPropertyTaxDetails)

    private void propertyTax() {
        BinaryOperator<String> leaf = (name, text) ->
                "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
        UnaryOperator<String> envelope = body -> "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
        BinaryOperator<String> soapAnswer = (method, result) -> envelope.apply("<" + method + "Response xmlns=\"http://services.dma.com\"><"
                + method + "Result>" + result + "</" + method + "Result></" + method + "Response>");
        UnaryOperator<String> soapFault = text -> envelope.apply("<soap:Fault><faultcode>soap:Client</faultcode>"
                + leaf.apply("faultstring", text) + "<detail /></soap:Fault>");
        route("staticurl.php", r -> {
            List<JsonObject> urls = where(r, "payment_urls", "ulbid");
            if (urls.isEmpty()) return object("status_code", "404", "message", "No payment links for municipality " + r.get("ulbid"));
            JsonObject answer = without(urls.get(0), "ulbid");
            answer.addProperty("status_code", "200");
            return answer;
        });
        route("CDMA_SERVICES.asmx", r -> {
            Element call;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Node body = factory.newDocumentBuilder().parse(new InputSource(new StringReader(r.body)))
                        .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0).getFirstChild();
                while (!(body instanceof Element)) body = body.getNextSibling();
                call = (Element) body;
            } catch (Exception e) {
                return soapFault.apply("Server was unable to read request. ---> " + e.getMessage());
            }
            Function<String, String> field = name -> {
                NodeList nodes = call.getElementsByTagNameNS("*", name);
                return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
            };
            String method = call.getLocalName();
            if (method.equals("searchPtaxData")) {
                for (JsonObject p : table("properties")) {
                    if (str(p, "ulbid").equals(field.apply("ulbid")) && str(p, "VC_ONRDOORNO").equalsIgnoreCase(field.apply("doorno"))) {
                        return soapAnswer.apply(method, "<searchPtaxDataRes><errorMsg>0-success</errorMsg><iAssmentNo>"
                                + str(p, "assessmentNo") + "</iAssmentNo></searchPtaxDataRes>");
                    }
                }
                return soapAnswer.apply(method, "<searchPtaxDataRes><errorMsg>404-No Data Found</errorMsg></searchPtaxDataRes>");
            }
            if (!method.equals("getPropertyTaxDetails")) return soapFault.apply("Server did not recognize the request element " + method + ".");
            long number;
            int ulbid;
            try {
                number = Long.parseLong(field.apply("assessmentNo"));
                ulbid = Integer.parseInt(field.apply("ULBID"));
            } catch (NumberFormatException e) {
                return soapFault.apply("Server was unable to read request. ---> Input string was not in a correct format.");
            }
            for (JsonObject p : table("properties")) {
                if (Long.parseLong(str(p, "assessmentNo")) != number || Integer.parseInt(str(p, "ulbid")) != ulbid) continue;
                StringBuilder xml = new StringBuilder("<errorMessage>0-success</errorMessage>");
                for (String key : new String[]{"VC_ONRNAME", "VC_ONRDOORNO", "VC_FTHRNAME"}) xml.append(leaf.apply(key, str(p, key)));
                xml.append(leaf.apply("arreasHave", String.valueOf(p.getAsJsonArray("arrearDtls").size() > 0)));
                String[][] lists = {{"arrearDtls", "ArrearTaxDtlsBean"}, {"curentDtls", "CurrantTaxDtlsBean"}};
                for (String[] list : lists) {
                    xml.append('<').append(list[0]).append('>');
                    for (JsonElement row : p.getAsJsonArray(list[0])) {
                        xml.append('<').append(list[1]).append('>');
                        for (String key : row.getAsJsonObject().keySet()) xml.append(leaf.apply(key, str(row.getAsJsonObject(), key)));
                        xml.append("</").append(list[1]).append('>');
                    }
                    xml.append("</").append(list[0]).append('>');
                }
                return soapAnswer.apply(method, xml.toString());
            }
            return soapAnswer.apply(method, "<errorMessage>404-No Data Found</errorMessage>");
        });
    }

    // ---- news: e-news.php, enews_data.php, media_coverage.php, media_coverage_data.php, notifications.php, insert_smart_idea.php

    private void news() {
        route("e-news.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : where(r, "enews", "ulbid")) rows.add(without(e, "ulbid"));
            return array(rows);
        });
        route("enews_data.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : where(r, "enews_items", "edition_no")) rows.add(without(item, "edition_no"));
            return array(rows);
        });
        route("media_coverage.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : where(r, "media", "ulbid")) rows.add(object("sno", str(m, "sno"), "edition_date", str(m, "edition_date"),
                    "title", str(m, "title"), "file_url", str(m, "file_url"), "content_no", str(m, "content_no")));
            if (rows.isEmpty()) return object("status_code", 201, "status_desc", "No media coverage available");
            return object("status_code", 200, "status_desc", "Success", "medialist", array(rows));
        });
        route("media_coverage_data.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : where(r, "media", "content_no")) rows.add(object("description", str(m, "description"), "img_url", str(m, "img_url")));
            return array(rows);
        });
        route("notifications.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : where(r, "notifications", "ulbid")) rows.add(without(n, "ulbid"));
            if (rows.isEmpty()) rows.add(object("description", "No Data Available"));
            return array(rows);
        });
        route("insert_smart_idea.php", r -> {
            String id = String.valueOf(nextId("smart_ideas", "id")), ref = "SI" + id;
            JsonObject idea = object("id", id, "reference", ref);
            for (String key : new String[]{"ulbid", "name", "mobile", "email", "address", "idea_desc", "imei"}) idea.addProperty(key, r.get(key));
            insert("smart_ideas", idea);
            return object("status_code", 200, "status_desc", "Thank you " + r.get("name") + ", your idea is registered with reference " + ref);
        });
    }

    // ---- works measurement book: getWorksData.works, getWorksDataByProjectId.works, saveMesurmentBook.works

    private JsonObject workOrder(String projectId) {
        for (JsonObject w : table("work_orders")) if (str(w, "project_id").equals(projectId.trim())) return w;
        return null;
    }

    /** A project's work names. */
    private List<JsonObject> workNames(String projectId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : table("work_names")) if (str(n, "project_id").equals(projectId.trim())) rows.add(without(n, "project_id"));
        return rows;
    }

    private void works() {
        route("getWorksData.works", r -> {
            JsonObject w = workOrder(r.get("work_order_id"));
            if (w == null) return object("response_code", "404", "response_message", "No work order " + r.get("work_order_id"));
            return object("response_code", "200", "response_message", "Work order found", "workPerticulars", without(w, "project_id"));
        });
        route("getWorksDataByProjectId.works", r -> {
            if (workOrder(r.get("project_id")) == null) return object("response_code", 404, "response_message", "No project " + r.get("project_id"));
            return object("response_code", 200, "response_message", "Work names found", "workOrderDetail", array(workNames(r.get("project_id"))));
        });
        route("saveMesurmentBook.works", r -> {
            if (workOrder(r.get("projectId")) == null) return object("response_code", "404", "response_message", "No project " + r.get("projectId"));
            String work = r.get("workName");
            if (workNames(r.get("projectId")).stream().noneMatch(n -> str(n, "workName").equals(work))) {
                return object("response_code", "404", "response_message", "No work " + work + " in project " + r.get("projectId"));
            }
            int id = nextId("measurement_books", "id");
            JsonObject entry = object("id", String.valueOf(id), "work", work);
            r.fields.forEach((k, v) -> entry.addProperty(k, v.get(0)));
            byte[] photo = r.files.getOrDefault("file", new byte[0]);
            entry.addProperty("photo", Base64.getEncoder().encodeToString(photo));
            insert("measurement_books", entry);
            return object("response_code", "200", "response_message", "Measurement book entry " + id + " saved: project " + r.get("projectId")
                    + ", " + work + ", M.B. " + r.get("mb_no") + " page " + r.get("pageNumber") + ", photo of " + photo.length + " bytes");
        });
    }

    // ---- grievances: category.php, sub_category.php, insert_grv.php, get_my_grievances_mobile.php

    private void grievances() {
        route("category.php", r -> array(where(r, "complaint_categories", "ulbid")));
        route("sub_category.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : where(r, "complaint_sub_categories", "ulbid", "cat_id")) rows.add(without(s, "ulbid", "cat_id"));
            return array(rows);
        });
        route("insert_grv.php", r -> {
            for (String key : new String[]{"ulbid", "cat3_id", "person_name", "hno", "address", "mobile", "comp_desc", "imei"}) {
                if (r.get(key).trim().isEmpty()) return object("status_code", "201", "status_desc", key + " is required");
            }
            for (String key : new String[]{"ward_id", "street_id"}) {
                if (r.get(key).isEmpty() || r.get(key).equals("0")) return object("status_code", "201", "status_desc", key + " is required");
            }
            String subject = "";
            for (JsonObject s : table("complaint_sub_categories")) {
                if (str(s, "ulbid").equals(r.get("ulbid")) && str(s, "sub_cat_id").equals(r.get("cat3_id"))) subject = str(s, "sub_desc");
            }
            if (subject.isEmpty()) return object("status_code", "201", "status_desc", "No sub category " + r.get("cat3_id"));
            String id = String.valueOf(nextId("grievances", "grievance_id"));
            insert("grievances", object("grievance_id", id, "ulbid", r.get("ulbid"), "imei", r.get("imei"), "cat3_id", r.get("cat3_id"),
                    "subject", subject, "person_name", r.get("person_name"), "hno", r.get("hno"), "address", r.get("address"),
                    "ward_id", r.get("ward_id"), "street_id", r.get("street_id"), "mobile", r.get("mobile"), "comp_desc", r.get("comp_desc"),
                    "lat", r.get("lat"), "lng", r.get("lng"), "file_url", r.files.containsKey("file") ? "${base}/files/placeholder.png" : null,
                    "date_regd", new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                    "grievance_status_desc", "Pending", "rating_no", "", "comment_desc", ""));
            return object("status_code", "200", "status_desc", "Your grievance is registered. Grievance Id: " + id);
        });
        route("get_my_grievances_mobile.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : where(r, "grievances", "imei", "ulbid")) rows.add(without(g, "ulbid", "imei", "mobile", "lat", "lng"));
            if (rows.isEmpty()) rows.add(object("grievance_id", "", "comp_desc", "No Data Available", "grievance_status_desc", "", "rating_no", "", "comment_desc", ""));
            return array(rows);
        });
    }

    // ---- directories: get_wards_chairmat, get_council_details, public_representatives, public_rep_info, get_dept, get_emp

    private void directories() {
        route("get_wards_chairmat.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : where(r, "wards", "ulbid")) rows.add(without(w, "ulbid"));
            if (rows.isEmpty()) rows.add(object("ward_id", "0", "ward_desc", "No Data Available"));
            return array(rows);
        });
        route("get_council_details.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where(r, "councillors", "ulbid", "ward_id")) rows.add(without(c, "ulbid", "ward_id"));
            if (rows.isEmpty()) rows.add(object("name", "No Data Available", "designation", "", "mobile", "", "party", ""));
            return array(rows);
        });
        route("public_representatives.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where(r, "representatives", "ulbid")) rows.add(without(p, "ulbid"));
            return object("distic", array(rows));
        });
        route("public_rep_info.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where(r, "representatives", "ulbid", "mobile")) rows.add(without(p, "ulbid"));
            return object("designations", array(rows));
        });
        route("get_dept.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : where(r, "staff_departments", "ulbid")) rows.add(without(d, "ulbid"));
            return array(rows);
        });
        route("get_emp.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : where(r, "staff", "ulbid", "dept_id")) rows.add(without(e, "ulbid", "dept_id"));
            if (rows.isEmpty()) rows.add(object("emp_id", "0", "desg_desc", "No Data Available"));
            return array(rows);
        });
    }

    // ---- important contacts, contact us and service persons: get_imp_dept, get_imp_contacts, comm_contact,
    // contactlink, weblink, sociallink, comp_list, know-service-person, know-service-person2

    private void contacts() {
        route("get_imp_dept.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : where(r, "imp_depts", "ulbid")) rows.add(without(d, "ulbid"));
            if (rows.isEmpty()) rows.add(object("dept_id", "0", "dept_desc", "No Data Available"));
            return array(rows);
        });
        route("get_imp_contacts.php", r -> array(where(r, "imp_contacts", "ulbid", "dept_id").stream()
                .map(c -> without(c, "ulbid", "dept_id")).toList()));
        route("comm_contact.php", r -> array(where(r, "commissioners", "ulbid").stream().map(c -> without(c, "ulbid")).toList()));
        route("contactlink.php", r -> array(where(r, "offices", "ulbid").stream().map(o -> without(o, "ulbid")).toList()));
        route("weblink.php", r -> array(where(r, "websites", "ulbid").stream().map(w -> without(w, "ulbid")).toList()));
        route("sociallink.php", r -> array(where(r, "social_links", "ulbid").stream().map(l -> without(l, "ulbid")).toList()));
        route("comp_list.php", r -> array(where(r, "service_complaints", "ulbid").stream().map(c -> without(c, "ulbid")).toList()));
        Handler persons = r -> {
            List<JsonObject> rows = new ArrayList<>();
            String[] keys = r.fields.containsKey("cs_id") ? new String[]{"ulbid", "ward_id", "street_id", "cs_id"} : new String[]{"ulbid", "ward_id", "street_id"};
            for (JsonObject p : where(r, "service_persons", keys)) {
                JsonObject row = without(p, "ulbid", "ward_id", "street_id", "cs_id");
                for (JsonObject w : where(r, "wards", "ulbid", "ward_id")) row.addProperty("ward", str(w, "ward_desc"));
                for (JsonObject st : where(r, "streets", "ulbid", "ward_id", "street_id")) row.addProperty("street", str(st, "street_desc"));
                for (JsonObject c : where(r, "service_complaints", "ulbid")) {
                    if (str(c, "cs_id").equals(str(p, "cs_id"))) row.addProperty("service_name", str(c, "cs_desc"));
                }
                rows.add(row);
            }
            if (rows.isEmpty()) rows.add(object("message", "No Data Available"));
            return object("services", array(rows));
        };
        route("know-service-person.php", persons);
        route("know-service-person2.php", persons);
    }
}
