/*
 * Part of the stand-in for the app's backend. Shops: nearby shops by distance, a shop's page,
 * price lists, collections (the app also calls them follows), memberships, pickup (shuttle)
 * details and orders, and the in-shop pay QR code.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.State.Member;
import backend.State.Order;
import backend.State.PriceList;
import backend.State.Product;
import backend.State.RedPacket;
import backend.State.Shop;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("user/QueryShopkeeper.json", r -> nearby(s, r));
        routes.put("collect/AddCollect.json", r -> collect(s, r));
        routes.put("collect/doCollect.json", r -> uncollect(s, r));
        routes.put("collect/toCollect.json", r -> collected(s, r));
        routes.put("user/getShops.json", r -> followed(s, r));
        routes.put("user/focusShop.json", r -> follow(s, r));
        routes.put("collect/toMemberList.json", r -> memberShops(s, r));
        routes.put("collect/quitMember.json", r -> quitMember(s, r));
        routes.put("mall/index.json", r -> detail(s, r));
        routes.put("item/doPriceList.json", r -> priceList(s, r));
        routes.put("user/toShuttle.json", r -> shuttle(s, r));
        routes.put("user/doShuttle.json", r -> shuttleOrder(s, r));
        routes.put("user/toShuttleInfo.json", r -> shuttleInfo(s, r));
        routes.put("user/doShuttleInfo.json", r -> saveShuttleInfo(s, r));
        routes.put("user/scanCode.json", r -> scan(s, r));
    }

    /** Shops other than the platform's mall, nearest first. */
    private static List<Shop> byDistance(State s, String lat, String lon, boolean bd09)
    {
        List<Shop> list = new ArrayList<>();
        for (Shop shop : s.shops.values())
        {
            if (!shop.platform)
            {
                list.add(shop);
            }
        }
        list.sort((a, b) -> Double.compare(State.km(a, lat, lon, bd09), State.km(b, lat, lon, bd09)));
        return list;
    }

    /** The app sends its fix converted to BD-09; without a login every shop is "未收藏". */
    private static Object nearby(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        List<Object> list = new ArrayList<>();
        for (Shop shop : byDistance(s, r.str("lat"), r.str("lon"), true))
        {
            boolean collected = u != null && u.collects.contains(shop.id);
            list.add(obj("shopkpId", shop.id, "petName", shop.name, "shopLogo", State.url(shop.logo),
                    "distance", State.distance(shop, r.str("lat"), r.str("lon"), true), "phone", shop.phone,
                    "address", shop.address, "state", collected ? "已收藏" : "未收藏"));
        }
        return obj("shopkeeperVOList", list);
    }

    /** The app takes "收藏成功!!" as the one success text. */
    private static Object collect(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        Shop shop = s.shops.get(r.str("shopkpId"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        if (shop == null || shop.platform)
        {
            return resultUserVN(1, "店铺不存在");
        }
        if (!u.collects.add(shop.id))
        {
            return resultUserVN(1, "您已经收藏过该店铺了");
        }
        return resultUserVN(0, "收藏成功!!");
    }

    private static Object uncollect(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        if (!u.collects.remove(r.str("shopkpId")))
        {
            return resultUserVN(1, "您还没有收藏该店铺");
        }
        return resultUserVN(0, "取消收藏成功");
    }

    private static Object collected(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (String id : u.collects)
        {
            Shop shop = s.shops.get(id);
            list.add(obj("shopkpId", shop.id, "petName", shop.name, "shopLogo", State.url(shop.logo),
                    "shuttleLogId", shop.shuttle ? 0 : 1, "distance", State.distance(shop, r.str("lat"), r.str("lon"), true),
                    "phone", shop.phone, "address", shop.address));
        }
        return obj("shopVOList", list);
    }

    /** The collected shops as plain shop rows (the app only counts and hands them back). */
    private static Object followed(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        User u = s.user(r.str("id"));
        if (u != null)
        {
            for (String id : u.collects)
            {
                Shop shop = s.shops.get(id);
                list.add(obj("id", shop.id, "shopkpId", shop.id, "petName", shop.name, "shopLogo", State.url(shop.logo),
                        "phone", shop.phone, "address", shop.address, "state", "已收藏"));
            }
        }
        return list;
    }

    /** Follows the shop the request names; the app treats a failure text containing "已" as followed. */
    private static Object follow(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        Shop shop = s.shops.get(r.str("shopkeeperId"));
        if (u == null)
        {
            return result(1, "用户不存在");
        }
        if (shop == null || shop.platform)
        {
            return result(1, "请先选择店铺");
        }
        if (!u.collects.add(shop.id))
        {
            return result(1, "您已关注该店铺");
        }
        return result(0, "关注成功");
    }

    /** Member shops with their balance and discount; the position is the raw GCJ-02 fix. */
    private static Object memberShops(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        List<Object> list = new ArrayList<>();
        if (u != null)
        {
            for (Map.Entry<String, Member> e : u.members.entrySet())
            {
                Shop shop = s.shops.get(e.getKey());
                list.add(obj("shopkpId", shop.id, "petName", shop.name, "shopLogo", State.url(shop.logo),
                        "distance", State.distance(shop, r.str("lat"), r.str("lon"), false), "phone", shop.phone,
                        "balance", State.fmt(e.getValue().balance), "discount", String.valueOf(e.getValue().discount)));
            }
        }
        return obj("shopVOList", list);
    }

    /** Leaving a membership needs the pay password; what is left on it goes to the platform balance. */
    private static Object quitMember(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        Member m = u == null ? null : u.members.get(r.str("shopkpId"));
        if (m == null)
        {
            return resultUserVN(1, "您不是该店会员");
        }
        if (u.payPass.isEmpty() || !u.payPass.equals(r.str("payPass")))
        {
            return resultUserVN(1, "支付密码错误");
        }
        u.members.remove(r.str("shopkpId"));
        u.money = State.money(u.money + m.balance);
        return resultUserVN(0, "退出成功，会员余额" + State.fmt(m.balance) + "元已退回平台余额");
    }

    private static Object detail(State s, Req r)
    {
        Shop shop = s.shops.get(r.str("shopkeeperId"));
        if (shop == null)
        {
            return obj();
        }
        List<Object> goods = new ArrayList<>();
        for (Product p : s.products.values())
        {
            if (p.shopId.equals(shop.id))
            {
                goods.add(obj("id", p.id, "name", p.name, "price", State.fmt(p.price), "img", State.url(p.img)));
            }
        }
        List<Object> packets = new ArrayList<>();
        for (RedPacket p : s.redPackets.values())
        {
            if (p.shopId.equals(shop.id) && p.endTime > State.now())
            {
                packets.add(obj("id", p.id, "money", p.money, "endTime", p.endTime));
            }
        }
        return obj("shopName", shop.name, "shopLogo", shop.logo, "shopAddress", shop.address, "shopPhone", shop.phone,
                "promotion", obj("content", shop.promotion), "commodities", goods, "redPackets", packets);
    }

    private static Object priceList(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (PriceList p : s.priceLists)
        {
            if (p.shopId.equals(r.str("shopkeeperId")))
            {
                List<Object> items = new ArrayList<>();
                for (String[] it : p.items)
                {
                    items.add(obj("des", it[0], "price", it[1]));
                }
                list.add(obj("name", p.name, "img", p.img, "isVisit", p.isVisit, "items", items));
            }
        }
        return list;
    }

    /** shuttleLogId "0" means the shop offers pickup; money is its pickup fee. */
    private static Object shuttle(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        Shop shop = s.shops.get(r.str("shopkpId"));
        if (u == null || shop == null)
        {
            return obj();
        }
        return obj("shuttleJuLiVN", obj("shuttleLogId", shop.shuttle ? "0" : "1", "money", State.fmt(shop.shuttleFee),
                "addresss", shop.address, "phones", shop.phone));
    }

    /** A pickup order at the shop's fee, which the app sends back as money. */
    private static Object shuttleOrder(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        Shop shop = s.shops.get(r.str("shopkeeperId"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        if (shop == null || !shop.shuttle)
        {
            return resultUserVN(1, "商户关闭了接送");
        }
        if (!State.isPhone(r.str("phone")) || r.str("address").length() < 5)
        {
            return resultUserVN(1, "请填写正确的接送电话和地址");
        }
        if (State.money(r.num("money")) != shop.shuttleFee)
        {
            return resultUserVN(1, "接送费有误");
        }
        Order o = s.order(u, "shuttle", shop.id);
        o.name = "接送费";
        o.cost = shop.shuttleFee;
        o.amount = shop.shuttleFee;
        o.phone = r.str("phone");
        o.address = r.str("address");
        Map<String, Object> reply = resultUserVN(0, "下单成功");
        reply.put("order", obj("id", o.id, "money", State.fmt(o.amount), "phone", o.phone, "address", o.address));
        return reply;
    }

    private static Object shuttleInfo(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        if (u == null)
        {
            return obj();
        }
        return obj("shuttleInfoVN", obj("nickName", u.shuttleName, "address", u.shuttleAddress,
                "shuttlePhone", u.shuttlePhone));
    }

    /** The address comes as "region@mldetail". */
    private static Object saveShuttleInfo(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        if (u == null)
        {
            return obj("shuttleInfoVN", obj("result", result(1, "用户不存在")));
        }
        if (!State.isPhone(r.str("shuttlePhone")) || r.str("nickName").isEmpty() || r.str("address").isEmpty())
        {
            return obj("shuttleInfoVN", obj("result", result(1, "您输入的有误")));
        }
        u.shuttlePhone = r.str("shuttlePhone");
        u.shuttleName = r.str("nickName");
        u.shuttleAddress = r.str("address");
        return obj("shuttleInfoVN", obj("result", result(0, "修改成功"), "shuttlePhone", u.shuttlePhone));
    }

    /** The shop QR code (key = shop id) opens an in-shop payment; discount is the member one. */
    private static Object scan(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        Shop shop = s.shops.get(r.str("key"));
        if (u == null || shop == null || shop.platform)
        {
            return obj();
        }
        Order o = s.order(u, "shop", shop.id);
        o.name = "店内消费";
        Member m = u.members.get(shop.id);
        return obj("shopVO", obj("id", shop.id, "orderId", o.id, "petName", shop.name, "address", shop.address,
                "shopLogo", State.url(shop.logo), "phone", shop.phone,
                "discount", String.valueOf(m == null ? 1.0 : m.discount)));
    }
}
