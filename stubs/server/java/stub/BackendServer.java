/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers every path the app's models call (shared/BACKEND.md), from its own state seeded from
 * stubs/server/seed.json. Start: see the README; stop with Ctrl-C.
 */
package stub;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class BackendServer {
    private static final String OK = "0001";
    private static final String[] DAYS = {"今天", "明天", "后天", "尽快"};
    private static final String[] TIMES = {"上午 (8:00-12:00)", "中午 (12:00-14:00)", "下午 (14:00-18:00)", "晚上 (18:00-21:00)"};

    private final Path seedFile;
    private JsonObject seed;
    private final HttpServer server;
    private final Path uploads;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    /** phone → SMS code not used yet */
    private final Map<String, String> codes = new HashMap<>();
    /** phone → user */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<String> reported = new ArrayList<>();

    static class User {
        String userNo;
        String userName;
        String userPhone;
        /** assetsNo → role */
        Map<String, Integer> houses = new LinkedHashMap<>();
    }

    public BackendServer(int port, Path seedFile) throws IOException {
        this.seedFile = seedFile;
        uploads = Files.createTempDirectory("backend-uploads");
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        registerRoutes();
    }

    /** Back to the state of the seed file. */
    public synchronized void reset() throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        for (Map<?, ?> state : List.of(codes, users, tokens)) {
            state.clear();
        }
        for (List<?> state : List.of(orders, payments, feedbacks, reported)) {
            state.clear();
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject seeded = element.getAsJsonObject();
            User user = newUser(seeded.get("userPhone").getAsString());
            user.userName = seeded.get("userName").getAsString();
            for (Map.Entry<String, JsonElement> house : seeded.getAsJsonObject("houses").entrySet()) {
                user.houses.put(house.getKey(), house.getValue().getAsInt());
            }
        }
    }

    public void start() {
        server.start();
        log("backend stand-in on http://127.0.0.1:" + port());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code last sent by SMS to this phone, as the SMS gateway would deliver it. */
    public synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** The state seeded from the data file (communities, bills, meters, messages, ads, version). */
    public synchronized JsonObject data() {
        return seed;
    }

    public synchronized List<JsonObject> payments() {
        return new ArrayList<>(payments);
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        Path seedFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer backend = new BackendServer(port, seedFile);
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                JsonElement file = seed.getAsJsonObject("files").get(path.substring("/files/".length()));
                if (file == null) {
                    status = 404;
                    body = "no such file".getBytes(StandardCharsets.UTF_8);
                } else {
                    body = file.getAsString().getBytes(StandardCharsets.UTF_8);
                }
                type = "application/octet-stream";
            } else {
                Function<Map<String, String>, Object> route = routes.get(path);
                Map<String, String> form = readForm(exchange);
                log(path + " " + form.keySet());
                if (route == null) {
                    status = 404;
                    body = error("404", "no such path").toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    Object answer = route.apply(form);
                    body = (answer instanceof String ? (String) answer : new Gson().toJson(answer))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new LinkedHashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            readMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), form);
            return form;
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * Text parts become form fields; each file part is stored under uploads and listed in the
     * field "files" (names joined by ',').
     */
    private void readMultipart(byte[] raw, String boundary, Map<String, String> form) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<String> files = new ArrayList<>();
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(raw, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=\"")) {
                String fileName = Paths.get(between(headers, "filename=\"", "\"")).getFileName().toString();
                Files.write(uploads.resolve(UUID.randomUUID() + "-" + fileName), content);
                files.add(fileName);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        form.put("files", String.join(",", files));
    }

    private static String between(String text, String from, String to) {
        int start = text.indexOf(from) + from.length();
        return text.substring(start, text.indexOf(to, start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject response(String code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        return response;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        int size = Integer.parseInt(form.getOrDefault("size", "10"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private User newUser(String phone) {
        User user = new User();
        user.userNo = String.format("U%04d", users.size() + 1);
        user.userName = phone;
        user.userPhone = phone;
        users.put(phone, user);
        return user;
    }

    private User user(Map<String, String> form) {
        return tokens.get(form.getOrDefault("token", ""));
    }

    private static boolean isAuthRole(int role) {
        return role >= 100 && role <= 102;
    }

    /** Every room of the seed with its community, building and floor. */
    private JsonObject room(String assetsNo) {
        for (JsonElement community : seed.getAsJsonArray("communities")) {
            for (JsonElement building : community.getAsJsonObject().getAsJsonArray("buildings")) {
                for (JsonElement floor : building.getAsJsonObject().getAsJsonArray("floors")) {
                    for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                        if (room.getAsJsonObject().get("assetsNo").getAsString().equals(assetsNo)) {
                            JsonObject house = new JsonObject();
                            house.add("orgNo", community.getAsJsonObject().get("orgNo"));
                            house.add("orgName", community.getAsJsonObject().get("orgName"));
                            house.add("buildName", building.getAsJsonObject().get("buildName"));
                            house.add("unitName", building.getAsJsonObject().get("unitName"));
                            house.add("floorNo", floor.getAsJsonObject().get("floorNo"));
                            house.add("assetsNo", room.getAsJsonObject().get("assetsNo"));
                            house.add("assetsName", room.getAsJsonObject().get("assetsName"));
                            house.add("owner", room.getAsJsonObject().get("owner"));
                            return house;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A new object with these members of the given one. */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, from.get(key));
        }
        return picked;
    }

    private JsonArray communities() {
        JsonArray communities = new JsonArray();
        for (JsonElement community : seed.getAsJsonArray("communities")) {
            communities.add(pick(community.getAsJsonObject(), "orgNo", "orgName"));
        }
        return communities;
    }

    private JsonObject community(String orgNo) {
        for (JsonElement community : seed.getAsJsonArray("communities")) {
            if (community.getAsJsonObject().get("orgNo").getAsString().equals(orgNo)) {
                return community.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray houses(User user) {
        JsonArray houses = new JsonArray();
        for (Map.Entry<String, Integer> entry : user.houses.entrySet()) {
            JsonObject house = room(entry.getKey());
            house.remove("owner");
            house.addProperty("role", entry.getValue());
            houses.add(house);
        }
        return houses;
    }

    private JsonObject userJson(User user, String token) {
        JsonObject json = new JsonObject();
        if (token != null) {
            json.addProperty("token", token);
        }
        json.addProperty("userNo", user.userNo);
        json.addProperty("userName", user.userName);
        json.addProperty("userPhone", user.userPhone);
        json.add("assetsList", houses(user));
        json.addProperty("isAuth", user.houses.values().stream().anyMatch(BackendServer::isAuthRole));
        json.addProperty("isOrdinaryUser", !user.houses.isEmpty());
        return json;
    }

    private List<JsonObject> bills(User user) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("bills")) {
            JsonObject seeded = element.getAsJsonObject();
            String assetsCode = seeded.get("assetsCode").getAsString();
            Integer role = user == null ? null : user.houses.get(assetsCode);
            if (role == null || !isAuthRole(role)) {
                continue;
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("assetsCode", assetsCode);
            bill.addProperty("assetsName", displayName(room(assetsCode)));
            bill.add("createTime", seeded.get("createTime"));
            bill.add("status", seeded.get("status"));
            double total = 0;
            for (JsonElement item : seeded.getAsJsonArray("items")) {
                total += item.getAsJsonObject().get("itemAmount").getAsDouble();
            }
            bill.addProperty("totalAmount", String.format("%.2f", total));
            bill.add("itemVOs", seeded.getAsJsonArray("items"));
            bills.add(bill);
        }
        return bills;
    }

    private static String displayName(JsonObject room) {
        String unit = room.get("unitName").getAsString();
        return room.get("buildName").getAsString() + (unit.isEmpty() ? "" : unit) + room.get("assetsName").getAsString();
    }

    private void registerRoutes() {
        routes.put("/login/getCode.json", form -> {
            String phone = form.getOrDefault("mobilePhone", "");
            if (!phone.matches("1\\d{10}")) {
                return response("0002", "手机号码不正确");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            log("SMS to " + phone + ": 验证码 " + code);
            return response(OK, "验证码已发送");
        });
        routes.put("/login/loginBycode.json", form -> {
            String phone = form.getOrDefault("mobilePhone", "");
            String code = codes.get(phone);
            if (code == null || !code.equals(form.get("code"))) {
                return error("1002", "验证码错误");
            }
            codes.remove(phone);
            User user = users.containsKey(phone) ? users.get(phone) : newUser(phone);
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            return userJson(user, token);
        });
        routes.put("/login/getUser.json", form -> {
            User user = user(form);
            return user == null ? response("1003", "请先登录") : userJson(user, null);
        });
        routes.put("/homePage/list.do", form -> {
            JsonObject home = new JsonObject();
            home.add("communityLists", communities());
            JsonArray ads = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("ads")) {
                JsonObject ad = element.getAsJsonObject().deepCopy();
                ad.addProperty("adsImgUrl", "http://127.0.0.1:" + port() + ad.get("adsImgUrl").getAsString());
                ads.add(ad);
            }
            home.add("adLists", ads);
            boolean unpaid = bills(user(form)).stream().anyMatch(bill -> bill.get("status").getAsInt() == 100);
            home.addProperty("needPay", unpaid ? "1" : "0");
            home.addProperty("msgCount", seed.getAsJsonArray("messages").size());
            return home;
        });
        routes.put("/communityListAll.do", form -> {
            return communities();
        });
        routes.put("/listBuildByOrg.do", form -> {
            JsonArray buildings = new JsonArray();
            JsonObject community = community(form.getOrDefault("orgNo", ""));
            if (community != null) {
                for (JsonElement element : community.getAsJsonArray("buildings")) {
                    JsonObject building = element.getAsJsonObject().deepCopy();
                    building.remove("floors");
                    buildings.add(building);
                }
            }
            return buildings;
        });
        routes.put("/listAssetsByBuildNo.do", form -> {
            JsonArray floors = new JsonArray();
            JsonObject community = community(form.getOrDefault("orgNo", ""));
            if (community == null) {
                return floors;
            }
            for (JsonElement element : community.getAsJsonArray("buildings")) {
                JsonObject building = element.getAsJsonObject();
                if (!building.get("buildNo").getAsString().equals(form.get("buildNo"))
                        || (form.containsKey("unitNo") && !building.get("unitNo").getAsString().equals(form.get("unitNo")))) {
                    continue;
                }
                for (JsonElement floorElement : building.getAsJsonArray("floors")) {
                    JsonObject floor = pick(floorElement.getAsJsonObject(), "floorNo");
                    JsonArray rooms = new JsonArray();
                    for (JsonElement roomElement : floorElement.getAsJsonObject().getAsJsonArray("rooms")) {
                        rooms.add(pick(roomElement.getAsJsonObject(), "assetsName", "assetsNo"));
                    }
                    floor.add("assetsList", rooms);
                    floors.add(floor);
                }
            }
            return floors;
        });
        routes.put("/login/userAssets.do", form -> {
            User user = user(form);
            if (user == null) {
                return response("1003", "请先登录");
            }
            String assetsCode = form.getOrDefault("assetsCode", "");
            JsonObject room = room(assetsCode);
            if (room == null) {
                return response("0003", "房间不存在");
            }
            String ownerName = form.get("ownname");
            if (ownerName == null) {
                if (user.houses.containsKey(assetsCode)) {
                    return response("0004", "您已添加过该房屋");
                }
                user.houses.put(assetsCode, 105);
                return response(OK, "房屋已添加");
            }
            if (!room.get("owner").getAsString().equals(ownerName.trim())) {
                return response("0002", "业主姓名不正确");
            }
            user.houses.put(assetsCode, 102);
            return response(OK, "验证成功");
        });
        routes.put("/homePage/assetsLists.do", form -> {
            User user = user(form);
            return user == null ? new JsonArray() : houses(user);
        });
        routes.put("/login/userInAssets.do", form -> {
            JsonArray answer = new JsonArray();
            for (String assetsCode : form.getOrDefault("assetsCodes", "").split(",")) {
                JsonObject room = assetsCode.isEmpty() ? null : room(assetsCode);
                if (room == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("assetsCode", assetsCode);
                item.add("assetsName", room.get("assetsName"));
                JsonArray members = new JsonArray();
                for (User member : users.values()) {
                    Integer role = member.houses.get(assetsCode);
                    if (role != null && role != 105) {
                        JsonObject vo = new JsonObject();
                        vo.addProperty("mobilePhone", member.userPhone);
                        vo.addProperty("userNo", member.userNo);
                        vo.addProperty("role", role);
                        members.add(vo);
                    }
                }
                item.add("userInAssetsVOs", members);
                answer.add(item);
            }
            return answer;
        });
        routes.put("/bill/list.do", form -> {
            User user = user(form);
            if (user == null) {
                return error("1003", "请先登录");
            }
            JsonObject answer = new JsonObject();
            JsonArray due = new JsonArray();
            for (Map.Entry<String, Integer> house : user.houses.entrySet()) {
                if (isAuthRole(house.getValue()) && seed.getAsJsonObject("meters").has(house.getKey())
                        && !reported.contains(house.getKey())) {
                    JsonObject state = new JsonObject();
                    state.addProperty("assetsName", displayName(room(house.getKey())));
                    state.addProperty("assetsCode", house.getKey());
                    state.addProperty("readingStatus", 100);
                    state.addProperty("isReport", false);
                    due.add(state);
                }
            }
            answer.add("mapList", due);
            answer.add("paymentLists", new Gson().toJsonTree(page(bills(user), form)));
            return answer;
        });
        routes.put("/bill/getMeter.do", form -> {
            JsonObject meter = seed.getAsJsonObject("meters").getAsJsonObject(form.getOrDefault("assetsCode", ""));
            return meter == null ? error("1004", "没有该房屋的表读数") : meter;
        });
        routes.put("/bill/reportMeter.do", form -> {
            String assetsCode = form.getOrDefault("assetsCode", "");
            JsonObject meter = seed.getAsJsonObject("meters").getAsJsonObject(assetsCode);
            if (meter == null) {
                return error("1004", "没有该房屋的表读数");
            }
            double water = Double.parseDouble(form.get("waterReading"));
            double elec = Double.parseDouble(form.get("elecReading"));
            if (water < meter.get("lastWaterReading").getAsDouble() || elec < meter.get("lastElecReading").getAsDouble()) {
                return error("1005", "读数不能低于上期读数");
            }
            meter.addProperty("lastWaterUse", water - meter.get("lastWaterReading").getAsDouble());
            meter.addProperty("lastElecUse", elec - meter.get("lastElecReading").getAsDouble());
            meter.addProperty("lastWaterReading", water);
            meter.addProperty("lastElecReading", elec);
            reported.add(assetsCode);
            return response(OK, "读数上报成功");
        });
        routes.put("/pay/advancePayment.do", form -> {
            JsonObject payment = new JsonObject();
            String paymentNo = String.format("P%04d", payments.size() + 1);
            payment.addProperty("paymentNo", paymentNo);
            payment.addProperty("payChannel", form.get("payChannel"));
            payment.addProperty("payAmount", form.get("payAmount"));
            payment.addProperty("advancePaymentTrxs", form.get("advancePaymentTrxs"));
            payment.addProperty("paymentType", form.get("paymentType"));
            payment.addProperty("status", "pending");
            payments.add(payment);
            JsonObject answer = new JsonObject();
            if ("102".equals(form.get("payChannel"))) {
                JsonObject req = new JsonObject();
                req.addProperty("appId", "wx-stand-in");
                req.addProperty("partnerId", "stand-in");
                req.addProperty("prepayId", paymentNo);
                req.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("packageValue", "Sign=WXPay");
                req.addProperty("sign", "unsigned");
                answer.add("content", req);
            } else {
                answer.addProperty("content", "partner=\"stand-in\"&out_trade_no=\"" + paymentNo
                        + "\"&subject=\"物业缴费\"&total_fee=\"" + form.get("payAmount") + "\"");
            }
            return answer;
        });
        routes.put("/workOrder/save.do", form -> {
            User user = user(form);
            if (user == null) {
                return response("1003", "请先登录");
            }
            JsonObject order = new JsonObject();
            String assetsCode = form.getOrDefault("assetsCode", "");
            order.addProperty("orderNo", String.format("R%04d", orders.size() + 1));
            order.addProperty("userPhone", user.userPhone);
            order.addProperty("orderStatus", 100);
            order.addProperty("orderType", "90".equals(assetsCode) ? 100 : 101);
            order.addProperty("repairType", form.get("repairType"));
            order.addProperty("orgNo", form.get("orgNo"));
            order.addProperty("assetsCode", assetsCode);
            int day = Integer.parseInt(form.getOrDefault("appointmentDateType", "0")) - 100;
            int time = Integer.parseInt(form.getOrDefault("appointmentTime", "0")) - 101;
            String appointment = day >= 0 && day < DAYS.length ? DAYS[day] : "";
            if (day != 3 && time >= 0 && time < TIMES.length) {
                appointment += " " + TIMES[time];
            }
            order.addProperty("appointmentDate", appointment);
            order.addProperty("orderAddress", form.get("worderAddress"));
            order.addProperty("files", form.get("files"));
            orders.add(0, order);
            return response(OK, "报修成功");
        });
        routes.put("/workOrder/list.json", form -> {
            User user = user(form);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : orders) {
                if (user != null && order.get("userPhone").getAsString().equals(user.userPhone)) {
                    mine.add(order);
                }
            }
            return page(mine, form);
        });
        routes.put("/workOrder/listWorker.do", form -> {
            JsonObject community = community(form.getOrDefault("orgNo", ""));
            return community == null ? new JsonArray() : community.getAsJsonArray("workers");
        });
        routes.put("/workOrder/selectWorker.do", form -> {
            for (JsonObject order : orders) {
                if (order.get("orderNo").getAsString().equals(form.get("orderNo"))) {
                    for (JsonElement worker : community(order.get("orgNo").getAsString()).getAsJsonArray("workers")) {
                        if (worker.getAsJsonObject().get("workerNo").getAsString().equals(form.get("workerNo"))) {
                            order.addProperty("orderStatus", 101);
                            order.add("operaterName", worker.getAsJsonObject().get("workerName"));
                            order.add("operaterTel", worker.getAsJsonObject().get("phone"));
                            return response(OK, "已派工");
                        }
                    }
                    return response("0002", "没有该维修师傅");
                }
            }
            return response("0003", "没有该工单");
        });
        routes.put("/customer/listMessage.do", form -> {
            List<JsonElement> messages = new ArrayList<>();
            seed.getAsJsonArray("messages").forEach(messages::add);
            return page(messages, form);
        });
        routes.put("/customer/feedBack.do", form -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("type", form.get("feedBackType"));
            feedback.addProperty("content", form.get("feedBackContent"));
            User user = user(form);
            feedback.addProperty("userPhone", user == null ? "" : user.userPhone);
            feedbacks.add(feedback);
            return response(OK, "感谢您的反馈，我们会尽快处理");
        });
        routes.put("/app/updateRecord.do", form -> {
            JsonObject version = seed.getAsJsonObject("version").deepCopy();
            version.addProperty("updateDownLoadUrl", "http://127.0.0.1:" + port() + version.get("updateDownLoadUrl").getAsString());
            return version;
        });
    }

    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }
}
