/*
 * A plain in-memory stand-in for the fastbits platform server, for tests and local tries only; it
 * is not the real server and commands no devices. It answers the routes of UpperServiceAPI (under
 * api/upper/rest/) and LowerServiceAPI (under api/lower/rest/) on 127.0.0.1, keeps everything in
 * memory and loses it when it stops. Start: main(port), default 8080.
 */
package cn.edu.valvanor.fastbits.stub;

import cn.edu.valvanor.fastbits.entity.CalculationEntity;
import cn.edu.valvanor.fastbits.entity.CmdCandidateEntity;
import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointEntity;
import cn.edu.valvanor.fastbits.entity.PointLogEntity;
import cn.edu.valvanor.fastbits.entity.PointStatusEntity;
import cn.edu.valvanor.fastbits.entity.PointTypeEntity;
import cn.edu.valvanor.fastbits.entity.SysInfoEntity;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.http.MessageCode;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class FastbitsStandIn {
    private static final Pattern ROUTE = Pattern.compile("/api/(upper|lower)/rest/(.+)");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Supplier<Object>> routes = new LinkedHashMap<>();

    private final Map<String, PointEntity> points = new LinkedHashMap<>();
    /** 点最近一次上报的时间（毫秒） */
    private final Map<String, Long> lastHeard = new HashMap<>();
    private final List<ValueEntity> values = new ArrayList<>();
    private final List<CommandEntity> commands = new ArrayList<>();
    private final Map<Long, CmdCandidateEntity> candidates = new LinkedHashMap<>();
    private final Map<String, CalculationEntity> calculations = new LinkedHashMap<>();
    private final List<PointLogEntity> logs = new ArrayList<>();
    private long ids;

    // the request being answered
    private List<String> args;
    private Map<String, List<String>> query;
    private String body;

    public FastbitsStandIn(int port) throws IOException {
        for (String side : new String[]{"upper", "lower"}) {
            route("GET/" + side + "/hello", this::hello);
            route("DELETE/" + side + "/point/offline/*", () -> offline(arg(0)));
        }
        route("POST/upper/point", this::addPoint);
        route("GET/upper/point/*", () -> point(arg(0)));
        route("PUT/upper/point/*", this::updatePoint);
        route("DELETE/upper/point/*", this::deletePoint);
        route("GET/upper/points/owner/*", () -> owned(arg(0)));
        route("GET/upper/points/owner/p/*", () -> page(owned(arg(0))));
        route("GET/upper/points/owner/condition/*", () -> page(where(owned(arg(0)), this::matches)));
        route("GET/upper/points/children/direct/*", () -> children(point(arg(0)).getUniqueId()));
        route("GET/upper/points/children/all/*", () -> descendants(point(arg(0)).getUniqueId()));
        route("GET/upper/points/parents/direct/*", () -> points.get(point(arg(0)).getParent()));
        route("GET/upper/points/parents/all/*", () -> ancestors(point(arg(0))));
        route("GET/upper/point/type/all", FastbitsStandIn::types);
        route("GET/upper/point/type/*", () -> types().stream().filter(t -> t.getName().equals(arg(0)))
                .findFirst().orElseThrow(() -> notFound("point type " + arg(0))));
        route("GET/upper/value/current", this::currentValues);
        route("GET/upper/value/interval/*", this::valuesBetween);
        route("POST/upper/command", () -> {
            CommandEntity c = body(CommandEntity.class);
            return newCommand(c.getEntityId(), c.getCommand());
        });
        route("POST/upper/command/*/to/*", () -> newCommand(arg(1), candidate().getCommand()));
        route("GET/upper/command/*", () -> {
            List<CommandEntity> list = commandsOf(arg(0));
            if (list.isEmpty()) throw notFound("command of " + arg(0));
            return list.get(list.size() - 1);
        });
        route("GET/upper/commands/*", () -> commandsOf(arg(0)));
        route("GET/upper/commands/p/*", () -> page(commandsOf(arg(0))));
        route("POST/upper/command/candidate", this::addCandidates);
        route("GET/upper/command/candidates/*", () -> where(candidates.values(), c -> arg(0).equals(c.getEntityId())));
        route("GET/upper/command/candidate/*", this::candidate);
        route("PUT/upper/command/candidate/*", () -> {
            CmdCandidateEntity c = body(CmdCandidateEntity.class);
            c.setId(candidate().getId());
            candidates.put(c.getId(), c);
            return c;
        });
        route("DELETE/upper/command/candidate/*", () -> {
            CmdCandidateEntity c = candidates.get(Long.valueOf(arg(0)));
            boolean own = c != null && Objects.equals(c.getEntityId(), param("entityId"));
            if (own) candidates.remove(c.getId());
            return count(own ? 1 : 0);
        });
        route("POST/upper/calculation", this::addCalculation);
        route("GET/upper/calculation/*", () -> calculation(arg(0)));
        route("PUT/upper/calculation/*", this::updateCalculation);
        route("DELETE/upper/calculation/*", () -> count(calculations.remove(arg(0)) == null ? 0 : 1));
        route("GET/upper/point/status/*", () -> {
            PointEntity point = point(arg(0));
            PointStatusEntity s = new PointStatusEntity();
            s.setUniqueId(point.getUniqueId());
            s.setStatus(status(point));
            return s;
        });
        route("GET/upper/points/onlist/*", () -> page(where(owned(arg(0)), p -> status(p) == 1)));
        route("GET/upper/points/offlist/*", () -> page(where(owned(arg(0)), p -> status(p) == 0)));
        route("GET/upper/point/log/*", () -> page(where(logs, l -> arg(0).equals(l.getEntityId()))));
        route("GET/upper/point/log/owner/*", () -> {
            List<String> own = owned(arg(0)).stream().map(PointEntity::getUniqueId).collect(Collectors.toList());
            return page(where(logs, l -> own.contains(l.getEntityId())));
        });
        route("GET/lower/ping/*", () -> heard(arg(0)));
        route("POST/lower/value", () -> saveValue(body(ValueEntity.class)));
        route("GET/lower/command/*", () -> receive(arg(0)));
        route("POST/lower/command/*", () -> report(arg(0), body(CommandEntity.class)));
        route("POST/lower/sync/*", () -> {
            JSONArray batch = JSON.parseArray(body(String.class));
            for (ValueEntity value : batch.getJSONArray(0).toJavaList(ValueEntity.class)) saveValue(value);
            for (CommandEntity command : batch.getJSONArray(1).toJavaList(CommandEntity.class)) report(arg(0), command);
            heard(arg(0));
            return receive(arg(0));
        });

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FastbitsStandIn standIn = new FastbitsStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("fastbits stand-in serving on http://127.0.0.1:" + standIn.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String pattern, Supplier<Object> action) {
        routes.put(pattern, action);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Matcher m = ROUTE.matcher(exchange.getRequestURI().getPath());
        String[] request = m.matches() ? (exchange.getRequestMethod() + "/" + m.group(1) + "/" + m.group(2)).split("/")
                : new String[0];
        Supplier<Object> action = null;
        for (Map.Entry<String, Supplier<Object>> r : routes.entrySet()) {
            String[] pattern = r.getKey().split("/");
            List<String> found = new ArrayList<>();
            boolean same = pattern.length == request.length;
            for (int i = 0; same && i < pattern.length; i++) {
                if (pattern[i].equals("*")) found.add(request[i]);
                else same = pattern[i].equals(request[i]);
            }
            if (same) {
                action = r.getValue();
                args = found;
                break;
            }
        }
        if (action == null) {
            reply(exchange, 404, "text/plain", "no such route: " + exchange.getRequestURI());
            return;
        }
        query = parse(exchange.getRequestURI().getRawQuery());
        body = read(exchange.getRequestBody());
        ResponseEnvelope envelope;
        int status = 200;
        try {
            envelope = new ResponseEnvelope(MessageCode.SUCCESS, "SUCCESS", action.get());
        } catch (Refusal e) {
            status = e.status;
            envelope = new ResponseEnvelope(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            envelope = new ResponseEnvelope(MessageCode.PARAM_ERROR, String.valueOf(e));
        }
        reply(exchange, status, "application/json; charset=utf-8", JSON.toJSONString(envelope));
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parse(String rawQuery) throws IOException {
        Map<String, List<String>> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            map.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private String arg(int i) {
        return args.get(i);
    }

    private String param(String name) {
        List<String> list = query.get(name);
        return list == null ? null : list.get(0);
    }

    private <T> T body(Class<T> type) {
        return gson.fromJson(body, type);
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    private static <T> List<T> where(Iterable<T> all, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T t : all) if (keep.test(t)) list.add(t);
        return list;
    }

    private Map<String, Object> page(List<?> all) {
        int pageNow = param("pageNow") == null ? 1 : Integer.parseInt(param("pageNow"));
        int pageSize = param("pageSize") == null ? 10 : Integer.parseInt(param("pageSize"));
        int from = Math.min(all.size(), (pageNow - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNow", pageNow);
        page.put("pageSize", pageSize);
        page.put("totalRows", all.size());
        page.put("tatalPages", (all.size() + pageSize - 1) / pageSize);
        page.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        return page;
    }

    /** A delete or offline that found nothing: 200002 with no data. */
    private static Integer count(int n) {
        if (n == 0) throw new Refusal(200, MessageCode.OK_BUT_IGNORED, "nothing to do");
        return n;
    }

    private static Refusal notFound(String what) {
        return new Refusal(404, MessageCode.DATA_NOT_EXIST, what + " does not exist");
    }

    private void log(PointLogEntity log) {
        log.setId(++ids);
        log.setCreateTime(now());
        logs.add(log);
    }

    private Object hello() {
        SysInfoEntity info = new SysInfoEntity();
        info.setName("fastbits stand-in");
        info.setVersion("1.0");
        return info;
    }

    private static void requireId(String uniqueId) {
        if (uniqueId == null || uniqueId.trim().isEmpty()) {
            throw new Refusal(400, MessageCode.PARAM_EMPTY, "uniqueId is empty");
        }
    }

    /** The entry under key, or 404 naming what was looked for. */
    private static <K, V> V existing(Map<K, V> map, K key, String what) {
        V value = map.get(key);
        if (value == null) throw notFound(what + " " + key);
        return value;
    }

    private PointEntity point(String uniqueId) {
        return existing(points, uniqueId, "point");
    }

    private Object addPoint() {
        PointEntity point = body(PointEntity.class);
        requireId(point.getUniqueId());
        if (points.containsKey(point.getUniqueId())) {
            throw new Refusal(400, MessageCode.DATA_ALREADY_EXIST, "point " + point.getUniqueId() + " exists");
        }
        point.setInnerId(++ids);
        point.setCreateTime(now());
        point.setUpdateTime(point.getCreateTime());
        points.put(point.getUniqueId(), point);
        log(new PointLogEntity().addNewPointEvent(point));
        return point;
    }

    private Object updatePoint() {
        PointEntity old = point(arg(0)), point = body(PointEntity.class);
        point.setUniqueId(old.getUniqueId());
        point.setInnerId(old.getInnerId());
        point.setCreateTime(old.getCreateTime());
        point.setUpdateTime(now());
        points.put(point.getUniqueId(), point);
        log(new PointLogEntity().updatePointEvent(point));
        return point;
    }

    private Object deletePoint() {
        count(points.remove(arg(0)) == null ? 0 : 1);
        lastHeard.remove(arg(0));
        log(new PointLogEntity().deletePointEvent(arg(0)));
        return 1;
    }

    private List<PointEntity> owned(String owner) {
        return where(points.values(), p -> owner.equals(p.getOwner()));
    }

    private List<PointEntity> children(String uniqueId) {
        return where(points.values(), p -> uniqueId.equals(p.getParent()));
    }

    private List<PointEntity> descendants(String uniqueId) {
        List<PointEntity> all = new ArrayList<>();
        for (PointEntity child : children(uniqueId)) {
            all.add(child);
            all.addAll(descendants(child.getUniqueId()));
        }
        return all;
    }

    private List<PointEntity> ancestors(PointEntity point) {
        List<PointEntity> all = new ArrayList<>();
        for (PointEntity p = points.get(point.getParent()); p != null; p = points.get(p.getParent())) all.add(p);
        return all;
    }

    /** Every search parameter given must hold: ids and codes equal, name contained, times inclusive (ms). */
    private boolean matches(PointEntity p) {
        String name = param("name");
        return equal("uniqueId", p.getUniqueId()) && equal("parent", p.getParent())
                && equal("pointType", p.getPointType()) && equal("pointStatus", status(p))
                && (name == null || p.getName() != null && p.getName().contains(name))
                && within("createTime", p.getCreateTime()) && within("updateTime", p.getUpdateTime());
    }

    private boolean equal(String name, Object value) {
        return param(name) == null || param(name).equals(String.valueOf(value));
    }

    private boolean within(String name, Timestamp time) {
        String start = param(name + "Start"), end = param(name + "End");
        return (start == null || time.getTime() >= Long.parseLong(start))
                && (end == null || time.getTime() <= Long.parseLong(end));
    }

    /** 1 while the point was heard less than its expire seconds ago, else 0. */
    private int status(PointEntity point) {
        Long last = lastHeard.get(point.getUniqueId());
        return last != null && System.currentTimeMillis() - last < point.getExpire() * 1000L ? 1 : 0;
    }

    /** The point is heard now; an offline point comes online. */
    private String heard(String uniqueId) {
        PointEntity point = point(uniqueId);
        if (status(point) == 0) log(new PointLogEntity().pointOnline(uniqueId));
        lastHeard.put(uniqueId, System.currentTimeMillis());
        return uniqueId;
    }

    private Object offline(String uniqueId) {
        count(points.containsKey(uniqueId) ? 1 : 0);
        lastHeard.remove(uniqueId);
        log(new PointLogEntity().pointOfflineNormal(uniqueId));
        return 1;
    }

    private static List<PointTypeEntity> types() {
        List<PointTypeEntity> types = new ArrayList<>();
        String[] names = {"calculation", "analog", "digital"};
        for (int i = 0; i < names.length; i++) {
            PointTypeEntity type = new PointTypeEntity();
            type.setPointType(i);
            type.setName(names[i]);
            types.add(type);
        }
        return types;
    }

    private Object saveValue(ValueEntity value) {
        requireId(value.getUniqueId());
        heard(value.getUniqueId());
        if (value.getCreateTime() == null) value.setCreateTime(now());
        values.add(value);
        return value;
    }

    private Object currentValues() {
        Map<String, ValueEntity> current = new LinkedHashMap<>();
        for (String id : query.getOrDefault("ids", new ArrayList<>())) {
            for (ValueEntity v : values) if (id.equals(v.getUniqueId())) current.put(id, v);
        }
        return current;
    }

    private Object valuesBetween() {
        String id = point(arg(0)).getUniqueId(), end = param("end");
        long begin = Long.parseLong(param("begin"));
        return where(values, v -> id.equals(v.getUniqueId()) && v.getCreateTime().getTime() >= begin
                && (end == null || v.getCreateTime().getTime() <= Long.parseLong(end)));
    }

    private CommandEntity newCommand(String entityId, String text) {
        CommandEntity command = new CommandEntity();
        command.setId(++ids);
        command.setEntityId(point(entityId).getUniqueId());
        command.setCommand(text);
        command.setStatus(0);
        commands.add(command);
        return command;
    }

    /** The oldest waiting command of the point, now received; null when none waits. */
    private CommandEntity receive(String entityId) {
        for (CommandEntity command : commandsOf(point(entityId).getUniqueId())) {
            if (command.getStatus() == 0) {
                command.setStatus(1);
                log(new PointLogEntity().receivedCommand(entityId, command));
                return command;
            }
        }
        return null;
    }

    private CommandEntity report(String uniqueId, CommandEntity reported) {
        CommandEntity command = where(commands, c -> c.getId().equals(reported.getId())).stream().findFirst()
                .orElseThrow(() -> notFound("command " + reported.getId()));
        command.setStatus(reported.getStatus());
        if (Integer.valueOf(2).equals(command.getStatus())) {
            log(new PointLogEntity().executeCommandSuccess(uniqueId, command));
        } else if (Integer.valueOf(3).equals(command.getStatus())) {
            log(new PointLogEntity().executeCommandFailed(uniqueId, command));
        }
        return command;
    }

    private List<CommandEntity> commandsOf(String entityId) {
        return where(commands, c -> entityId.equals(c.getEntityId()));
    }

    private CmdCandidateEntity candidate() {
        return existing(candidates, Long.valueOf(arg(0)), "command candidate");
    }

    private Object addCandidates() {
        List<CmdCandidateEntity> list = gson.fromJson(body, new TypeToken<List<CmdCandidateEntity>>() { }.getType());
        for (CmdCandidateEntity candidate : list) {
            candidate.setId(++ids);
            candidates.put(candidate.getId(), candidate);
        }
        return count(list.size());
    }

    private CalculationEntity calculation(String calId) {
        return existing(calculations, calId, "calculation");
    }

    private Object addCalculation() {
        CalculationEntity calculation = body(CalculationEntity.class);
        if (calculation.getCalId() == null) calculation.setCalId(String.valueOf(++ids));
        calculation.setCreateTime(now());
        calculation.setUpdateTime(calculation.getCreateTime());
        calculations.put(calculation.getCalId(), calculation);
        return calculation;
    }

    private Object updateCalculation() {
        CalculationEntity old = calculation(arg(0)), calculation = body(CalculationEntity.class);
        calculation.setCalId(old.getCalId());
        calculation.setCreateTime(old.getCreateTime());
        calculation.setUpdateTime(now());
        calculations.put(old.getCalId(), calculation);
        return calculation;
    }

    /** An answer other than success: the HTTP status, the message code and its text. */
    private static class Refusal extends RuntimeException {
        private final int status;
        private final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
