/* Stand-in for the calendar's web API (not reachable here): a small HTTP server on this machine's
 * loopback (com.sun.net.httpserver) answering what the app posts, each answer computed from the
 * request with cn.6tail lunar:
 *   POST /api/data      type=laohuangli, startDate=y-M-d          -> the day's almanac (宜/忌, 纳音, 冲煞, 彭祖百忌, 吉神, 凶神)
 *                       type=calendarDay, startDate, endDate      -> holiday (status "1") / working-day ("2") marks
 *   POST /api/feedback  appId, feedbackContent, contact, ...      -> appended to target/feedback.txt
 *                                                                    (system property calendar.feedback.file)
 * Answers are {"code":0,"msg":...,"data":[{"data":"<JSON>"}]}; code 1 with a message on bad input.
 * Start: ApiServer.start(port) in-process (daemon threads), or main(port, default 18080). */
package com.ralrelix.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    /**
     * Starts the server on the loopback at that port, once per JVM: a class loader of its own (as
     * each Robolectric sandbox has) finds the one already started in this JVM and uses it. When
     * another process holds the port (an ApiServer of a build running alongside) it says so and
     * leaves the requests to that one.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        IOException[] failure = new IOException[1];
        HttpServer[] created = new HttpServer[1];
        // created and started on a daemon thread, so the server's own threads are daemons too
        Thread starter = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                s.createContext("/api/data", exchange -> answer(exchange, data(form(exchange))));
                s.createContext("/api/feedback", exchange -> answer(exchange, feedback(form(exchange))));
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "ApiServer");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                created[0] = s;
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String startedHere = "com.ralrelix.stubs.ApiServer.port" + port;
        if (failure[0] instanceof BindException) {
            if (System.getProperty(startedHere) == null) {
                System.err.println("ApiServer: port " + port + " is held by another process; using that server");
            }
            return;
        } else if (failure[0] != null) {
            throw new IllegalStateException("ApiServer could not start on port " + port, failure[0]);
        }
        server = created[0];
        System.setProperty(startedHere, "started");
    }

    public static synchronized void stop() {
        if (server != null) {
            System.clearProperty("com.ralrelix.stubs.ApiServer.port" + server.getAddress().getPort());
            server.stop(0);
            server = null;
        }
    }

    /** type=laohuangli or type=calendarDay */
    private static Map<String, Object> data(Map<String, String> form) {
        String type = form.get("type");
        try {
            if ("laohuangli".equals(type)) {
                return ok("成功", Collections.singletonList(yunShi("result", almanac(solar(form.get("startDate"))))));
            }
            if ("calendarDay".equals(type)) {
                List<Map<String, String>> days = new ArrayList<>();
                Solar end = solar(form.get("endDate"));
                for (Solar day = solar(form.get("startDate")); !day.isAfter(end); day = day.next(1)) {
                    Holiday holiday = HolidayUtil.getHoliday(day.getYear(), day.getMonth(), day.getDay());
                    if (holiday != null) {
                        Map<String, String> mark = new LinkedHashMap<>();
                        mark.put("date", day.toYmd());
                        mark.put("status", holiday.isWork() ? "2" : "1");
                        days.add(yunShi("result", mark));
                    }
                }
                return ok("成功", days);
            }
        } catch (RuntimeException e) {
            return error("日期有误：" + form.get("startDate") + " / " + form.get("endDate"));
        }
        return error("未知的type：" + type);
    }

    /** the day's almanac: the fields of YellowBean.result, lists as space-separated text */
    private static Map<String, String> almanac(Solar day) {
        Lunar lunar = day.getLunar();
        Map<String, String> result = new LinkedHashMap<>();
        result.put("yi", String.join(" ", lunar.getDayYi()));
        result.put("ji", String.join(" ", lunar.getDayJi()));
        result.put("wuxing", lunar.getDayNaYin());
        result.put("chongsha", "冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan() + lunar.getDayChong()
                + ")煞" + lunar.getDaySha());
        result.put("baiji", lunar.getPengZuGan() + " " + lunar.getPengZuZhi());
        result.put("jishen", String.join(" ", lunar.getDayJiShen()));
        result.put("xiongshen", String.join(" ", lunar.getDayXiongSha()));
        return result;
    }

    private static Map<String, Object> feedback(Map<String, String> form) throws IOException {
        String content = form.get("feedbackContent");
        if (content == null || content.trim().isEmpty()) {
            return error("反馈内容不能为空");
        }
        File file = new File(System.getProperty("calendar.feedback.file", "target/feedback.txt"));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        line.putAll(form);
        synchronized (ApiServer.class) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write(GSON.toJson(line) + "\n");
            }
        }
        return ok("提交成功", null);
    }

    /** y-M-d, leading zeros optional */
    private static Solar solar(String date) {
        String[] ymd = date.trim().split("-");
        return Solar.fromYmd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    /** a YunShiBean: its data is the JSON text of {name: value} */
    private static Map<String, String> yunShi(String name, Object value) {
        return Collections.singletonMap("data", GSON.toJson(Collections.singletonMap(name, value)));
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", msg);
        return answer;
    }

    /** the url-encoded form of the request body */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String text = body.toString(StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
