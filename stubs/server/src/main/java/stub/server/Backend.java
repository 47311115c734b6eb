// Stand-in for the app's API server: the in-memory state and the work of the 26 endpoints of api/service/*.java.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/** Routes are "METHOD path" below /api/v1/; accounts are found by the device-id header of their login. */
public final class Backend {

  static final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  static final class Page {
    final List<?> items;
    final int page, pageSize, totalSize;

    Page(List<?> items, int page, int pageSize, int totalSize) {
      this.items = items;
      this.page = page;
      this.pageSize = pageSize;
      this.totalSize = totalSize;
    }
  }

  private static final class Account {
    String id, phone;
    int balance, weeks;
    boolean recharged;
    final List<Map<String, Object>> incomes = new ArrayList<>(), outgoings = new ArrayList<>(), recharges = new ArrayList<>();
    final TreeMap<LocalDate, Map<String, Object>> checkins = new TreeMap<>();
    final Set<String> bonusCallees = new HashSet<>();
  }

  private static final class Invite {
    String id, inviter, phone;
    long time;
    int minutes;
  }

  private static final class Charge {
    String id, phone, payWay;
    JsonObject card;
    boolean paid;
  }

  /** The seed data (seed.json with {base} filled in). */
  public final JsonObject seed;
  private final String base;
  private final JsonObject rules;
  private final Random random = new Random();
  private int nextId = 1;
  private final Map<String, Account> accounts = new HashMap<>();
  private final Map<String, String> devices = new HashMap<>();
  private final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>();
  private final List<Invite> invites = new ArrayList<>();
  private final Map<String, Charge> charges = new HashMap<>();
  private final Map<String, Object> pushes = new HashMap<>();
  private final List<Object> feedback = new ArrayList<>();

  Backend(String base, JsonObject seed) {
    this.base = base;
    this.seed = seed;
    rules = seed.getAsJsonObject("rules");
    for (JsonElement e : seed.getAsJsonArray("news")) {
      JsonObject o = e.getAsJsonObject();
      fill(o, "url", base + "/web/news/" + str(o, "id"));
      fill(o, "thumbnail", base + "/img/news-" + str(o, "id") + ".png?w=160&h=120");
    }
    for (JsonElement e : seed.getAsJsonArray("events")) {
      JsonObject o = e.getAsJsonObject();
      fill(o, "activity_url", base + "/web/events/" + str(o, "id"));
      fill(o, "participate_url", base + "/web/events/" + str(o, "id"));
      fill(o, "logo", base + "/img/event-" + str(o, "id") + ".png?w=640&h=280");
    }
  }

  Object handle(String route, Map<String, String> p, String device) {
    switch (route) {
      case "GET account/captcha": return sendCode(p.get("phone"), false);
      case "GET account/verify": return sendCode(p.get("phone"), true);
      case "POST account/login": return login(p.get("phone"), p.get("captcha"), device);
      case "GET account/detail": return json(user(device));
      case "GET account/checkin/recently": return streak(user(device));
      case "GET account/callcharges/incomes": return page(p, user(device).incomes);
      case "GET account/callcharges/outgoings": return page(p, user(device).outgoings);
      case "POST account/checkin": {
        Account a = user(device);
        checkin(a, LocalDate.now(), "今天已经签到过了");
        return streak(a);
      }
      case "POST account/checkin/date": return checkin(user(device), day(p.get("date")), "这一天已经签到过了");
      case "GET adverts/discover": return sorted("banners", "sort", false);
      case "POST bonus/handout": return handout(user(device), p.get("called"));
      case "GET invite/info": return inviteInfo(user(device));
      case "GET invite/lists": return page(p, inviteRecords(user(device)));
      case "POST invite/sms": return invite(user(device), p.get("phone"));
      case "GET news/list": return page(p, sorted("news", "news_date", true));
      case "GET news/info": return find("news", p.get("news_id"));
      case "GET recharge/card": {
        user(device);
        return sorted("packages", "price", false);
      }
      case "POST recharge/pay": return pay(user(device), p);
      case "GET recharge/history": return new ArrayList<>(user(device).recharges);
      case "GET system/version": return seed.get("version");
      case "GET system/initialize":
        return obj("appstore_reviewing", false, "up_token", UUID.randomUUID().toString(),
            "custom_data", obj("phone", str(seed, "callback_phone")));
      case "POST system/registerPush": return registerPush(p, device);
      case "POST system/feedback": return feedback(p, device);
      case "GET traffic/activities": return page(p, sorted("events", "published_at", true));
      case "GET traffic/activity/info": return find("events", p.get("activity_id"));
      case "POST voice/call": return call(user(device), p.get("phone"));
      default: throw new Fail(404, "no such endpoint: " + route);
    }
  }

