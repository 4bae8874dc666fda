/*
 * Part of the stand-in for the app's backend. The seed data, loaded into State at start: shops
 * near the AMap stand-in's default fix (30.2741, 120.1551, GCJ-02), their products, recharge
 * packages, price lists, service items, home items, red packets, QR red packets, vouchers and
 * system messages every new user gets, the version record, and one user with pets, a membership,
 * service orders and messages. Shop "1" is the platform's own mall (PlatformProductListActivity
 * asks for shopkpId 1); it has no position and is not listed as a nearby shop.
 */
package backend;

import backend.State.Coupon;
import backend.State.HomeItem;
import backend.State.Item;
import backend.State.Member;
import backend.State.Message;
import backend.State.Order;
import backend.State.Pack;
import backend.State.Pet;
import backend.State.PriceList;
import backend.State.Product;
import backend.State.QrRed;
import backend.State.RedPacket;
import backend.State.ServiceItem;
import backend.State.Shop;
import backend.State.User;

class Seed
{
    private static final long DAY = 24L * 3600 * 1000;
    /** Image of the red packets QR codes give. */
    static final String RED_PACKET_IMG = "/images/red_packet.png";

    // id, name, address, phone, lat, lon, member discount, shuttle fee (0: no pickup), promotion
    private static final Object[][] SHOPS = {
            {"1", "窝宠平台商城", "浙江省杭州市西湖区文三路100号", "400-0000-000", 0.0, 0.0, 1.0, 0.0, ""},
            {"2", "爱宠之家(西湖店)", "浙江省杭州市西湖区北山街12号", "0571-88880001", 30.2762, 120.1574, 0.8, 10.0,
                    "会员全场8折，洗澡送驱虫"},
            {"3", "萌宠生活馆", "浙江省杭州市上城区湖滨路28号", "0571-88880002", 30.2705, 120.1606, 0.9, 15.0,
                    "新店开业，美容九折"},
            {"4", "宠物乐园", "浙江省杭州市西湖区保俶路55号", "0571-88880003", 30.2853, 120.1448, 1.0, 0.0, ""},
    };

    // id, shop, name, price, stock, sales, description
    private static final Object[][] PRODUCTS = {
            {"101", "1", "皇家成犬粮 2kg", 128.0, 50, 320, "适合10月龄以上成犬，均衡营养"},
            {"102", "1", "膨润土猫砂 10L", 39.9, 100, 860, "结团快，低粉尘"},
            {"103", "1", "宠物营养膏 120g", 58.0, 0, 45, "补充维生素与微量元素"},
            {"201", "2", "宠物香波 500ml", 45.0, 20, 12, "温和配方，适合敏感皮肤"},
            {"202", "2", "磨牙骨(5支装)", 25.0, 30, 88, "清洁牙齿，缓解磨牙"},
            {"301", "3", "瓦楞纸猫抓板", 35.0, 15, 20, ""},
    };

    // id, money, give, months of return
    private static final Object[][] PACKS = {
            {"1", 100.0, 10.0, 0}, {"2", 300.0, 50.0, 3}, {"3", 500.0, 100.0, 5}, {"4", 1000.0, 250.0, 10},
    };

    // shop, name, image, isVisit, then pairs of (description, price)
    private static final Object[][] PRICE_LISTS = {
            {"2", "洗澡", "/images/price_bath.png", 1, "小型犬 10kg以下", "40", "中型犬 10-25kg", "60", "大型犬 25kg以上", "90"},
            {"2", "美容", "/images/price_groom.png", 0, "修剪造型", "120", "指甲护理", "20"},
            {"3", "寄养", "/images/price_board.png", 0, "每日(含餐)", "50"},
    };

    // id, name, image (back office path), isVisit, prices for large / medium / small pets
    private static final Object[][] SERVICE_ITEMS = {
            {"1", "洗澡", "upload/item/bath.png", "0", 90.0, 60.0, 40.0},
            {"2", "美容", "upload/item/groom.png", "0", 160.0, 120.0, 100.0},
            {"3", "上门接送", "upload/item/pickup.png", "1", 30.0, 20.0, 20.0},
    };

