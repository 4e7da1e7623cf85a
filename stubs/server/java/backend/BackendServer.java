/*
 * Stand-in for the app's web service (the .../cricket/ URLs in strings.xml), which can't be had
 * here. Written from what the app's callers send and read. State is kept in memory and starts
 * from stubs/server/data.json; SMS and mail can't be sent, so each message is appended to an
 * outbox file and logged instead.
 */
package backend;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the app's JSON calls from one in-memory JSONObject: serve strips the /cricket/ prefix,
 * hands back stored files under photos/ directly, and otherwise parses the form body, reads the
 * request JSON from the input parameter, moves any image upload into the photos folder and lets
 * handle choose a method by path. Unknown paths give 404 and parse failures give 400. Handlers run
 * under the instance lock. New ids are the highest stored id plus one. OTPs and new passwords go
 * through send, which records them for lastMessageTo. reset reparses the data file's text, and the
 * public readers return copies made by reparsing.
 */
public class BackendServer extends NanoHTTPD {

    private static final String[] TOURNAMENT_KEYS = {"user_id", "tournament_name", "from_date",
            "to_date", "entrance_fees", "balltype", "address", "city_area", "phone_number",
            "description", "first_prize", "second_prize", "third_prize", "status", "latitude",
            "longitude", "man_of_match", "best_batsman", "best_bowler", "best_fielder",
            "best_allrounder", "overs"};
    private static final String[] WEEKEND_KEYS = {"user_id", "match_date", "match_time", "balltype",
            "description", "winner", "address", "city_area", "phone_number", "team_name", "status",
            "latitude", "longitude", "overs"};
    private static final String[] PROFILE_KEYS = {"playername", "age", "teamname", "address",
            "city_area", "phone_number", "skills", "speciality", "speciality_type", "status"};

    private static BackendServer started;

    private final String data;
    private final Path outbox;
    private final Path photos;
    private final List<String[]> sent = new ArrayList<>();
    private final Random random = new Random();
    private JSONObject db;
    private int uploads;

    public BackendServer(int port, Path dataFile, Path outbox, Path photos) throws IOException, JSONException {
        super("127.0.0.1", port);
        this.data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        this.outbox = outbox;
        this.photos = photos;
        reset();
    }

    /** Starts the server once per JVM on 127.0.0.1:8089, run from the project root. */
    public static synchronized BackendServer ensureStarted() {
        if (started == null) {
            started = startOn(8089);
        }
        return started;
    }

    public static void main(String[] args) throws InterruptedException {
        startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Thread.currentThread().join();
    }

