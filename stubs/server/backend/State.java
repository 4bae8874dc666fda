/*
 * Part of the stand-in for the app's backend. The in-memory state every reply is computed from:
 * users with their tokens, pay passwords, balances, memberships, collections, carts, pets and
 * coupons; shops, products and the other seed data (loaded by Seed); orders, payment records,
 * messages and uploaded files. Handlers and tests use it under synchronized (state).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class State
{
    public static final String SEED_USER_ID = "10001";
    public static final String SEED_PHONE = "13800138000";
    public static final String SEED_PAY_PASS = "123456";
    /** What the app puts before image paths; image URLs that replies give in full start with it. */
    public static final String HOST = "http://203.0.113.10:8082/pet";
    /** The app's own texts for a stale token and for a balance that does not cover a payment. */
    public static final String OTHER_DEVICE = "您的账号在另外一个设备登陆成功!!";
    public static final String NO_MONEY = "余额不足，请及时充值";

    public static class User
    {
        public String id, phone, token = "", loginPass = "", payPass = "";
        public String nickName = "", petName = "", headImg = "", address = "";
        public String shuttleName = "", shuttlePhone = "", shuttleAddress = "";
        /** Platform balance and the given (bonus) money of recharges. */
        public double money, giveMoney;
        public final Map<String, Member> members = new LinkedHashMap<>();
        public final Set<String> collects = new LinkedHashSet<>();
        public final List<CartLine> cart = new ArrayList<>();
        public final Set<String> qrTaken = new HashSet<>();
        public int signCount, streak;
        public String lastSignDay = "";
        public boolean prizeTaken;
    }

    public static class Member
    {
        public double balance, discount;
    }

    public static class CartLine
    {
        public String id, commodityId;
        public int num;
    }

    public static class Shop
    {
        public String id, name, logo, address, phone, promotion = "";
        /** GCJ-02, the AMap fix's frame. */
        public double lat, lon;
        public double discount = 1, shuttleFee;
        public boolean platform, shuttle;
    }

    public static class Product
    {
        public String id, shopId, name, img, description = "";
        public double price;
        public int allowance, sales;
    }

    public static class Pack
    {
        public String id;
        public double money, give;
        public int months;
    }

    public static class PriceList
    {
        public String shopId, name, img;
        public int isVisit;
        public final List<String[]> items = new ArrayList<>();
    }

    public static class ServiceItem
    {
        public String id, name, imgUrl, isVisit;
        /** Prices for pet type 1 (large), 2 (medium), 3 (small). */
        public double[] prices;
    }

    public static class HomeItem
    {
        public int type;
        public String img, description, url;
    }

    /** A red packet a shop hands out. */
    public static class RedPacket
    {
        public String id, shopId;
        public double money;
        public long endTime;
    }

    /** A red packet or voucher a user owns; used ones stay listed nowhere but the order. */
    public static class Coupon
    {
        public String id, userId, templateId, title, head;
        public boolean voucher, used;
        /** Vouchers: 0 for platform products, 1 for shop products. */
        public int type;
        public double money;
        public long endTime;
    }

    public static class QrRed
    {
        public String key;
        public double money;
        public int left;
    }

    public static class Pet
    {
        public String id, userId, petNo, nickName, sex, birthday, birthControl, breed, weight;
        public String headImg = "";
    }

    public static class Message
    {
        public String id, userId, title, content, nickName = "", shopId = "", orderId = "";
        /** 1 system, 3 shop, 4 order. */
        public int type, readState;
        public long time;
    }

    public static class Item
    {
        public String commodityId, name, img;
        public int amount;
        public double price;
    }

    public static class Order
    {
        /** goods, cart, mall (product orders), shuttle, shop (in-shop pay), service, recharge, vip. */
        public String id, userId, shopId, kind, name = "";
        public final List<Item> items = new ArrayList<>();
        /** cost before coupons; amount is what is to be paid (without a service tip). */
        public double cost, amount, redMoney, redPacketMoney, tip, leaguer, give;
        public String redId = "", redPacketId = "", phone = "", address = "";
        public long addTime, orderTime, visitTime, backTime;
        public String visitAddress = "", petName = "", petWeight = "";
        public boolean paid;
        public String payTime = "", receiveTime = "", payChannel = "";
        /** Product orders: payState 0 unpaid, 1 paid, 2 cancelled; receiveState 0 / 1. */
        public int payState, receiveState;
        /** Service orders: 0 to confirm, 1 to pay, 2 to serve, 3 serving, 4 done, 5 cancelled. */
        public String state = "";
    }

    /** A money movement: platform or member balance payments, and incoming money (assets). */
    public static class Log
    {
        public String userId, shopId, kind, name, shopName, payment, addTime;
        public double money;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final List<Pack> packs = new ArrayList<>();
    public final List<PriceList> priceLists = new ArrayList<>();
    public final List<ServiceItem> serviceItems = new ArrayList<>();
    public final List<HomeItem> homeItems = new ArrayList<>();
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    public final Map<String, QrRed> qrReds = new HashMap<>();
    /** Vouchers every new user is given (templates: userId and id unset). */
    public final List<Coupon> welcomeVouchers = new ArrayList<>();
    /** System messages every new user finds (templates). */
    public final List<Message> welcomeMessages = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final Map<String, Pet> pets = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Log> logs = new ArrayList<>();
    /** Uploaded files by the path they are served at, e.g. "/pet/upload/head/10001_1.jpg". */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Seeded image paths, served as a plain placeholder PNG. */
    public final Set<String> seededImages = new HashSet<>();
    /** SMS codes: last register code per phone, unused login codes (phone unknown), the last one. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final List<String> loginCodes = new ArrayList<>();
    public String lastCode;
    /** The version record. */
    public String versionNo, versionContent, updateUrl;
    public String activityImg, shareImg;

    private final Random mRandom = new Random();
    private int mSeq = 30000;
    private int mUserSeq = 10000;

    State()
    {
        Seed.load(this);
    }

    public String nextId()
    {
        return String.valueOf(++mSeq);
    }

    public String newCode()
    {
        lastCode = String.format("%06d", mRandom.nextInt(1000000));
        return lastCode;
    }

    public User user(String id)
    {
        return users.get(id);
    }

    public User userByPhone(String phone)
    {
        for (User u : users.values())
        {
            if (u.phone.equals(phone))
            {
                return u;
            }
        }
        return null;
    }

    /** The user whose current token this is; null when the token is stale or empty. */
    public User session(String uid, String token)
    {
        User u = users.get(uid);
        return u != null && !u.token.isEmpty() && u.token.equals(token) ? u : null;
    }

    /** Creates the user on first sight of the phone and gives it a fresh token. */
    public synchronized User login(String phone)
    {
        User u = userByPhone(phone);
        if (u == null)
        {
            u = newUser(phone);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u;
    }

    User newUser(String phone)
    {
        User u = new User();
        u.id = String.valueOf(++mUserSeq);
        u.phone = phone;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        users.put(u.id, u);
        for (Coupon t : welcomeVouchers)
        {
            Coupon c = give(u, t.title, t.head, t.money, t.endTime);
            c.voucher = true;
            c.type = t.type;
        }
        for (Message t : welcomeMessages)
        {
            message(u, 1, t.title, t.content, "", "");
        }
        return u;
    }

    public Coupon give(User u, String title, String head, double money, long endTime)
    {
        Coupon c = new Coupon();
        c.id = nextId();
        c.userId = u.id;
        c.title = title;
        c.head = head;
        c.money = money;
        c.endTime = endTime;
        coupons.add(c);
        return c;
    }

    /** An unused, unexpired coupon of the user, of the kind asked for; null otherwise. */
    public Coupon usable(User u, String id, boolean voucher)
    {
        for (Coupon c : coupons)
        {
            if (c.id.equals(id) && c.userId.equals(u.id) && c.voucher == voucher && !c.used
                    && (c.endTime <= 0 || c.endTime > now()))
            {
                return c;
            }
        }
        return null;
    }

    public Message message(User u, int type, String title, String content, String shopId, String orderId)
    {
        Message m = new Message();
        m.id = nextId();
        m.userId = u.id;
        m.type = type;
        m.title = title;
        m.content = content;
        m.shopId = shopId;
        m.orderId = orderId;
        m.time = now();
        Shop s = shops.get(shopId);
        m.nickName = s == null ? "" : s.name;
        messages.add(m);
        return m;
    }

    public Order order(User u, String kind, String shopId)
    {
        Order o = new Order();
        o.id = nextId();
        o.userId = u.id;
        o.kind = kind;
        o.shopId = shopId;
        o.addTime = now();
        orders.put(o.id, o);
        return o;
    }

    public Log log(User u, String kind, Shop s, String name, double money, String payment)
    {
        Log l = new Log();
        l.userId = u.id;
        l.kind = kind;
        l.shopId = s == null ? "" : s.id;
        l.shopName = s == null ? "窝宠平台" : s.name;
        l.name = name;
        l.money = money(money);
        l.payment = payment;
        l.addTime = time(now());
        logs.add(l);
        return l;
    }

    /** Completes a pending Alipay / WeChat payment, as the billing service's notification does. */
    public synchronized boolean payNotify(String orderId)
    {
        Order o = orders.get(orderId);
        if (o == null || o.paid || o.payChannel.isEmpty())
        {
            return false;
        }
        paid(o);
        return true;
    }

    /** What a completed payment changes, whatever paid it. */
    public void paid(Order o)
    {
        User u = users.get(o.userId);
        Shop s = shops.get(o.shopId);
        o.paid = true;
        o.payState = 1;
        o.payTime = time(now());
        for (Item it : o.items)
        {
            Product p = products.get(it.commodityId);
            if (p != null)
            {
                p.allowance = Math.max(0, p.allowance - it.amount);
                p.sales += it.amount;
            }
        }
        if ("recharge".equals(o.kind))
        {
            u.money = money(u.money + o.amount);
            u.giveMoney = money(u.giveMoney + o.give);
            log(u, "asset", null, o.name, o.amount, "充值");
        }
        else if ("vip".equals(o.kind))
        {
            Member m = u.members.get(o.shopId);
            if (m == null)
            {
                m = new Member();
                m.discount = s.discount;
                u.members.put(o.shopId, m);
            }
            m.balance = money(m.balance + o.amount);
            log(u, "asset", s, o.name, o.amount, "会员充值");
        }
        else if ("service".equals(o.kind))
        {
            o.state = "2";
            message(u, 4, "订单消息", "订单" + o.id + "已付款，等待服务", o.shopId, o.id);
        }
    }

    public static long now()
    {
        return System.currentTimeMillis();
    }

    public static String time(long ms)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static String day(long ms)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    public static double money(double v)
    {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as text: "128", "39.9". */
    public static String fmt(double v)
    {
        double m = money(v);
        return m == Math.rint(m) ? String.valueOf((long) m) : Double.toString(m);
    }

    public static String url(String path)
    {
        return path == null || path.isEmpty() ? "" : HOST + path;
    }

    public static boolean isPhone(String s)
    {
        return s.matches("1\\d{10}");
    }

    /** Distance text from a position to a shop; bd09 when the app converted its fix to BD-09. */
    public static String distance(Shop s, String lat, String lon, boolean bd09)
    {
        double km = km(s, lat, lon, bd09);
        if (km < 0)
        {
            return "";
        }
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** Kilometres from the position to the shop; -1 without a position. */
    public static double km(Shop s, String lat, String lon, boolean bd09)
    {
        double la, lo;
        try
        {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
        if (bd09)
        {
            // The inverse of MapUtils.gcj02tobd09.
            double xPi = 52.35987755982988;
            double x = lo - 0.0065, y = la - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            lo = z * Math.cos(theta);
            la = z * Math.sin(theta);
        }
        double dLat = Math.toRadians(s.lat - la), dLon = Math.toRadians(s.lon - lo);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(la))
                * Math.cos(Math.toRadians(s.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