    // type (0: platform mall, else web page), image, description, url
    private static final Object[][] HOME = {
            {0, "/images/home_mall.png", "平台商城", ""},
            {1, "/images/home_tips.png", "养宠小知识", "http://petservice.example/static/tips.html"},
    };

    static void load(State s)
    {
        for (Object[] r : SHOPS)
        {
            Shop p = new Shop();
            p.id = (String) r[0];
            p.name = (String) r[1];
            p.address = (String) r[2];
            p.phone = (String) r[3];
            p.lat = (Double) r[4];
            p.lon = (Double) r[5];
            p.discount = (Double) r[6];
            p.shuttleFee = (Double) r[7];
            p.shuttle = p.shuttleFee > 0;
            p.promotion = (String) r[8];
            p.platform = "1".equals(p.id);
            p.logo = image(s, "/images/shop" + p.id + ".png");
            s.shops.put(p.id, p);
        }
        for (Object[] r : PRODUCTS)
        {
            Product p = new Product();
            p.id = (String) r[0];
            p.shopId = (String) r[1];
            p.name = (String) r[2];
            p.price = (Double) r[3];
            p.allowance = (Integer) r[4];
            p.sales = (Integer) r[5];
            p.description = (String) r[6];
            p.img = image(s, "/images/goods" + p.id + ".png");
            s.products.put(p.id, p);
        }
        for (Object[] r : PACKS)
        {
            Pack p = new Pack();
            p.id = (String) r[0];
            p.money = (Double) r[1];
            p.give = (Double) r[2];
            p.months = (Integer) r[3];
            s.packs.add(p);
        }
        for (Object[] r : PRICE_LISTS)
        {
            PriceList p = new PriceList();
            p.shopId = (String) r[0];
            p.name = (String) r[1];
            p.img = image(s, (String) r[2]);
            p.isVisit = (Integer) r[3];
            for (int i = 4; i < r.length; i += 2)
            {
                p.items.add(new String[]{(String) r[i], (String) r[i + 1]});
            }
            s.priceLists.add(p);
        }
        for (Object[] r : SERVICE_ITEMS)
        {
            ServiceItem it = new ServiceItem();
            it.id = (String) r[0];
            it.name = (String) r[1];
            it.imgUrl = (String) r[2];
            s.seededImages.add("/backoffice/" + it.imgUrl);
            it.isVisit = (String) r[3];
            it.prices = new double[]{(Double) r[4], (Double) r[5], (Double) r[6]};
            s.serviceItems.add(it);
        }
        for (Object[] r : HOME)
        {
            HomeItem h = new HomeItem();
            h.type = (Integer) r[0];
            h.img = State.url(image(s, (String) r[1]));
            h.description = (String) r[2];
            h.url = (String) r[3];
            s.homeItems.add(h);
        }
        long now = State.now();
        redPacket(s, "5001", "2", 5, now + 30 * DAY);
        redPacket(s, "5002", "2", 10, now + 15 * DAY);
        redPacket(s, "5003", "3", 8, now + 30 * DAY);
        image(s, RED_PACKET_IMG);
        qrRed(s, "GL001", 5, 100);
        qrRed(s, "GL002", 8.8, 0);
        Coupon platformVoucher = new Coupon();
        platformVoucher.title = "新用户代金券";
        platformVoucher.head = image(s, "/images/voucher.png");
        platformVoucher.money = 10;
        platformVoucher.type = 0;
        platformVoucher.endTime = now + 60 * DAY;
        s.welcomeVouchers.add(platformVoucher);
        Coupon shopVoucher = new Coupon();
        shopVoucher.title = "门店代金券";
        shopVoucher.head = platformVoucher.head;
        shopVoucher.money = 5;
        shopVoucher.type = 1;
        shopVoucher.endTime = now + 60 * DAY;
        s.welcomeVouchers.add(shopVoucher);
        Message m = new Message();
        m.title = "欢迎使用窝宠";
        m.content = "欢迎加入窝宠，新用户代金券已放入您的账户。";
        s.welcomeMessages.add(m);
        s.versionNo = "2.3";
        s.versionContent = "";
        s.updateUrl = "http://203.0.113.10:8082/pet/download/pet.apk";
        s.activityImg = State.url(image(s, "/images/activity.png"));
        s.shareImg = State.url(image(s, "/images/share_qrcode.png"));
        seedUser(s, now);
    }

