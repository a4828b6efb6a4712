/*
 * Stand-in for the app's own backend server, which can't be had.
 * A tiny JSON-over-HTTP server: all state lives in memory, the initial data
 * comes from stubs/server/data.json (relative to the working directory).
 * Every answer is HTTP 200 with {"code":<int>,"msg":"<text>","data":<json or null>}, code 0 = success.
 *
 * Standalone: java -cp gson-2.10.1.jar stubs/server/StubServer.java [port]   (default 18733)
 * From tests: StubServer.start(), stop(), reset(), setMaintenance(boolean)
 */
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18733;
    private static final Path DATA_FILE = Path.of("stubs", "server", "data.json");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static JsonObject data;
    private static long coin;
    private static boolean loggedIn;
    private static boolean maintenance;
    private static LocalDate today;
    private static int usedCount;
    private static int usedMoney;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        reset();
        create(port).start(); // started from the (non-daemon) main thread, so it keeps the JVM alive
        System.out.println("StubServer listening on http://localhost:" + port + "/");
    }

    /** Starts the server on the default port once; silently returns if the port is already taken. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        reset();
        HttpServer s;
        try {
            s = create(DEFAULT_PORT);
        } catch (BindException e) {
            return; // another instance (e.g. another class loader) already serves this port
        }
        // Threads inherit daemon status from their creator: start from a daemon thread so that
        // the dispatcher thread is a daemon too and never keeps a test JVM alive.
        Thread starter = new Thread(s::start, "StubServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** Reloads the state from data.json: today's counters cleared, maintenance as in the file (off), logged in. */
    public static synchronized void reset() {
        try {
            data = JsonParser.parseString(Files.readString(DATA_FILE)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE.toAbsolutePath(), e);
        }
        coin = data.getAsJsonObject("user").get("coin").getAsLong();
        maintenance = data.has("maintenance") && data.get("maintenance").getAsBoolean();
        loggedIn = true;
        today = LocalDate.now();
        usedCount = 0;
        usedMoney = 0;
    }

    /** Stops the server that start() started, so that requests fail until the next start(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    private static HttpServer create(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer-http");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", StubServer::handle);
        return s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = dispatch(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), parseObject(body));
        } catch (RuntimeException e) {
            answer = result(500, String.valueOf(e), null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject dispatch(String route, JsonObject body) {
        switch (route) {
            case "GET /api/tabs":
                return ok("ok", data.get("tabs").deepCopy());
            case "GET /api/user/info":
                if (!loggedIn) return result(401, "未登录", null);
                JsonObject user = data.getAsJsonObject("user").deepCopy();
                user.addProperty("coin", coin);
                return ok("ok", user);
            case "GET /api/withdraw/config":
                JsonObject config = new JsonObject();
                config.add("withdrawList", data.get("withdrawList").deepCopy());
                config.add("ticket", data.get("ticket").deepCopy());
                return ok("ok", config);
            case "POST /api/withdraw":
                return withdraw(body);
            case "POST /api/user/logout":
                loggedIn = false;
                return ok("ok", null);
            default:
                return result(404, "not found", null);
        }
    }

    private static JsonObject withdraw(JsonObject body) {
        if (maintenance) return result(1002, "今日服务器维护中", null);
        JsonObject option = null; // JsonPrimitive.equals compares numbers by value (1 == 1.0, 1 != 1.5)
        for (JsonElement e : data.getAsJsonArray("withdrawList")) {
            if (e.getAsJsonObject().get("money").equals(body.get("money"))) option = e.getAsJsonObject();
        }
        if (option == null) return result(1004, "提现金额不存在", null);
        int money = option.get("money").getAsInt();

        if (!LocalDate.now().equals(today)) { // a new day: today's counters start over
            today = LocalDate.now();
            usedCount = 0;
            usedMoney = 0;
        }
        JsonObject limit = data.getAsJsonObject("dailyLimit");
        int totalCount = limit.get("totalCount").getAsInt();
        int totalMoney = limit.get("totalMoney").getAsInt();
        if (usedCount >= totalCount || usedMoney + money > totalMoney) {
            JsonObject d = new JsonObject();
            d.addProperty("withdrawMoney", money);
            d.addProperty("withdrawCount", totalCount - usedCount);
            d.addProperty("totalCount", totalCount);
            return result(1001, "今日提现额度不足", d);
        }
        long price = option.get("coin").getAsLong();
        if (coin < price) return result(1003, "余额不足", null);

        coin -= price;
        usedCount++;
        usedMoney += money;
        JsonObject d = new JsonObject();
        d.addProperty("coin", coin);
        return ok("提现成功", d);
    }

    private static JsonObject parseObject(String body) {
        if (body.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return result(0, msg, data);
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }
}
