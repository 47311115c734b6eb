// Stand-in for the app's API server: HTTP on 127.0.0.1, the ApiResult envelope, placeholder images and pages.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (tests) or {@link #main(String[])}; port from the first argument,
 * system property {@code server.port}, env {@code SERVER_PORT}, else 8123.
 */
public final class ApiServer {
  public static final int DEFAULT_PORT = 8123;
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  private final HttpServer http;
  /** The state and the endpoints; its seed (version, packages, ...) may be changed by a test. */
  public final Backend backend;

  private ApiServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    String base = "http://127.0.0.1:" + http.getAddress().getPort();
    backend = new Backend(base, loadSeed(base));
    http.createContext("/api/v1/", this::api);
    http.createContext("/img/", this::image);
    http.createContext("/web/", this::page);
    http.start();
  }

  public static ApiServer start(int port) throws IOException {
    return new ApiServer(port);
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  /** The last captcha sent (SMS or call) for the phone, null if none is pending. */
  public String lastCode(String phone) {
    return backend.lastCode(phone);
  }

  /** The text of the last captcha SMS sent to the phone. */
  public String lastSms(String phone) {
    return backend.lastSms(phone);
  }

  /** The push ids (app_user_id, app_channel_id) that the phone's device registered, null if none. */
  public Map<?, ?> pushOf(String phone) {
    return (Map<?, ?>) backend.pushOf(phone);
  }

  /** What the payment webhook would do: marks the charge paid and credits its minutes. */
  public boolean confirmPaid(String chargeId) {
    return backend.confirmPaid(chargeId);
  }

  public static void main(String[] args) throws IOException {
    String port = args.length > 0 ? args[0] : System.getProperty("server.port", System.getenv("SERVER_PORT"));
    ApiServer server = start(port == null ? DEFAULT_PORT : Integer.parseInt(port));
    System.out.println("API stand-in listening on http://127.0.0.1:" + server.port() + "/");
  }

  private static JsonObject loadSeed(String base) throws IOException {
    byte[] bytes;
    try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
      if (in != null) {
        bytes = in.readAllBytes();
      } else {
        Path p = Path.of("stubs/server/src/main/resources/stub/server/seed.json");
        bytes = Files.readAllBytes(Files.exists(p) ? p : Path.of("src/main/resources/stub/server/seed.json"));
      }
    }
    String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base);
    return JsonParser.parseString(text).getAsJsonObject();
  }

  private void api(HttpExchange ex) throws IOException {
    Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
    params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring("/api/v1/".length());
    Map<String, Object> result = new LinkedHashMap<>();
    try {
      Object data;
      synchronized (backend) {
        data = backend.handle(route, params, ex.getRequestHeaders().getFirst("device-id"));
      }
      result.put("code", 0);
      result.put("msg", "ok");
      if (data instanceof Backend.Page) {
        Backend.Page page = (Backend.Page) data;
        result.put("data", page.items);
        result.put("page", page.page);
        result.put("page_size", page.pageSize);
        result.put("total_size", page.totalSize);
      } else {
        result.put("data", data);
      }
    } catch (Backend.Fail e) {
      result.put("code", e.code);
      result.put("msg", e.getMessage());
    } catch (RuntimeException e) {
      e.printStackTrace();
      result.put("code", 500);
      result.put("msg", String.valueOf(e));
    }
    System.out.println("[api] " + route + " " + params + " -> " + result.get("code") + " " + result.get("msg"));
    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
  }

  /** /img/NAME.png?w=W&h=H: a solid PNG whose colour follows NAME. */
  private void image(HttpExchange ex) throws IOException {
    Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
    String name = ex.getRequestURI().getPath().substring("/img/".length());
    int w = size(q.get("w")), h = size(q.get("h"));
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        img.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    send(ex, 200, "image/png", out.toByteArray());
  }

  private static int size(String s) {
    try {
      return Math.max(1, Math.min(1024, Integer.parseInt(s)));
    } catch (RuntimeException e) {
      return 96;
    }
  }

  /** /web/KIND/ID: the page that news, events, banners, bonuses, invites and versions link to. */
  private void page(HttpExchange ex) throws IOException {
    String[] parts = ex.getRequestURI().getPath().split("/");
    String title;
    synchronized (backend) {
      title = parts.length == 4 ? backend.pageTitle(parts[2], parts[3]) : null;
    }
    if (title == null) {
      send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
        + title + "</h1></body></html>";
    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("Cache-Control", "no-store");
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, String> parse(String s) {
    Map<String, String> map = new HashMap<>();
    if (s == null || s.isEmpty()) {
      return map;
    }
    for (String pair : s.split("&")) {
      int i = pair.indexOf('=');
      String key = i < 0 ? pair : pair.substring(0, i);
      map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
          i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
    }
    return map;
  }
}