    private static void seedUser(State s, long now)
    {
        User u = s.newUser(State.SEED_PHONE);
        u.nickName = "小王";
        u.petName = "豆豆";
        u.payPass = State.SEED_PAY_PASS;
        u.address = "浙江省杭州市西湖区@ml文三路100号";
        u.shuttleName = "小王";
        u.shuttlePhone = State.SEED_PHONE;
        u.shuttleAddress = u.address;
        u.money = 500;
        u.giveMoney = 50;
        Member m = new Member();
        m.balance = 200;
        m.discount = 0.8;
        u.members.put("2", m);
        u.collects.add("2");
        Pet p = new Pet();
        p.id = s.nextId();
        p.userId = u.id;
        p.petNo = "P" + p.id;
        p.nickName = "豆豆";
        p.sex = "1";
        p.birthday = "2015-06-01";
        p.birthControl = "1";
        p.breed = "泰迪";
        p.weight = "5";
        p.headImg = image(s, "/images/pet1.png");
        s.pets.put(p.id, p);
        Order toPay = service(s, u, "1", now - 2 * DAY, 0, p);
        service(s, u, "0", now - DAY, now + DAY, p);
        service(s, u, "4", now - 10 * DAY, 0, p);
        s.message(u, 4, "订单消息", "订单" + toPay.id + "已确认，请尽快付款", "2", toPay.id);
        s.message(u, 3, "爱宠之家(西湖店)", "本周六会员日，洗澡8折", "2", "");
        s.message(u, 3, "爱宠之家(西湖店)", "您的爱宠豆豆已洗护完毕，可以来接啦", "2", "");
    }

    /** A service order at shop 2 for a bath and grooming, in the given state. */
    private static Order service(State s, User u, String state, long added, long visit, Pet p)
    {
        Order o = s.order(u, "service", "2");
        o.state = state;
        o.addTime = added;
        o.orderTime = added + DAY;
        o.visitTime = visit;
        o.backTime = visit == 0 ? 0 : visit + 4 * 3600 * 1000L;
        o.visitAddress = visit == 0 ? "" : "浙江省杭州市西湖区文三路100号";
        o.petName = p.nickName;
        o.petWeight = p.weight;
        o.leaguer = 8;
        for (int i = 0; i < 2; i++)
        {
            ServiceItem si = s.serviceItems.get(i);
            Item it = new Item();
            it.name = si.name;
            it.img = si.imgUrl;
            it.amount = 1;
            it.price = si.prices[2];
            o.items.add(it);
            o.cost += it.price;
        }
        o.amount = State.money(o.cost * 0.8);
        o.name = "服务订单";
        if ("4".equals(state))
        {
            o.paid = true;
            o.payTime = State.time(added + 3600 * 1000L);
        }
        return o;
    }

    private static void redPacket(State s, String id, String shopId, double money, long end)
    {
        RedPacket r = new RedPacket();
        r.id = id;
        r.shopId = shopId;
        r.money = money;
        r.endTime = end;
        s.redPackets.put(id, r);
    }

    private static void qrRed(State s, String key, double money, int left)
    {
        QrRed q = new QrRed();
        q.key = key;
        q.money = money;
        q.left = left;
        s.qrReds.put(key, q);
    }

    /** Registers a seeded image path (served under /pet) and returns it. */
    private static String image(State s, String path)
    {
        s.seededImages.add("/pet" + path);
        return path;
    }
}