  synchronized String lastCode(String phone) {
    return codes.get(phone);
  }

  synchronized String lastSms(String phone) {
    return sms.get(phone);
  }

  synchronized Object pushOf(String phone) {
    for (Object record : pushes.values()) {
      if (phone.equals(((Map<?, ?>) record).get("phone"))) {
        return record;
      }
    }
    return null;
  }

  synchronized boolean confirmPaid(String chargeId) {
    Charge c = charges.get(chargeId);
    if (c == null || c.paid) {
      return false;
    }
    c.paid = true;
    Account a = accounts.get(c.phone);
    income(a, "wx".equals(c.payWay) ? "recharge_wechat" : "recharge_" + c.payWay, c.card.get("amount").getAsInt());
    if (!a.recharged) {
      income(a, "first_recharge_reward", c.card.get("bonus_firsttime").getAsInt());
    }
    a.recharged = true;
    a.recharges.add(0, obj("id", c.id, "amount", c.card.get("amount").getAsInt(), "created_at", (int) now()));
    System.out.println("[pay] " + c.id + " paid: " + a.phone + " has " + a.balance + " minutes");
    return true;
  }

  String pageTitle(String kind, String id) {
    switch (kind) {
      case "news": case "events":
        try {
          return str(find(kind, id), "title");
        } catch (Fail e) {
          return null;
        }
      case "bonus": return "通话红包 " + id;
      case "invite": return "好友邀请 " + id;
      case "version": return "新版本 " + id;
      case "page": return "活动页面 " + id;
      default: return null;
    }
  }

  private String sendCode(String phone, boolean voice) {
    required(phone, "请输入手机号");
    // No SMS or voice call goes out: the code is only printed and kept in codes, and the SMS text
    // in sms, so that lastCode and lastSms can hand them to a test.
    String code = String.format("%04d", random.nextInt(10000));
    String text = String.format(str(seed, voice ? "voice" : "sms"), code);
    codes.put(phone, code);
    if (!voice) {
      sms.put(phone, text);
    }
    System.out.println((voice ? "[call] " : "[sms] ") + phone + ": " + text);
    return voice ? "语音验证码已拨出" : "验证码已发送";
  }

  private Object login(String phone, String captcha, String device) {
    required(phone, "请输入手机号");
    if (captcha == null || !captcha.equals(codes.get(phone))) {
      throw new Fail(400, "验证码错误");
    }
    codes.remove(phone);
    Account a = accounts.get(phone);
    if (a == null) {
      a = new Account();
      a.id = id();
      a.phone = phone;
      accounts.put(phone, a);
      income(a, "register", rule("register"));
      for (Invite i : invites) {
        if (i.phone.equals(phone)) {
          i.minutes = rule("invite");
          income(accounts.get(i.inviter), "invite", i.minutes);
          break;
        }
      }
    }
    if (device != null) {
      devices.put(device, phone);
    }
    return json(a);
  }

  private Account user(String device) {
    Account a = device == null ? null : accounts.get(devices.get(device));
    if (a == null) {
      throw new Fail(401, "请先登录");
    }
    return a;
  }

  private static Map<String, Object> json(Account a) {
    return obj("id", a.id, "phone", a.phone, "balance", a.balance, "is_first_recharge", a.recharged ? 0 : 1);
  }

  private void income(Account a, String type, int amount) {
    if (amount > 0) {
      a.balance += amount;
      a.incomes.add(0, obj("id", id(), "created_at", now(), "type", type, "amount", amount));
    }
  }

