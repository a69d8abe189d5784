/*
 * Stand-in for the hospital's backend server, which can't be had: the one endpoint com.api.APIService names
 * (ws-kdahmobile13.php, the action in query "op"), the image and file URLs the app builds from App.BASE_URL_*,
 * and the Siren version JSON. State: seed.json beside this class, then what the requests change, in memory.
 * Start: BackendServer.start(port) (0 = a free port), or main with the port as argument; listens on 127.0.0.1.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    static final String ENDPOINT = "/ws-kdahmobile13.php", SIREN = "/siren/version.json";
    static final String SIREN_JSON = "{\"com.ralmebex\":{\"minVersionName\":\"5.9.6\",\"minVersionCode\":64}}";
    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\nxref\n0 4\n0000000000 65535 f \n0000000009 00000 n \n"
            + "0000000052 00000 n \n0000000101 00000 n \ntrailer<</Size 4/Root 1 0 R>>\nstartxref\n164\n%%EOF\n";
    // request parameter -> user field (the keys LoginResponse reads, plus pass/fbid/did/platform)
    static final String[] REG = {"fname", "fnm", "lname", "lnm", "email", "email", "address", "adrs", "phone", "ph", "landline", "lph",
            "city", "city", "state", "state", "country", "cntry", "zip", "zip", "gender", "gen", "password", "pass", "age", "age",
            "img", "pic", "fbid", "fbid", "did", "did", "platform", "platform"};
    static final String[] PROFILE = {"id", "cntry", "status", "email", "age", "fnm", "lnm", "gen", "pic", "fav", "state", "city", "ph", "lph", "adrs", "zip"};
    static final String[] SUB = {"Id", "Mid", "Title", "pic", "seg", "Speciality", "Technology", "Services", "Location"};
    static final String[] MED = {"medicine_name", "reminder_type", "reminder_time", "schedule", "shape", "color", "food_instruction",
            "instruction", "reminder_status", "dosage", "m_enddate", "broadcast_id", "old_time"};
    static final Map<String, String[]> REQUIRED = new HashMap<>();
    static {
        REQUIRED.put("MakeAppointment", new String[]{"pnm", "mb", "date", "time"});
        REQUIRED.put("AskADoctor", new String[]{"fnm", "mail", "que"});
        REQUIRED.put("Feedback", new String[]{"fnm", "mail", "fidbk"});
        REQUIRED.put("BloodCollectionRequest", new String[]{"pnm", "ph", "vdt"});
    }

    final HttpServer http;
    final JsonObject db;
    final Set<String> names = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final byte[] png;
    int clock = 1, seq = 1000;
    Map<String, String> q;
    String base;

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in listening on " + start(Integer.parseInt(args[0])).url());
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        scan(db);
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, 0x4A90C8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // file names the seed mentions (served as placeholders) and the highest version, the start sync_time
    void scan(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) scan(c);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) scan(c.getValue());
        if (e.isJsonObject() && e.getAsJsonObject().has("v")) clock = Math.max(clock, v(e));
        if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+(\\.\\w+)?")) names.add(e.getAsString());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1), type = "application/json";
        byte[] body = read(ex.getRequestBody()), out = new byte[0];
        int code = 200;
        try {
            if (path.equals(ENDPOINT)) {
                Map<String, String> params = new HashMap<>();
                List<String[]> uploads = new ArrayList<>();
                for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.contains("boundary=")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), params, uploads);
                synchronized (this) {
                    q = params;
                    base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                    out = new Gson().toJson(op(uploads)).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals(SIREN)) {
                out = SIREN_JSON.getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path) || names.contains(name) || names.contains(name.replaceFirst("\\.jpg$", ""))) {
                out = files.containsKey(path) ? files.get(path) : name.endsWith(".pdf") ? PDF.getBytes(StandardCharsets.ISO_8859_1) : png;
                type = URLConnection.guessContentTypeFromName(name) != null ? URLConnection.guessContentTypeFromName(name) : "application/octet-stream";
            } else {
                code = 404;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    // multipart/form-data: text parts join the parameters, file parts become {part name, file name, bytes as ISO-8859-1}
    static void multipart(byte[] body, String boundary, Map<String, String> params, List<String[]> uploads) {
        Pattern field = Pattern.compile("; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = field.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String data = part.substring(h + 4, part.length() - 2);
            if (m.group(3) != null) uploads.add(new String[]{m.group(1), m.group(3), data});
            else params.put(m.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    JsonObject op(List<String[]> uploads) {
        String op = p("op"), uid = p("uid");
        JsonObject user = find("users", "id", uid), c = null, r, item, sd = subdept(p(op.endsWith("Overview") ? "id" : "subid"), p("main"));
        for (JsonElement e : a("consultations"))
            if (s(e, "uhid").equals(p("uhid")) && s(e, "appointment_id").equals(p("appointment_id"))) c = e.getAsJsonObject();
        switch (op) {
            case "createUser":
                return register(null);
            case "RegisterNewUser":
                return register(user);
            case "EmailLogin":
                user = find("users", "email", p("mail"));
                return user == null ? reply("2") : !s(user, "pass").equals(p("pass")) ? reply("0") : login(user);
            case "FacebookLogin":
                user = find("users", "fbid", p("fbid"));
                return user == null ? reply("2") : login(user);
            case "GetUserProfile":
                return user == null ? reply("0") : login(user);
            case "ForgotPassword":
                if (p("mail").isEmpty()) return reply("0");
                if (find("users", "email", p("mail")) == null) return reply("2");
                return record("outbox", "mail");
            case "ResetPassword":
                if (user == null || p("pass").isEmpty()) return reply("0");
                if (!s(user, "pass").equals(p("opass"))) return reply("2");
                user.addProperty("pass", p("pass"));
                return reply("1");
            case "Logout":
                if (user == null) return reply("0");
                user.addProperty("did", "");
                return reply("1");
            case "GetSettings":
                if (uid.isEmpty()) return reply("0");
                r = reply("1");
                r.addProperty("stng", obj("settings").has(uid) ? s(obj("settings"), uid) : "1");
                return r;
            case "SaveSettings":
                if (uid.isEmpty() || p("sid").isEmpty()) return reply("0");
                obj("settings").addProperty(uid, p("sid"));
                return reply("1");
            case "FavouriteDoctor":
            case "UnfavouriteDoctor":
                if (user == null) return reply("0");
                if (find("doctors", "id", p("did")) == null) return reply("2");
                Set<String> fav = new LinkedHashSet<>(Arrays.asList(s(user, "fav").split(",")));
                fav.remove("");
                if (op.startsWith("Fav")) fav.add(p("did"));
                else fav.remove(p("did"));
                user.addProperty("fav", String.join(",", fav));
                return reply("1");

            case "ListAllDepartments":
                JsonArray depts = new JsonArray();
                for (JsonElement e : a("departments")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("img", base + s(d, "img"));
                    d.add("subdept", services(s(d, "Id")));
                    d.addProperty("ttl", "" + d.getAsJsonArray("subdept").size());
                    depts.add(d);
                }
                return list("1", depts);
            case "ListSubDepartments":
                return find("departments", "Id", p("main")) == null ? reply("2") : list("1", services(p("main")));
            case "SubDepartmentOverview":
            case "SubDepartmentTechnology":
            case "SubDepartmentServices":
                JsonObject tech;
                if (sd == null) return reply("2");
                if (op.endsWith("Overview")) {
                    tech = new JsonObject();
                    tech.addProperty("dtil", s(sd, "overview"));
                    tech.addProperty("pic", s(sd, "pic"));
                } else {
                    tech = sd.getAsJsonObject("tech").deepCopy();
                }
                tech.addProperty("nm", s(sd, "Title"));
                tech.addProperty("url", "");
                JsonArray rows = new JsonArray();
                if (op.endsWith("Services")) {
                    for (JsonElement e : sd.getAsJsonArray("services")) {
                        if (p("sid").isEmpty()) rows.add(pick(e, "id", "title", "imgurl", "options"));
                        else if (s(e, "id").equals(p("sid"))) rows = e.getAsJsonObject().getAsJsonArray("detail");
                    }
                    if (!p("sid").isEmpty() && rows.size() == 0) return reply("2");
                } else if (!s(tech, "dtil").isEmpty()) {
                    rows.add(tech);
                }
                return list("1", rows);
            case "ListAllDoctors":
            case "SubDepartmentSpecialist":
                String sub = p("subid"), link = p("main").equals("1") ? "dept" : "clinic";
                if (!sub.isEmpty() && sd == null) return reply("2");
                JsonArray docs = new JsonArray();
                for (JsonElement e : a("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if (sub.isEmpty() || d.getAsJsonArray(link).toString().contains("\"dnm\":\"" + sub + "\"")
                            || d.getAsJsonArray("hod").toString().contains("\"id\":\"" + sub + "\"")) docs.add(doctor(d, user));
                }
                r = list("1", docs);
                r.addProperty("ttl", "" + a("doctors").size());
                return r;
            case "DoctorDetail":
                item = find("doctors", "id", p("id"));
                return list(item == null ? "2" : "1", item == null ? new JsonArray() : one(doctor(item, null)));
            case "ListAllCountries":
                return list("1", a("countries"));
            case "AppInfo":
                return list("1", a("credits"));
            case "PhoneDirectory":
                return list("1", a("phones"));
            case "VirtualTour":
                return list("1", tours());
            case "AboutKDAH":
                r = reply("1");
                r.add("r", db.get("about"));
                return r;
            case "ListHealthTipsNewsEvents":
                JsonObject all = new JsonObject();
                all.add("tips", a("tips"));
                all.add("nws", a("news"));
                all.add("event", a("events"));
                all.addProperty("dlt_tips", deleted("tips", 0));
                all.addProperty("dlt_nws", deleted("news", 0));
                all.addProperty("dlt_event", deleted("events", 0));
                r = reply("1");
                r.addProperty("ttl", "" + (a("tips").size() + a("news").size() + a("events").size()));
                r.add("r", all);
                return r;
            case "HealthTipDetail":
            case "NewsDetail":
            case "EventDetail":
                item = op.startsWith("Health") ? find("tips", "tid", p("tid")) : op.startsWith("News") ? find("news", "id", p("tid")) : find("events", "id", p("id"));
                return list(item == null ? "2" : "1", item == null ? new JsonArray() : one(item));
            case "GetPaymentDataDetail":
                r = reply("1");
                r.addProperty("msg", "");
                r.add("r", db.getAsJsonObject("payment").deepCopy());
                r.getAsJsonObject("r").getAsJsonObject("terms_condition").addProperty("url", base + s(db.getAsJsonObject("payment").getAsJsonObject("terms_condition"), "url"));
                return r;

            case "MakeAppointment":
                if (p("dnm").isEmpty() ? p("dept").isEmpty() : find("doctors", "id", p("dnm")) == null) return reply("0");
                // a known doctor, or a department: recorded like the other requests
            case "AskADoctor":
            case "Feedback":
            case "BloodCollectionRequest":
                return record("requests", REQUIRED.get(op));
            case "SendEmergencyMessage":
                JsonArray to = parse(p("contactlist"));
                if (user == null || to == null || to.size() == 0) return reply("0");
                return record("outbox", "contactlist");
            case "ErrorLog":
                r = record("errors", "log");
                r.add("r", reply(s(r, "m")));
                return r;

            case "SaveOrUpdatesMedicine":
            case "DeleteMedicine":
                String mid = p("mid"), flag = op.startsWith("Delete") ? "delete" : p("flag");
                JsonObject med = null;
                for (JsonElement e : a("medicines")) if (s(e, "mid").equals(mid) && s(e, "uid").equals(uid)) med = e.getAsJsonObject();
                if (uid.isEmpty() || !Arrays.asList("add", "update", "delete").contains(flag)) return reply("0");
                if (med == null && (flag.equals("update") || op.startsWith("Delete"))) return reply("2");
                if (flag.equals("delete")) {
                    a("medicines").remove(med);
                } else {
                    if (med == null) {
                        med = new JsonObject();
                        med.addProperty("mid", mid = "" + ++seq);
                        med.addProperty("uid", uid);
                        a("medicines").add(med);
                    }
                    for (String k : MED) med.addProperty(k, p(k));
                    med.addProperty("midfromserver", mid);
                    med.addProperty("m_online", "1");
                    JsonArray friends = new JsonArray(), alarms = new JsonArray();
                    String[] friend = p("name").split(","), mobiles = p("mobile").split(",");
                    for (int i = 0; i < friend.length && i < mobiles.length; i++)
                        if (!mobiles[i].isEmpty()) friends.add(pair("name", friend[i], "mobile", mobiles[i]));
                    for (String t : p("reminder_time").split(","))
                        if (!t.isEmpty()) alarms.add(pair("alarmtime", t, "alarmactive", p("reminder_status")));
                    med.add("friend_detail", friends);
                    med.add("alarm_detail", alarms);
                }
                r = reply("1");
                r.addProperty("mid", mid);
                r.addProperty("flag", flag);
                r.addProperty("m_enddate", p("m_enddate"));
                return r;
            case "ListAllMedicines":
                return uid.isEmpty() ? reply("0") : list("1", owned("medicines", uid));
            case "ManageEmergencyNumbers":
                JsonArray in = parse(p("contactlist")), old = owned("contacts", uid), now = new JsonArray();
                if (user == null || in == null) return reply("0");
                for (JsonElement e : in) {
                    String eid = "";
                    for (JsonElement o : old)
                        if (s(o, "eid").equals(s(e, "eid")) || s(o, "mobile").equals(s(e, "mobile"))) eid = s(o, "eid");
                    JsonObject n = pair("name", s(e, "name"), "mobile", s(e, "mobile"));
                    n.addProperty("color", s(e, "color"));
                    n.addProperty("eid", eid = eid.isEmpty() ? "" + ++seq : eid);
                    n.addProperty("id", eid);
                    n.addProperty("uid", uid);
                    now.add(n);
                }
                for (JsonElement o : old) a("contacts").remove(o);
                a("contacts").addAll(now);
                return list("1", now);

            case "OnlineConsultation":
            case "ChatOpen":
            case "ChatView":
            case "ChatCheck":
            case "ChatSend":
            case "AddReports":
            case "OnlineConsultationPDF":
                return consultation(op, c, uploads);

            case "SyncData":
                if (!uid.isEmpty() && user == null) return reply("0");
                if (user != null && !p("did").isEmpty()) user.addProperty("did", p("did"));
                int since = num(p("sync_time"));
                JsonObject data = new JsonObject(), part;
                data.addProperty("sync_time", "" + clock);
                data.add("tipsData", feed("tips", since, "data"));
                data.add("nwsData", feed("news", since, "data"));
                data.add("eventdata", feed("events", since, "eventlist"));
                data.add("subdepartmentdata", part = new JsonObject());
                part.addProperty("ttl", "" + a("departments").size());
                part.add("data", syncDepartments(since));
                data.add("docdata", part = feed("doctors", since, "data"));
                part.addProperty("ttl", "" + a("doctors").size());
                part.addProperty("fav", user == null ? "" : s(user, "fav"));
                data.add("phoneDirectoryData", changed("phones", since));
                data.add("creditsData", changed("credits", since));
                data.add("aboutData", v(db.get("about")) > since ? one(db.get("about")) : new JsonArray());
                data.add("VirtualTour", changed("tours", since).size() > 0 ? tours() : new JsonArray());
                data.add("medicineData", part = list("1", owned("medicines", uid)));
                part.add("addMedicine", part.remove("r"));
                part.remove("m");
                data.add("emergency_contacts", part = list("1", owned("contacts", uid)));
                part.add("addEmergency", part.remove("r"));
                part.remove("m");
                r = reply("1");
                r.add("r", data);
                return r;
            default:
                return reply("0");
        }
    }

    JsonObject register(JsonObject user) {
        String email = p("email"), fbid = p("fbid");
        if (email.isEmpty() || (user == null && p("password").isEmpty() && fbid.isEmpty())) return reply("0");
        for (JsonElement e : a("users"))
            if (e != user && (email.equalsIgnoreCase(s(e, "email")) || (!fbid.isEmpty() && fbid.equals(s(e, "fbid"))))) return reply("2");
        if (user == null) {
            a("users").add(user = pair("id", "" + ++seq, "status", "1"));
            user.addProperty("fav", "");
        }
        // on an edit, only an empty password, Facebook id, device id or picture keeps the old value
        for (int i = 0; i < REG.length; i += 2)
            if (!p(REG[i]).isEmpty() || !user.has(REG[i + 1]) || !Arrays.asList("password", "fbid", "did", "img").contains(REG[i]))
                user.addProperty(REG[i + 1], p(REG[i]));
        return reply("1");
    }

    // the LoginResponse of a user; an account whose e-mail is not verified (status "0") gets "3"
    JsonObject login(JsonObject user) {
        if (!s(user, "status").equals("1")) return reply("3");
        if (!p("did").isEmpty()) user.addProperty("did", p("did"));
        JsonObject r = pick(user, PROFILE);
        r.addProperty("m", "1");
        return r;
    }

    JsonObject consultation(String op, JsonObject c, List<String[]> uploads) {
        JsonObject r = reply("1"), msg = new JsonObject();
        if (op.equals("OnlineConsultationPDF")) {
            for (JsonElement e : a("consultations"))
                if (!p("order_id").isEmpty() && (s(e, "order_id").equals(p("order_id")) || s(e, "appointment_id").equals(p("order_id")))) c = e.getAsJsonObject();
            msg.addProperty(c == null ? "message" : "file", c == null ? "No receipt found for this order" : base + s(c, "receipt"));
            r.addProperty("m", c == null ? "0" : "1");
            r.add("r", msg);
            return r;
        }
        String error = c == null ? "No appointment found for this UHID and appointment ID" : "";
        if (c != null && op.equals("ChatSend") && !s(c, "can_chat").equals("1")) error = "Chat is closed for this appointment";
        if (c != null && op.equals("AddReports") && c.get("allow_upload_reports").getAsInt() != 1) error = "Reports can no longer be uploaded";
        if (c != null && uploads.isEmpty() && (op.equals("AddReports") || p("message_type").equals("Image"))) error = "No file received";
        if (c != null && op.equals("ChatSend") && uploads.isEmpty() && p("message").trim().isEmpty()) error = "Empty message";
        msg.addProperty("message", error);
        if (!error.isEmpty()) {
            r.addProperty("m", "0");
            r.addProperty("message", error);
            r.add("r", op.equals("ChatSend") ? new JsonArray() : msg);
            return r;
        }
        JsonArray chat = c.getAsJsonArray("chat"), since = new JsonArray();
        switch (op) {
            case "OnlineConsultation":
                r.add("r", c = c.deepCopy());
                c.remove("chat");
                for (JsonElement e : chat) if (!s(e, "doctor_id").isEmpty() && num(s(e, "id")) > num(s(c, "seen"))) since.add(e);
                c.addProperty("unread_message_count", since.size());
                return r;
            case "ChatOpen":
                c.addProperty("is_chat_open", 1);
                return r;
            case "AddReports":
                for (String[] f : uploads) c.getAsJsonArray("reports").add(store(f));
                msg.addProperty("message", uploads.size() + " report(s) uploaded");
                r.add("r", msg);
                return r;
            case "ChatSend":
                msg = pair("id", "" + ++seq, "doctor_id", "");
                msg.addProperty("message_type", p("message_type"));
                msg.addProperty("message", uploads.isEmpty() ? p("message") : store(uploads.get(0)));
                msg.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                chat.add(msg);
                r.addProperty("message", "Message sent");
                r.add("r", one(msg));
                return r;
            default: // ChatView, ChatCheck: the header and the messages after last_chat_id
                for (JsonElement e : chat) if (num(s(e, "id")) > num(p("last_chat_id"))) since.add(e);
                if (since.size() > 0) c.addProperty("seen", s(since.get(since.size() - 1), "id"));
                JsonObject head = pick(c, "can_chat", "id", "appointment_id", "appointment_date", "appointment_time", "doctor_name", "package_name", "patient_name", "uhid");
                head.addProperty("doctor_image", base + s(c, "doctor_image"));
                head.add("chat", since);
                r.addProperty("message", "");
                r.add("r", head);
                return r;
        }
    }

    String store(String[] upload) {
        String path = "/uploads/" + ++seq + "_" + upload[1].replaceAll("[^\\w.-]", "_");
        files.put(path, upload[2].getBytes(StandardCharsets.ISO_8859_1));
        return base + path.substring(1);
    }

    JsonObject record(String kind, String... required) {
        for (String k : required) if (p(k).trim().isEmpty()) return reply("0");
        JsonObject row = new Gson().toJsonTree(q).getAsJsonObject();
        row.addProperty("time", new Date().toString());
        a(kind).add(row);
        return reply("1");
    }

    // the sub-departments of a main department, in the Services shape
    JsonArray services(String main) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a("subdepts")) if (s(e, "Mid").equals(main)) r.add(pick(e, SUB));
        return r;
    }

    JsonObject subdept(String id, String main) {
        for (JsonElement e : a("subdepts")) if (s(e, "Id").equals(id) && s(e, "Mid").equals(main)) return e.getAsJsonObject();
        return null;
    }

    JsonObject doctor(JsonObject d, JsonObject user) {
        d = d.deepCopy();
        d.addProperty("fvrt", user != null && Arrays.asList(s(user, "fav").split(",")).contains(s(d, "id")) ? "1" : "0");
        return d;
    }

    JsonArray tours() {
        JsonArray r = new JsonArray();
        for (JsonElement e : a("tours")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            for (JsonElement l : t.getAsJsonArray("lnk")) l.getAsJsonObject().addProperty("lnk", base + s(l, "lnk"));
            r.add(t);
        }
        return r;
    }

    // the department part of SyncData: departments with changed or deleted sub-departments, in the nested sync shape
    JsonArray syncDepartments(int since) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a("departments")) {
            String main = s(e, "Id");
            JsonObject d = pick(e, "dnm", "als");
            JsonArray subdept = new JsonArray(), serv = new JsonArray(), tech = new JsonArray();
            for (JsonElement sub : a("subdepts")) {
                if (!s(sub, "Mid").equals(main) || v(sub) <= since) continue;
                JsonObject o = pick(sub, SUB), cd = pair("id", s(sub, "Id"), "MId", main), t = new JsonObject();
                o.add("MId", o.remove("Mid"));
                o.addProperty("dtl", s(sub, "overview"));
                o.addProperty("als", s(e, "als"));
                subdept.add(o);
                JsonArray cdetail = new JsonArray(), tdetail = new JsonArray();
                for (JsonElement sv : sub.getAsJsonObject().getAsJsonArray("services")) {
                    JsonObject x = pair("Id", s(sv, "id"), "MId", main);
                    x.addProperty("Name", s(sv, "title"));
                    x.addProperty("Photo", s(sv, "imgurl"));
                    x.add("arrayListServices", sv.getAsJsonObject().get("detail"));
                    cdetail.add(x);
                }
                cd.add("Cdetail", cdetail);
                serv.add(cd);
                JsonObject tx = sub.getAsJsonObject().getAsJsonObject("tech");
                if (!s(tx, "dtil").isEmpty()) {
                    JsonObject x = pair("CId", s(sub, "Id"), "MId", main);
                    x.addProperty("dtl", s(tx, "dtil"));
                    x.addProperty("Photo", s(tx, "pic"));
                    tdetail.add(x);
                }
                t.add("Tdetail", tdetail);
                tech.add(t);
            }
            String dlt = "";
            for (JsonElement x : a("deleted")) if (s(x, "kind").equals("subdepts") && s(x, "Mid").equals(main) && v(x) > since) dlt += (dlt.isEmpty() ? "" : ",") + s(x, "id");
            if (subdept.size() == 0 && dlt.isEmpty() && v(e) <= since) continue;
            d.addProperty("id", main);
            d.addProperty("img", base + s(e, "img"));
            d.addProperty("ttl", "" + services(main).size());
            d.add("subdept", subdept);
            d.add("serv_subdept", serv);
            d.add("tech_subdept", tech);
            d.addProperty("subdept_dlt", dlt);
            r.add(d);
        }
        return r;
    }

    JsonObject feed(String kind, int since, String listKey) {
        JsonObject r = new JsonObject();
        r.addProperty("deleteids", deleted(kind, since));
        r.add(listKey, changed(kind, since));
        return r;
    }

    String deleted(String kind, int since) {
        List<String> ids = new ArrayList<>();
        for (JsonElement x : a("deleted")) if (s(x, "kind").equals(kind) && v(x) > since) ids.add(s(x, "id"));
        return String.join(",", ids);
    }

    JsonArray changed(String kind, int since) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a(kind)) if (v(e) > since) r.add(e);
        return r;
    }

    JsonArray owned(String kind, String uid) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a(kind)) if (!uid.isEmpty() && s(e, "uid").equals(uid)) r.add(e);
        return r;
    }

    JsonObject find(String kind, String key, String value) {
        for (JsonElement e : a(kind)) if (!value.isEmpty() && s(e, key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    JsonArray a(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    JsonObject obj(String key) {
        if (!db.has(key)) db.add(key, new JsonObject());
        return db.getAsJsonObject(key);
    }

    String p(String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    static JsonArray parse(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject list(String m, JsonArray rows) {
        JsonObject r = reply(m);
        r.addProperty("ttl", "" + rows.size());
        r.add("r", rows);
        return r;
    }

    static JsonObject reply(String m) {
        JsonObject r = new JsonObject();
        r.addProperty("m", m);
        return r;
    }

    static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject r = new JsonObject();
        r.addProperty(k1, v1);
        r.addProperty(k2, v2);
        return r;
    }

    static JsonObject pick(JsonElement e, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (e.getAsJsonObject().has(k)) r.add(k, e.getAsJsonObject().get(k));
        return r;
    }

    static JsonArray one(JsonElement e) {
        JsonArray r = new JsonArray();
        r.add(e);
        return r;
    }

    static String s(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int v(JsonElement e) {
        return e.getAsJsonObject().has("v") ? e.getAsJsonObject().get("v").getAsInt() : 1;
    }

    static int num(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }
}