    private static BackendServer startOn(int port) {
        try {
            BackendServer server = new BackendServer(port, Paths.get("stubs/server/data.json"),
                    Paths.get("target/outbox.txt"), Paths.get("target/photos"));
            server.start(SOCKET_READ_TIMEOUT, true);
            System.out.println("backend: listening on http://127.0.0.1:" + port + "/cricket/");
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops every change and goes back to the data file. */
    public synchronized void reset() throws JSONException {
        db = new JSONObject(data);
    }

    /** The newest message sent to that phone number or mail, or null. */
    public synchronized String lastMessageTo(String to) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(to)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }

    public synchronized JSONObject user(String email) throws JSONException {
        JSONObject u = userBy("email_id", email);
        return u == null ? null : new JSONObject(u.toString());
    }

    public synchronized JSONArray tournaments() throws JSONException {
        return new JSONArray(db.getJSONArray("tournaments").toString());
    }

    public synchronized JSONArray weekends() throws JSONException {
        return new JSONArray(db.getJSONArray("weekends").toString());
    }

    public synchronized JSONArray devices() throws JSONException {
        return new JSONArray(db.getJSONArray("devices").toString());
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri().replaceFirst("^/cricket/", "");
        try {
            if (path.startsWith("photos/")) {
                File file = photos.resolve(new File(path.substring(7)).getName()).toFile();
                if (!file.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                }
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            }
            Map<String, String> files = new HashMap<>();
            // A body's text is read as UTF-8 whatever charset the request names, as a PHP server
            // takes its bytes as they come.
            session.getHeaders().computeIfPresent("content-type",
                    (name, type) -> type.replaceAll(";\\s*charset=[^;]*", "") + "; charset=UTF-8");
            session.parseBody(files);
            List<String> input = session.getParameters().get("input");
            JSONObject in = new JSONObject(input == null || input.get(0).isEmpty() ? "{}" : input.get(0));
            String upload = files.containsKey("image")
                    ? store(files.get("image"), session.getParameters().get("image").get(0)) : null;
            JSONObject out = handle(path, in, upload);
            if (out == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
            System.out.println("backend: " + path + " " + in + " -> " + out);
            return newFixedLengthResponse(Response.Status.OK, "application/json", out.toString());
        } catch (IOException | ResponseException | JSONException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }

    private JSONObject handle(String path, JSONObject in, String upload) throws IOException, JSONException {
        switch (path) {
            case "login": return login(in);
            case "signup": return signUp(in, upload);
            case "verify_otp": return verifyOtp(in);
            case "send_mobile_number": return sendMobileNumber(in);
            case "forgot_password": return forgotPassword(in);
            case "reset_password": return resetPassword(in);
            case "player_form": return playerForm(in, upload);
            case "player_otp": return playerOtp(in);
            case "tournament_form": return tournamentForm(in, upload);
            case "weekend_form": return weekendForm(in);
            case "all_matches": return allMatches();
            case "delete_tournament": return delete(in, "tournaments", "tournament_id");
            case "delete_weekend": return delete(in, "weekends", "weekend_id");
            case "device": return device(in);
            case "update_status": return updateStatus(in);
            default: return null;
        }
    }

    private JSONObject login(JSONObject in) throws JSONException {
        JSONObject u = userBy("email_id", in.optString("email_id"));
        if (u == null) {
            return reply("message", "Data doesn't exists in the database");
        } else if (!u.getString("password").equals(in.optString("password"))) {
            return reply("message", "you are not an valid user");
        } else if (!u.getBoolean("verified")) {
            return reply("message", "phone not Verified").put("user_id", u.getString("user_id"));
        }
        return loggedIn(reply("message", "success you are authendicated"), u);
    }

    private JSONObject signUp(JSONObject in, String upload) throws IOException, JSONException {
        if (userBy("email_id", in.optString("email_id")) != null) {
            return reply("Message", "Email id already exists,please try with different email");
        }
        JSONObject u = new JSONObject().put("user_id", nextId("users", "user_id"))
                .put("verified", false).put("profpic", upload == null ? "" : upload);
        for (String key : new String[] {"first_name", "last_name", "email_id", "mobile_number", "password"}) {
            u.put(key, in.optString(key));
        }
        db.getJSONArray("users").put(u);
        sendOtp(u, u.getString("mobile_number"));
        return reply("Message", "Waiting for OTP").put("user_id", u.getString("user_id"))
                .put("username", username(u)).put("profpic", u.getString("profpic"));
    }

    private JSONObject verifyOtp(JSONObject in) throws JSONException {
        if (missing(in, "user_id", "otp")) {
            return reply("message", "Please Enter all values");
        }
        JSONObject u = userBy("user_id", in.optString("user_id"));
        if (!otpMatches(u, in)) {
            return reply("message", "failure");
        }
        return loggedIn(reply("message", "success"), u);
    }

    private JSONObject sendMobileNumber(JSONObject in) throws IOException, JSONException {
        if (missing(in, "user_id", "mobile_number")) {
            return reply("message", "Please Enter all Values");
        }
        JSONObject u = userBy("user_id", in.optString("user_id"));
        if (u == null || !u.getString("mobile_number").equals(in.optString("mobile_number"))) {
            return reply("message", "Please enter the registered mobile number");
        }
        sendOtp(u, u.getString("mobile_number"));
        return reply("message", "OTP sent to your mobile number");
    }

    private JSONObject forgotPassword(JSONObject in) throws IOException, JSONException {
        if (missing(in, "email_id")) {
            return reply("message", "enter all the values");
        }
        JSONObject u = userBy("email_id", in.optString("email_id"));
        if (u == null) {
            return reply("message", "Email id doesn't exists,please enter registered Email id");
        }
        String password = Long.toString(Math.abs(random.nextLong()) % 2821109907456L, 36);
        u.put("password", password);
        send(u.getString("email_id"), "Your new password is " + password);
        return reply("message", "password sent successfully to your mail id");
    }

    private JSONObject resetPassword(JSONObject in) throws JSONException {
        if (missing(in, "user_id", "old_password", "new_password", "confirm_password")) {
            return reply("message", "Please Enter all values");
        } else if (!in.getString("new_password").equals(in.getString("confirm_password"))) {
            return reply("message", "Password mismatch");
        }
        JSONObject u = userBy("user_id", in.getString("user_id"));
        if (u == null || !u.getString("password").equals(in.getString("old_password"))) {
            return reply("message", "please enter valid old password");
        }
        u.put("password", in.getString("new_password"));
        return reply("message", "password reset successfully");
    }

    /** Saves the profile, unless its phone number is not the user's verified one: then an OTP goes to it. */
    private JSONObject playerForm(JSONObject in, String upload) throws IOException, JSONException {
        JSONObject u = userBy("user_id", in.optString("user_id"));
        if (u == null || missing(in, "playername", "age", "teamname", "address", "city_area", "phone_number")) {
            return reply("Message", "Please Enter all Values");
        }
        JSONObject profile = profile(in, upload);
        String phone = profile.getString("phone_number");
        if (!u.getBoolean("verified") || !phone.equals(u.getString("mobile_number"))) {
            sendOtp(u, phone);
            return profile.put("Message", "waiting for the otp");
        }
        return save(u, profile).put("Message", "success");
    }

    private JSONObject playerOtp(JSONObject in) throws JSONException {
        if (missing(in, "user_id", "otp")) {
            return reply("message", "Please Enter all values");
        }
        JSONObject u = userBy("user_id", in.optString("user_id"));
        if (!otpMatches(u, in)) {
            return reply("message", "failure");
        }
        save(u, profile(in, null));
        return loggedIn(reply("message", "success"), u);
    }

    private JSONObject tournamentForm(JSONObject in, String upload) throws JSONException {
        if (missing(in, "user_id", "tournament_name", "from_date", "to_date", "entrance_fees", "overs",
                "address", "city_area", "phone_number", "description", "first_prize", "second_prize")) {
            return reply("Message", "Please Enter all Values");
        }
        JSONObject match = copy(in, TOURNAMENT_KEYS).put("tournament_id", nextId("tournaments", "tournament_id"))
                .put("rules_regulations", in.optString("rules"))
                .put("balltype_speciality", in.optString("ball_special"))
                .put("banner", upload == null ? "" : upload).put("reason", "");
        db.getJSONArray("tournaments").put(match);
        return reply("Message", "Tournament match registered successfully");
    }

    private JSONObject weekendForm(JSONObject in) throws JSONException {
        if (missing(in, "user_id", "team_name", "match_date", "match_time", "overs", "address",
                "city_area", "phone_number", "description", "winner")) {
            return reply("Message", "Please Enter all Values");
        }
        JSONObject match = copy(in, WEEKEND_KEYS).put("weekend_id", nextId("weekends", "weekend_id"))
                .put("ball_speciality", in.optString("balltype_special")).put("reason", "");
        db.getJSONArray("weekends").put(match);
        return reply("Message", "Weekend match registered successfully");
    }

    /** Approved ("1") and cancelled ("2") matches, every player profile and the grounds. */
    private JSONObject allMatches() throws JSONException {
        JSONArray tournaments = new JSONArray();
        JSONArray weekends = new JSONArray();
        JSONArray players = new JSONArray();
        for (JSONObject t : rows("tournaments")) {
            if (listed(t)) {
                JSONObject owner = userBy("user_id", t.getString("user_id"));
                tournaments.put(new JSONObject(t.toString()).put("username", username(owner))
                        .put("profpic", owner == null ? "" : owner.getString("profpic")));
            }
        }
        for (JSONObject w : rows("weekends")) {
            if (listed(w)) {
                JSONObject owner = userBy("user_id", w.getString("user_id"));
                weekends.put(new JSONObject(w.toString()).put("username", username(owner))
                        .put("profipic", owner == null ? "" : owner.getString("profpic")));
            }
        }
        for (JSONObject u : rows("users")) {
            JSONObject p = u.optJSONObject("player");
            if (p != null) {
                players.put(new JSONObject(p.toString()).put("user_id", u.getString("user_id"))
                        .put("profipic", p.getString("image")));
            }
        }
        JSONObject cricket = new JSONObject().put("tournament_list_display", tournaments)
                .put("weekend_match_display", weekends).put("player_list_display", players)
                .put("ground_list", new JSONArray(db.getJSONArray("grounds").toString()));
        return new JSONObject().put("cricket", cricket);
    }

    private JSONObject delete(JSONObject in, String table, String idKey) throws JSONException {
        if (missing(in, "status", "reason", "user_id", idKey)) {
            return reply("message", "Please Enter all values");
        }
        for (JSONObject match : rows(table)) {
            if (match.getString(idKey).equals(in.getString(idKey))
                    && match.getString("user_id").equals(in.getString("user_id"))) {
                match.put("status", in.getString("status")).put("reason", in.getString("reason"));
                return reply("message", "deleted successfully");
            }
        }
        return reply("message", "no such match of this user");
    }

    private JSONObject device(JSONObject in) throws JSONException {
        JSONObject d = deviceFor(in).put("device", in.optString("device"));
        return reply("Message", "Successfully added!").put("status", d.getString("status"))
                .put("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
    }

    private JSONObject updateStatus(JSONObject in) throws JSONException {
        JSONObject d = deviceFor(in).put("status", in.optString("status"));
        return new JSONObject().put("status", d.getString("status"));
    }

    /** The stored device with that device_id, added with notifications off if new, holding the sent token. */
    private JSONObject deviceFor(JSONObject in) throws JSONException {
        JSONObject d = rowBy("devices", "device_id", in.optString("device_id"));
        if (d == null) {
            d = new JSONObject().put("device_id", in.optString("device_id")).put("status", "false");
            db.getJSONArray("devices").put(d);
        }
        return d.put("device_token", in.optString("device_token"));
    }

    private JSONObject loggedIn(JSONObject out, JSONObject u) throws JSONException {
        JSONObject p = u.optJSONObject("player");
        out.put("user_id", u.getString("user_id")).put("username", username(u)).put("profpic", u.getString("profpic"));
        for (String key : PROFILE_KEYS) {
            out.put(key.equals("speciality_type") ? "special_type" : key, p == null ? "" : p.getString(key));
        }
        return out.put("image", p == null ? "" : p.getString("image"));
    }

    private JSONObject profile(JSONObject in, String upload) throws JSONException {
        return copy(in, PROFILE_KEYS).put("image", upload != null ? upload : in.optString("image"));
    }

    /** Stores the profile, keeping the user's player_id, and returns it; its image becomes the user's picture. */
    private JSONObject save(JSONObject u, JSONObject profile) throws JSONException {
        if (!profile.getString("image").isEmpty()) {
            u.put("profpic", profile.getString("image"));
        }
        JSONObject old = u.optJSONObject("player");
        int id = 0;
        for (JSONObject other : rows("users")) {
            JSONObject p = other.optJSONObject("player");
            id = Math.max(id, p == null ? 0 : p.getInt("player_id"));
        }
        profile.put("player_id", old != null ? old.getString("player_id") : String.valueOf(id + 1));
        u.put("player", new JSONObject(profile.toString()));
        return profile;
    }

    private boolean otpMatches(JSONObject u, JSONObject in) throws JSONException {
        if (u == null || !in.getString("otp").equals(u.optString("otp"))) {
            return false;
        }
        u.put("verified", true).put("mobile_number", u.getString("otp_to")).remove("otp");
        return true;
    }

    private void sendOtp(JSONObject u, String phone) throws IOException, JSONException {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        u.put("otp", otp).put("otp_to", phone);
        send(phone, "Your OTP is " + otp);
    }

    private void send(String to, String text) throws IOException {
        sent.add(new String[] {to, text});
        String line = new Date() + " to " + to + ": " + text + "\n";
        Files.createDirectories(outbox.toAbsolutePath().getParent());
        Files.write(outbox, line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.print("backend: outbox " + line);
    }

    /** Moves an uploaded temp file to the photos folder under a new name, and returns that name. */
    private String store(String tempFile, String fileName) throws IOException {
        int dot = fileName.lastIndexOf('.');
        String name = System.currentTimeMillis() + "_" + (++uploads) + (dot < 0 ? ".jpg" : fileName.substring(dot));
        Files.createDirectories(photos);
        Files.copy(Paths.get(tempFile), photos.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        return name;
    }

    /** The user with that user_id, or with that mail in any letter case. */
    private JSONObject userBy(String key, String value) throws JSONException {
        for (JSONObject u : rows("users")) {
            if (key.equals("email_id") ? u.getString(key).equalsIgnoreCase(value) : u.getString(key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject rowBy(String table, String key, String value) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray array = db.getJSONArray(table);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private String nextId(String table, String key) throws JSONException {
        int max = 0;
        for (JSONObject row : rows(table)) {
            max = Math.max(max, row.getInt(key));
        }
        return String.valueOf(max + 1);
    }

    private static boolean listed(JSONObject match) throws JSONException {
        return match.getString("status").equals("1") || match.getString("status").equals("2");
    }

    private static String username(JSONObject u) throws JSONException {
        return u == null ? "" : (u.getString("first_name") + " " + u.getString("last_name")).trim();
    }

    private static boolean missing(JSONObject in, String... keys) {
        for (String key : keys) {
            if (in.optString(key).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject in, String[] keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, in.optString(key));
        }
        return out;
    }

    private static JSONObject reply(String key, String message) throws JSONException {
        return new JSONObject().put(key, message);
    }
}