  private Map<String, Object> checkin(Account a, LocalDate date, String done) {
    if (a.checkins.containsKey(date)) {
      throw new Fail(409, done);
    }
    int amount = rule("checkin_min") + random.nextInt(rule("checkin_max") - rule("checkin_min") + 1);
    long at = date.atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toEpochSecond();
    Map<String, Object> record = obj("id", id(), "created_at", at, "amount", amount);
    a.checkins.put(date, record);
    income(a, "checkin", amount);
    int weeks = 0;
    for (LocalDate d : a.checkins.keySet()) {
      weeks += round(a, d).size() == 7 ? 1 : 0;
    }
    if (weeks > a.weeks) {
      income(a, "checkin_week", rule("checkin_week"));
    }
    a.weeks = weeks;
    return record;
  }

  /** The round of up to 7 consecutive days that ends at the given day, newest first. */
  private static LinkedList<Map<String, Object>> round(Account a, LocalDate upTo) {
    LinkedList<Map<String, Object>> round = new LinkedList<>();
    LocalDate prev = null;
    for (Map.Entry<LocalDate, Map<String, Object>> e : a.checkins.headMap(upTo, true).entrySet()) {
      if (prev == null || !e.getKey().equals(prev.plusDays(1)) || round.size() == 7) {
        round.clear();
      }
      round.addFirst(e.getValue());
      prev = e.getKey();
    }
    return round;
  }

  /** The current round: empty once a day is missed or a full round ended before today. */
  private static List<Map<String, Object>> streak(Account a) {
    if (a.checkins.isEmpty()) {
      return new ArrayList<>();
    }
    LocalDate last = a.checkins.lastKey(), today = LocalDate.now();
    List<Map<String, Object>> round = round(a, last);
    if (last.isBefore(today.minusDays(1)) || last.isBefore(today) && round.size() == 7) {
      return new ArrayList<>();
    }
    return new ArrayList<>(round);
  }

  private static LocalDate day(String s) {
    String digits = s == null ? "" : s.replaceAll("\\D", "");
    try {
      return LocalDate.parse(digits, DateTimeFormatter.BASIC_ISO_DATE);
    } catch (RuntimeException e) {
      throw new Fail(400, "日期格式错误");
    }
  }

  private Object handout(Account a, String called) {
    required(called, "号码为空");
    boolean invited = accounts.containsKey(called);
    for (Invite i : invites) {
      invited |= i.inviter.equals(a.phone) && i.phone.equals(called);
    }
    String url = null;
    if (a.bonusCallees.add(called)) {
      String id = id();
      income(a, "bonus", rule("bonus"));
      url = base + "/web/bonus/" + id;
    }
    return obj("bonus_url", url, "is_invited", invited);
  }

  private Object inviteInfo(Account a) {
    int earned = 0;
    for (Invite i : invites) {
      earned += i.inviter.equals(a.phone) ? i.minutes : 0;
    }
    return obj("id", a.id, "description", str(seed, "invite_description"), "award_minutes", rule("invite"),
        "invite_url", base + "/web/invite/" + a.id, "income_minutes", earned);
  }

  private List<Object> inviteRecords(Account a) {
    List<Object> list = new ArrayList<>();
    for (Invite i : invites) {
      if (i.inviter.equals(a.phone)) {
        list.add(0, obj("id", i.id, "invite_time", i.time, "minutes", i.minutes, "account", obj("phone", i.phone)));
      }
    }
    return list;
  }

  private Object invite(Account a, String phone) {
    required(phone, "号码为空");
    if (accounts.containsKey(phone)) {
      throw new Fail(409, "对方已经是用户了");
    }
    Invite invite = null;
    for (Invite i : invites) {
      invite = i.inviter.equals(a.phone) && i.phone.equals(phone) ? i : invite;
    }
    if (invite == null) {
      invite = new Invite();
      invite.id = id();
      invite.inviter = a.phone;
      invite.phone = phone;
      invite.time = now();
      invites.add(invite);
    }
    // The invitation SMS is only printed here and is never delivered to the invited phone.
    System.out.println("[sms] " + phone + ": " + a.phone + " 邀请你免费打电话 " + base + "/web/invite/" + a.id);
    return obj("id", invite.id, "phone", phone);
  }

