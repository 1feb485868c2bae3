// Stand-in for the attendance SOAP service (http://<server>/android.asmx) that the app calls.
// Accounts come from a text file beside it (accounts.txt); what the calls send is kept in memory.
// Start: java stubs/server/soap/AttendanceServer.java <port> stubs/server/accounts.txt

package soap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class AttendanceServer {

    static final String NAMESPACE = "http://tempuri.org/";
    private static final DateTimeFormatter PUNCH_TIME = DateTimeFormatter.ofPattern("M/d/yyyy H:mm", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DAY_OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);

    /** A user of a login (a company's account), from the data file. */
    public static class User {
        public final String login, name, password, displayName;
        public final LocalTime shiftStart;

        User(String login, String name, String password, String displayName, LocalTime shiftStart) {
            this.login = login;
            this.name = name;
            this.password = password;
            this.displayName = displayName;
            this.shiftStart = shiftStart;
        }
    }

    /** One attendance mark. */
    public static class Punch {
        public final String login, user, lat, lon, address, photo, imei, remark;
        public final LocalDateTime time;

        Punch(String login, String user, LocalDateTime time, String lat, String lon, String address,
              String photo, String imei, String remark) {
            this.login = login;
            this.user = user;
            this.time = time;
            this.lat = lat;
            this.lon = lon;
            this.address = address;
            this.photo = photo;
            this.imei = imei;
            this.remark = remark;
        }
    }

    /** One reported location of a tracked user; time is the text the app sent. */
    public static class GpsPoint {
        public final String login, user, empcode, lat, lon, time;

        GpsPoint(String login, String user, String empcode, String lat, String lon, String time) {
            this.login = login;
            this.user = user;
            this.empcode = empcode;
            this.lat = lat;
            this.lon = lon;
            this.time = time;
        }
    }

    /** A branch of a company; all but its login, company and name change with update_Branch. */
    public static class Branch {
        public final String login, company, name;
        public volatile String address, lat, lon, area;

        Branch(String login, String company, String name, String address, String lat, String lon, String area) {
            this.login = login;
            this.company = company;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            this.area = area;
        }
    }

    /** A caller's error: answered with a soap:Client fault. */
    static class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fault(String message) {
            super(message);
        }
    }

    private final Map<String, Map<String, User>> users = new LinkedHashMap<>();
    private final Map<String, List<String>> companies = new LinkedHashMap<>();
    private final List<Punch> punches = new ArrayList<>();
    private final Map<String, String> gpsStatus = new HashMap<>();
    private final List<GpsPoint> gpsPoints = new ArrayList<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final List<Branch> branches = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public static AttendanceServer start(int port, Path dataFile) throws IOException {
        AttendanceServer s = new AttendanceServer();
        s.load(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(port), 0);
        s.server.createContext("/android.asmx", s::handle);
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java AttendanceServer.java <port, 0 for a free one> <accounts file>");
            System.exit(2);
        }
        AttendanceServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Attendance SOAP service on port " + s.port() + " at /android.asmx");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void load(Path dataFile) throws IOException {
        int number = 0;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            number++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
            }
            if (f[0].equals("company") && f.length == 3) {
                companies.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]);
            } else if (f[0].equals("user") && f.length == 6) {
                users.computeIfAbsent(f[1], k -> new LinkedHashMap<>())
                        .put(f[2], new User(f[1], f[2], f[3], f[4], LocalTime.parse(f[5], CLOCK)));
            } else {
                throw new IOException(dataFile + ":" + number + ": not a company or user line: " + line);
            }
        }
    }

    // ---- what was recorded, for tests ----

    public synchronized List<Punch> punches() {
        return new ArrayList<>(punches);
    }

    /** "1" (on), "0" (off) or null when never sent. */
    public synchronized String gpsStatus(String login, String empcode) {
        return gpsStatus.get(login + "/" + empcode);
    }

    public synchronized List<GpsPoint> gpsPoints() {
        return new ArrayList<>(gpsPoints);
    }

    public synchronized String deviceToken(String login, String user) {
        return deviceTokens.get(login + "/" + user);
    }

    public synchronized List<Branch> branches(String login, String company) {
        List<Branch> found = new ArrayList<>();
        for (Branch b : branches) {
            if (b.login.equals(login) && b.company.equals(company)) {
                found.add(b);
            }
        }
        return found;
    }

    /** Records a punch as if the user had marked attendance at that time. */
    public synchronized void punch(String login, String user, LocalDateTime at, String lat, String lon, String address) {
        User u = user(login, user);
        punches.add(new Punch(u.login, u.name, at, lat, lon, address, "", "", ""));
    }

    // ---- the SOAP calls ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Element call = readCall(exchange.getRequestBody());
            String method = call.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action != null && !action.replace("\"", "").trim().equals(NAMESPACE + method)) {
                throw new Fault("SOAPAction " + action + " does not name the method " + method);
            }
            Map<String, String> params = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\">"
                    + result(method, answer(method, params)) + "</" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            String code = e instanceof Fault || e instanceof SAXException ? "soap:Client" : "soap:Server";
            body = "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The method element: the first element inside the envelope's Body. */
    private static Element readCall(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && "Body".equals(n.getLocalName())) {
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c.getNodeType() == Node.ELEMENT_NODE) {
                        return (Element) c;
                    }
                }
            }
        }
        throw new Fault("No method in the SOAP Body");
    }

    /** Text is written as the result's content, a list as its string elements. */
    @SuppressWarnings("unchecked")
    private static String result(String method, Object value) {
        StringBuilder sb = new StringBuilder("<" + method + "Result>");
        if (value instanceof String) {
            sb.append(escape((String) value));
        } else {
            for (String s : (List<String>) value) {
                sb.append("<string>").append(escape(s)).append("</string>");
            }
        }
        return sb.append("</").append(method).append("Result>").toString();
    }

    private synchronized Object answer(String method, Map<String, String> p) {
        String login = p.getOrDefault("loginname", "");
        switch (method) {
            case "AttendanceCount":
                return attendanceCount(checkPassword(p));
            case "RegisterAdminforNotification":
                user(login, p.getOrDefault("username", ""));
                deviceTokens.put(login + "/" + p.get("username"), p.getOrDefault("DeviceToken", ""));
                return "Done";
            case "MarkGpsAttendancewithPhoto":
            case "MarkGpsAttendancewithPhotonew": {
                User u = checkPassword(p);
                String address = p.getOrDefault("temp1", "");
                punches.add(new Punch(u.login, u.name, punchTime(p.getOrDefault("temp2", "")),
                        p.getOrDefault("lan", ""), p.getOrDefault("log", ""), address,
                        p.getOrDefault("Photo", ""), p.getOrDefault("Imei", ""), p.getOrDefault("remark1", "")));
                return Collections.singletonList(address);
            }
            case "UpdateActiveGps": {
                String status = p.getOrDefault("status", "");
                user(login, p.getOrDefault("username", ""));
                User emp = user(login, p.getOrDefault("empcode", ""));
                if (!status.equals("1") && !status.equals("0")) {
                    throw new Fault("status must be 1 (on) or 0 (off), not " + status);
                }
                gpsStatus.put(login + "/" + emp.name, status);
                return "Update Done";
            }
            case "UpdateGpsLocation": {
                User u = user(login, p.getOrDefault("username", ""));
                User emp = user(login, p.getOrDefault("empcode", ""));
                gpsPoints.add(new GpsPoint(login, u.name, emp.name, p.getOrDefault("lat", ""),
                        p.getOrDefault("log", ""), p.getOrDefault("temp2", "")));
                return "Update Done";
            }
            case "MonthlyAttendance":
                return monthlyAttendance(user(login, p.getOrDefault("username", "")), day(p.getOrDefault("Date1", "")));
            case "Employee_MonthlyAttendance":
                return dailyAttendance(user(login, p.getOrDefault("username", "")), day(p.getOrDefault("Date1", "")));
            case "Select_All_Company": {
                user(login, p.getOrDefault("username", ""));
                List<String> names = companies.getOrDefault(login, Collections.<String>emptyList());
                List<String> answer = new ArrayList<>();
                answer.add(String.valueOf(names.size()));
                answer.addAll(names);
                return answer;
            }
            case "Insert_Branch":
                user(login, p.getOrDefault("username", ""));
                return Collections.singletonList(insertBranch(login, p));
            case "update_Branch":
                user(login, p.getOrDefault("username", ""));
                return Collections.singletonList(updateBranch(login, p));
            default:
                throw new Fault("Unknown method " + method);
        }
    }

    private User user(String login, String name) {
        Map<String, User> ofLogin = users.get(login);
        if (ofLogin == null) {
            throw new Fault("Unknown login " + login);
        }
        User u = ofLogin.get(name);
        if (u == null) {
            throw new Fault("Unknown user " + name + " of login " + login);
        }
        return u;
    }

    private User checkPassword(Map<String, String> p) {
        User u = user(p.getOrDefault("loginname", ""), p.getOrDefault("username", ""));
        if (!u.password.equals(p.get("pwd"))) {
            throw new Fault("Wrong password for user " + u.name);
        }
        return u;
    }

    private static LocalDateTime punchTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), PUNCH_TIME);
        } catch (DateTimeParseException e) {
            throw new Fault("temp2 is not a date-time MM/dd/yyyy HH:mm: " + text);
        }
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Fault("Date1 is not a date dd/MM/yyyy: " + text);
        }
    }

    /** The user's punches of that day, earliest first. */
    private List<Punch> punchesOn(User u, LocalDate day) {
        List<Punch> found = new ArrayList<>();
        for (Punch p : punches) {
            if (p.login.equals(u.login) && p.user.equals(u.name) && p.time.toLocalDate().equals(day)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((Punch p) -> p.time));
        return found;
    }

    private static boolean late(User u, Punch first) {
        return first.time.toLocalTime().truncatedTo(ChronoUnit.MINUTES).isAfter(u.shiftStart);
    }

    private List<String> attendanceCount(User caller) {
        LocalDate today = LocalDate.now();
        int present = 0, late = 0;
        Map<String, User> all = users.get(caller.login);
        for (User u : all.values()) {
            List<Punch> day = punchesOn(u, today);
            if (!day.isEmpty()) {
                present++;
                if (late(u, day.get(0))) {
                    late++;
                }
            }
        }
        return Arrays.asList(String.valueOf(present), String.valueOf(all.size() - present),
                String.valueOf(all.size()), String.valueOf(late));
    }

    /** The days of the month of that date, up to today. */
    private static List<LocalDate> daysSoFar(LocalDate anyDay) {
        LocalDate today = LocalDate.now();
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = anyDay.withDayOfMonth(1); d.getMonth() == anyDay.getMonth() && !d.isAfter(today); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    private String monthlyAttendance(User u, LocalDate month) {
        int present = 0, absent = 0, weeklyOff = 0;
        for (LocalDate d : daysSoFar(month)) {
            if (!punchesOn(u, d).isEmpty()) {
                present++;
            } else if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                weeklyOff++;
            } else {
                absent++;
            }
        }
        return "<NewDataSet><alex>" + field("EmpCode", u.name) + field("EmployeeName", u.displayName)
                + field("In1", String.valueOf(present)) + field("Out1", String.valueOf(absent))
                + field("Status", String.valueOf(weeklyOff)) + field("HoursWorks", "0") + "</alex></NewDataSet>";
    }

    private String dailyAttendance(User u, LocalDate month) {
        StringBuilder sb = new StringBuilder("<NewDataSet>");
        for (LocalDate d : daysSoFar(month)) {
            List<Punch> day = punchesOn(u, d);
            String status = !day.isEmpty() ? "P" : d.getDayOfWeek() == DayOfWeek.SUNDAY ? "WO" : "A";
            String in = "", out = "", late = "", worked = "";
            if (!day.isEmpty()) {
                LocalTime first = day.get(0).time.toLocalTime(), last = day.get(day.size() - 1).time.toLocalTime();
                in = first.format(CLOCK);
                out = last.format(CLOCK);
                late = late(u, day.get(0)) ? "Late" : "";
                long minutes = ChronoUnit.MINUTES.between(first.truncatedTo(ChronoUnit.MINUTES), last.truncatedTo(ChronoUnit.MINUTES));
                worked = String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
            }
            sb.append("<alex>").append(field("DateOFFICE", d.format(DAY_OUT))).append(field("status", status))
                    .append(field("intime", in)).append(field("Outtime", out)).append(field("Status", late))
                    .append(field("HoursWorked", worked)).append("</alex>");
        }
        return sb.append("</NewDataSet>").toString();
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private Branch branch(String login, String name) {
        for (Branch b : branches) {
            if (b.login.equals(login) && b.name.equalsIgnoreCase(name.trim())) {
                return b;
            }
        }
        return null;
    }

    private String insertBranch(String login, Map<String, String> p) {
        String company = p.getOrDefault("CompanyNAme", "").trim(), name = p.getOrDefault("BranchName", "").trim();
        if (!companies.getOrDefault(login, Collections.<String>emptyList()).contains(company)) {
            return "Company " + company + " not found";
        }
        if (name.isEmpty()) {
            return "Branch name is empty";
        }
        if (branch(login, name) != null) {
            return "Branch " + name + " already exists";
        }
        branches.add(new Branch(login, company, name, p.getOrDefault("BranchAddress", ""), p.getOrDefault("lat", ""),
                p.getOrDefault("log", ""), p.getOrDefault("Arera", "")));
        return "Branch " + name + " saved";
    }

    private String updateBranch(String login, Map<String, String> p) {
        String name = p.getOrDefault("BranchName", "");
        Branch b = branch(login, name);
        if (b == null) {
            return "Branch " + name.trim() + " not found";
        }
        b.address = p.getOrDefault("BranchAddress", "");
        b.lat = p.getOrDefault("lat", "");
        b.lon = p.getOrDefault("log", "");
        b.area = p.getOrDefault("Arera", "");
        return "Branch " + b.name + " updated";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
