// Replacement for the app's server: answers the app's *_url calls from seed.json and what was posted since the start.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1:8765. Every call is a form POST to /name (name = the *_url string without
 * "_url") and gets a text reply; GET /images/file.png returns a PNG from stubs/. State lives in
 * memory: the seed arrays become tables, posted records are added to tables, and each reply is
 * computed from the tables.
 */
public class AppServer {

    interface Call {
        String answer(Map<String, String> form) throws Exception;
    }

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, String> failures = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private int nextId = 100;

    /** Starts a server on 127.0.0.1:8765 with the state of stubs/seed.json (working directory = project root). */
    public static AppServer start() throws IOException {
        return new AppServer();
    }

    private AppServer() throws IOException {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = seed.optJSONArray(name);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    table(name).add(rows.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            throw new IOException("stubs/seed.json: " + e.getMessage(), e);
        }
        define();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void define() {
        lookup("get_occupation", "occupations", null);
        lookup("get_mandal", "mandals", null);
        lookup("get_caste", "castes", null);
        lookup("get_sub_caste", "sub_castes", "caste_id");
        lookup("get_country", "countries", null);
        lookup("get_state", "states", "country_id");
        lookup("get_district", "districts", "state_id");
        lookup("get_industry", "industries", null);
        lookup("get_sub_industry", "sub_industries", "industry_id");
        lookup("get_firm_nature", "firm_natures", null);
        lookup("get_firm_designation", "firm_designations", null);
        lookup("get_turn_over", "turn_overs", null);
        lookup("get_employment_nature", "employment_natures", null);
        lookup("get_farming_nature", "farming_natures", null);
        lookup("get_gender", "genders", null);
        lookup("get_marital_status", "marital_statuses", null);
        lookup("get_team", "teams", null);

        call("login", "Invalid", form -> {
            JSONObject m = find("members", "mobile_no", field(form, "mobile_number"));
            if (m == null || !m.optString("password").equals(form.get("pwd"))) {
                return "Invalid";
            }
            if (!m.optBoolean("active")) {
                return "Inactive";
            }
            return m.get("general_profile_id") + "$" + m.get("occupation_id") + "$" + m.get("mobile_no") + "$" + m.get("name");
        });
        call("registration", "Invalid", form -> {
            JSONObject m = json(form, "general_profile");
            if (find("members", "mobile_no", str(m.get("mobile_no"))) != null) {
                return "Registered";
            }
            if (find("members", "mobile_no", str(m.opt("referred_by_mobile"))) == null) {
                return "Number Not Available";
            }
            m.put("active", false);
            return add("members", "general_profile_id", m);
        });
        call("forgot_password", "Invalid", form -> {
            String email = field(form, "email_id");
            for (JSONObject m : table("members")) {
                if (email != null && !email.isEmpty() && email.equalsIgnoreCase(m.optString("email_id").trim())) {
                    return "1";
                }
            }
            return "Invalid";
        });
        call("update_general_profile", "0", form -> {
            JSONObject m = find("members", "general_profile_id", field(form, "general_profile_id"));
            if (m == null) {
                return "0";
            }
            merge(m, json(form, "general_profile"), "general_profile_id", "active");
            return "1";
        });
        call("get_general_profile", "[]", form -> {
            JSONArray found = select("members", "general_profile_id", field(form, "general_profile_id"));
            for (int i = 0; i < found.length(); i++) {
                found.getJSONObject(i).remove("active");
            }
            return found.toString();
        });
        call("get_personal_profile", "[]", form -> matching("personal_profiles", "general_profile_id", form));
        call("update_personal_profile", "0", form -> {
            String id = field(form, "general_profile_id");
            if (member(id) == null) {
                return "0";
            }
            JSONObject p = json(form, "personal_profile");
            p.put("general_profile_id", Integer.parseInt(id));
            table("personal_profiles").remove(find("personal_profiles", "general_profile_id", id));
            table("personal_profiles").add(p);
            return "1";
        });

        call("add_business_profile", "0", form -> add("business_profiles", "business_profile_id", owned(json(form, "business_profile"))));
        call("update_business_profile", "0", form -> update("business_profiles", "business_profile_id", form, "business_profile"));
        call("delete_business_profile", "0", form -> delete("business_profiles", "business_profile_id", form));
        call("get_business_profile_list", "[]", form -> matching("business_profiles", "general_profile_id", form));
        call("get_business_profile", "[]", form -> matching("business_profiles", "business_profile_id", form));
        call("search_business_profile", "[]", form -> {
            String text = field(form, "search_text").toLowerCase();
            JSONArray found = new JSONArray();
            for (JSONObject p : table("business_profiles")) {
                JSONObject r = named(copy(p));
                if (contains(r, text, "company_name", "keyword_for_search", "products_farming", "name")) {
                    found.put(r);
                }
            }
            return found.toString();
        });

        notes("business_note");
        notes("thanks_note");

        call("add_job_opening", "0", form -> add("job_openings", "job_opening_id", owned(json(form, "job_opening"))));
        call("delete_job_opening", "0", form -> delete("job_openings", "job_opening_id", form));
        call("get_my_job_openings", "[]", form -> jobs("general_profile_id", field(form, "general_profile_id"), null).toString());
        call("get_job_opening_by_id", "[]", form -> jobs("job_opening_id", field(form, "job_opening_id"), null).toString());
        call("search_job", "[]", form -> jobs(null, null, field(form, "search_text").toLowerCase()).toString());

        call("add_resume", "0", form -> add("resumes", "resume_id", owned(json(form, "resume"))));
        call("update_resume", "0", form -> update("resumes", "resume_id", form, "resume"));
        call("get_resume", "[]", form -> matching("resumes", "general_profile_id", form));
        call("get_resume_by_id", "[]", form -> matching("resumes", "resume_id", form));
        call("search_resume", "[]", form -> {
            String text = field(form, "search_text").toLowerCase();
            JSONArray found = new JSONArray();
            for (JSONObject r : table("resumes")) {
                if (contains(r, text, "name", "education", "degree_if_any", "keyword_for_search", "industry", "about_me")) {
                    found.put(copy(r));
                }
            }
            return found.toString();
        });

        call("insert_post_requirement", "0", form -> add("requirements", "post_requirement_id", owned(json(form, "post_requirement"))));
        call("get_post_requirement", "[]", form -> {
            JSONArray found = new JSONArray();
            List<JSONObject> rows = table("requirements");
            for (int i = rows.size() - 1; i >= 0; i--) {
                found.put(named(copy(rows.get(i))));
            }
            return found.toString();
        });

        call("insert_view_number_track", "0", form -> track("view_number_tracks", "view_date", json(form, "view_number")));
        call("insert_call_number_track", "0", form -> track("call_number_tracks", "call_date", json(form, "call_number")));
        call("get_view_number_track", "[]", form -> leads("view_number_tracks", "view_date", field(form, "general_profile_id")));
        call("get_call_number_track", "[]", form -> leads("call_number_tracks", "call_date", field(form, "general_profile_id")));

        call("get_notice_board_list", "[]", form -> {
            List<JSONObject> notices = new ArrayList<>(table("notices"));
            notices.sort((a, b) -> b.optString("notice_board_date").compareTo(a.optString("notice_board_date")));
            return new JSONArray(notices).toString();
        });
        call("contact_admin", "0", form -> {
            JSONObject message = new JSONObject();
            for (String key : new String[] {"name", "subject", "message"}) {
                message.put(key, form.get(key));
            }
            if (message.length() < 3) {
                return "0";
            }
            table("admin_messages").add(message);
            return "1";
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(1);
        int status = 200;
        String type = "text/plain; charset=UTF-8";
        byte[] body;
        if (path.startsWith("/images/") && path.substring(8).matches("[\\w-]+\\.png")
                && Files.isRegularFile(Paths.get("stubs", path.substring(8)))) {
            type = "image/png";
            body = Files.readAllBytes(Paths.get("stubs", path.substring(8)));
        } else if (calls.containsKey(name)) {
            body = reply(name, exchange).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Runs one call; anything unreadable gives the answer its caller takes for failure or empty. */
    private String reply(String name, HttpExchange exchange) {
        try {
            Map<String, String> form = new HashMap<>();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            synchronized (this) {
                return calls.get(name).answer(form);
            }
        } catch (Exception e) {
            return failures.get(name);
        }
    }

    private void call(String name, String failure, Call call) {
        calls.put(name, call);
        failures.put(name, failure);
    }

    /**
     * Add, update, delete and list of a member's notes of one kind; thanks notes without a company
     * keep business_profile_id 0.
     */
    private void notes(String kind) {
        String table = kind + "s";
        String idKey = kind + "_id";
        call("add_" + kind, "0", form -> {
            JSONObject note = owned(json(form, kind));
            if (kind.equals("thanks_note")) {
                note.put("business_profile_id", note.optInt("business_profile_id", 0));
            }
            return add(table, idKey, note);
        });
        call("update_" + kind, "0", form -> update(table, idKey, form, kind));
        call("delete_" + kind, "0", form -> delete(table, idKey, form));
        call("get_" + kind + "_list", "[]", form -> {
            JSONArray found = select(table, "general_profile_id", field(form, "general_profile_id"));
            for (int i = 0; i < found.length(); i++) {
                named(found.getJSONObject(i));
            }
            return found.toString();
        });
    }

    private void lookup(String name, String table, String filter) {
        call(name, "[]", form -> {
            if (filter == null) {
                return new JSONArray(table(table)).toString();
            }
            return matching(table, filter, form);
        });
    }

    private List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static String field(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? null : value.trim();
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value).trim();
    }

    private static JSONObject copy(JSONObject record) throws JSONException {
        return new JSONObject(record.toString());
    }

    /** The stored record whose key has the given value (compared as text), or null. */
    private JSONObject find(String table, String key, String value) {
        for (JSONObject record : table(table)) {
            if (value != null && value.equals(str(record.opt(key)))) {
                return record;
            }
        }
        return null;
    }

    /** Copies of the stored records whose key has the given value. */
    private JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject record : table(table)) {
            if (value != null && value.equals(str(record.opt(key)))) {
                found.put(copy(record));
            }
        }
        return found;
    }

    /** The records whose key equals the form field of the same name, as the JSON reply. */
    private String matching(String table, String key, Map<String, String> form) throws JSONException {
        return select(table, key, field(form, key)).toString();
    }

    private JSONObject member(Object generalProfileId) {
        return find("members", "general_profile_id", str(generalProfileId));
    }

    /** Puts the owner's name (general_profile_id's member) under "name". */
    private JSONObject named(JSONObject record) throws JSONException {
        JSONObject owner = member(record.opt("general_profile_id"));
        return record.put("name", owner == null ? "" : owner.optString("name"));
    }

    private static boolean contains(JSONObject record, String text, String... keys) {
        for (String key : keys) {
            if (record.optString(key).toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The JSON text of a form field, with ids as ints, *_value as numbers and y-m-d *_date as yyyy-MM-dd. */
    private static JSONObject json(Map<String, String> form, String key) throws JSONException {
        JSONObject record = new JSONObject(form.get(key));
        List<String> keys = new ArrayList<>();
        record.keys().forEachRemaining(keys::add);
        for (String k : keys) {
            if (!(record.opt(k) instanceof String)) {
                continue;
            }
            String v = record.getString(k).trim();
            if (k.endsWith("_id") && v.matches("-?\\d{1,9}")) {
                record.put(k, Integer.parseInt(v));
            } else if (k.endsWith("_value") && v.matches("\\d+(\\.\\d+)?")) {
                record.put(k, Double.parseDouble(v));
            } else if (k.endsWith("_date") && v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] p = v.split("-");
                record.put(k, String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2])));
            }
        }
        return record;
    }

    private JSONObject owned(JSONObject record) {
        if (member(record.opt("general_profile_id")) == null) {
            throw new IllegalArgumentException("no such member");
        }
        return record;
    }

    private static void merge(JSONObject target, JSONObject source, String... kept) throws JSONException {
        List<String> keep = List.of(kept);
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!keep.contains(key)) {
                target.put(key, source.get(key));
            }
        }
    }

    private String add(String table, String idKey, JSONObject record) throws JSONException {
        record.put(idKey, nextId++);
        table(table).add(record);
        return "1";
    }

    /** Replaces the posted fields of the record named by the form's idKey; id and owner stay. */
    private String update(String table, String idKey, Map<String, String> form, String jsonKey) throws JSONException {
        JSONObject record = find(table, idKey, field(form, idKey));
        if (record == null) {
            return "0";
        }
        merge(record, json(form, jsonKey), idKey, "general_profile_id");
        return "1";
    }

    private String delete(String table, String idKey, Map<String, String> form) {
        return table(table).remove(find(table, idKey, field(form, idKey))) ? "1" : "0";
    }

    /** Job openings with key = value (all when key is null) matching text (all when null), newest last. */
    private JSONArray jobs(String key, String value, String text) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject job : table("job_openings")) {
            JSONObject j = copy(job);
            JSONObject company = find("business_profiles", "business_profile_id", str(j.opt("business_profile_id")));
            if (!j.has("company_name") && company != null) {
                j.put("company_name", company.optString("company_name"));
            }
            if ((key == null || (value != null && value.equals(str(j.opt(key)))))
                    && (text == null || contains(j, text, "job_title", "job_description", "keyword_for_search", "company_name"))) {
                found.put(j);
            }
        }
        return found;
    }

    /** Stores who (general_profile_id) viewed or called the number of business_profile_id, dated today. */
    private String track(String table, String dateKey, JSONObject record) throws JSONException {
        owned(record);
        if (find("business_profiles", "business_profile_id", str(record.opt("business_profile_id"))) == null) {
            return "0";
        }
        record.put(dateKey, LocalDate.now().toString());
        table(table).add(record);
        return "1";
    }

    /** Who viewed or called the numbers of the given member's official profiles, newest first. */
    private String leads(String table, String dateKey, String owner) throws JSONException {
        JSONArray found = new JSONArray();
        List<JSONObject> rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject track = rows.get(i);
            JSONObject profile = find("business_profiles", "business_profile_id", str(track.opt("business_profile_id")));
            JSONObject viewer = member(track.opt("general_profile_id"));
            if (profile != null && viewer != null && str(profile.opt("general_profile_id")).equals(owner)) {
                found.put(new JSONObject()
                        .put("name", viewer.optString("name"))
                        .put("mobile_no", viewer.optString("mobile_no"))
                        .put(dateKey, track.getString(dateKey)));
            }
        }
        return found.toString();
    }
}