  private Object pay(Account a, Map<String, String> p) {
    JsonObject card = find("packages", p.get("card_id"));
    double price;
    try {
      price = Double.parseDouble(p.get("price"));
    } catch (RuntimeException e) {
      throw new Fail(400, "价格错误");
    }
    if (Math.abs(price - card.get("price").getAsInt()) > 0.001) {
      throw new Fail(400, "价格错误");
    }
    String way = p.get("pay_way");
    if (!"wx".equals(way) && !"alipay".equals(way) && !"upmp".equals(way)) {
      throw new Fail(400, "不支持的支付方式");
    }
    Charge c = new Charge();
    c.id = "ch_" + id();
    c.phone = a.phone;
    c.payWay = way;
    c.card = card;
    charges.put(c.id, c);
    JsonObject charge = new JsonObject();
    charge.addProperty("id", c.id);
    charge.addProperty("object", "charge");
    charge.addProperty("created", now());
    charge.addProperty("livemode", false);
    charge.addProperty("paid", false);
    charge.addProperty("channel", way);
    charge.addProperty("order_no", "order" + c.id.substring(3));
    charge.addProperty("amount", card.get("price").getAsInt());
    charge.addProperty("currency", "cny");
    charge.addProperty("subject", card.get("amount").getAsInt() + "分钟通话时长");
    charge.addProperty("body", "card " + str(card, "id"));
    charge.add("credential", new JsonObject());
    System.out.println("[pay] " + c.id + " for " + a.phone + ": " + price + " fen by " + way + ", awaiting payment");
    return charge;
  }

  private Object registerPush(Map<String, String> p, String device) {
    required(p.get("app_user_id"), "缺少推送用户");
    required(p.get("app_channel_id"), "缺少推送通道");
    Object record = obj("app_user_id", p.get("app_user_id"), "app_channel_id", p.get("app_channel_id"),
        "phone", device == null ? null : devices.get(device));
    pushes.put(String.valueOf(device), record);
    return record;
  }

  private Object feedback(Map<String, String> p, String device) {
    required(p.get("content"), "请填写反馈内容");
    Object record = obj("id", id(), "content", p.get("content"), "contact", p.get("contact"),
        "phone", device == null ? null : devices.get(device), "created_at", now());
    feedback.add(record);
    System.out.println("[feedback] " + record);
    return record;
  }

  private Object call(Account a, String phone) {
    required(phone, "号码为空");
    if (a.balance <= 0) {
      throw new Fail(402, "通话时长不足");
    }
    int minutes = Math.min(rule("call_charge"), a.balance);
    a.balance -= minutes;
    a.outgoings.add(0, obj("id", id(), "created_at", now(), "amount", minutes, "type", 1));
    // Nothing is dialled: the minutes are taken from the balance at once, and the call-back is
    // only printed.
    System.out.println("[call-back] ringing " + a.phone + " from " + str(seed, "callback_phone") + ", then " + phone);
    return obj("phone", phone, "balance", a.balance);
  }

  private static Page page(Map<String, String> p, List<?> all) {
    int page = number(p.get("page"), 1), size = number(p.get("page_size"), 10);
    int from = (int) Math.min((long) (page - 1) * size, all.size());
    return new Page(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))), page, size, all.size());
  }

  private static int number(String s, int fallback) {
    try {
      return Math.max(1, Integer.parseInt(s));
    } catch (RuntimeException e) {
      return fallback;
    }
  }

  private List<JsonElement> sorted(String kind, String key, boolean newestFirst) {
    List<JsonElement> list = new ArrayList<>();
    seed.getAsJsonArray(kind).forEach(list::add);
    list.sort((x, y) -> {
      JsonElement a = x.getAsJsonObject().get(key), b = y.getAsJsonObject().get(key);
      int c = a.getAsJsonPrimitive().isNumber() || key.equals("sort")
          ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString());
      return newestFirst ? -c : c;
    });
    return list;
  }

  private JsonObject find(String kind, String id) {
    for (JsonElement e : seed.getAsJsonArray(kind)) {
      if (str(e.getAsJsonObject(), "id").equals(id)) {
        return e.getAsJsonObject();
      }
    }
    throw new Fail(404, "内容不存在");
  }

  private int rule(String key) {
    return rules.get(key).getAsInt();
  }

  private String id() {
    return String.valueOf(nextId++);
  }

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }

  private static void required(String value, String msg) {
    if (value == null || value.trim().isEmpty()) {
      throw new Fail(400, msg);
    }
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }

  private static void fill(JsonObject o, String key, String value) {
    if (!o.has(key)) {
      o.addProperty(key, value);
    }
  }

  private static Map<String, Object> obj(Object... kv) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) {
      map.put((String) kv[i], kv[i + 1]);
    }
    return map;
  }
}
