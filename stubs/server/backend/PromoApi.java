/*
 * Part of the stand-in for the app's backend. Promotions: the home items, shop red packets and
 * platform vouchers (claim, list, the ones usable for an order), QR code red packets, the prize
 * activity and the daily sign-in.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.State.Coupon;
import backend.State.HomeItem;
import backend.State.QrRed;
import backend.State.RedPacket;
import backend.State.Shop;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PromoApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("index/index.json", r -> home(s));
        routes.put("number/doshowRedPacket.json", r -> claimRedPacket(s, r));
        routes.put("number/doQueryRed.json", r -> usable(s, r.str("tUserId"), false, -1));
        routes.put("number/doQueryVoucher.json", r -> usable(s, r.str("userId"), true, (int) r.num("type")));
        routes.put("number/QueryRedSendList.json", r -> owned(s, r.str("tUserId"), false));
        routes.put("number/QueryRedList.json", r -> owned(s, r.str("userId"), true));
        routes.put("user/scanQrCode.json", r -> qrState(s, r));
        routes.put("user/doRedEnveByQrCode.json", r -> claimQr(s, r));
        routes.put("user/toTakeActivity.json", r -> obj("activityImg", obj("img", s.activityImg)));
        routes.put("user/doTakeActivity.json", r -> takePrize(s, r));
        routes.put("user/doUserSignIn.json", r -> signIn(s, r));
        routes.put("user/toUserSignIn.json", r -> signRecord(s, r));
    }

    private static Object home(State s)
    {
        List<Object> list = new ArrayList<>();
        for (HomeItem h : s.homeItems)
        {
            list.add(obj("type", h.type, "img", h.img, "description", h.description, "url", h.url));
        }
        return obj("homeList", list);
    }

    /** One of each shop red packet per user. */
    private static Object claimRedPacket(State s, Req r)
    {
        User u = s.user(r.str("tUserId"));
        RedPacket p = s.redPackets.get(r.str("tRedPacketId"));
        if (u == null || p == null || p.endTime <= State.now())
        {
            return result(1, "红包不存在或已过期");
        }
        for (Coupon c : s.coupons)
        {
            if (p.id.equals(c.templateId) && c.userId.equals(u.id))
            {
                return result(1, "您已经领取过该红包");
            }
        }
        Shop shop = s.shops.get(p.shopId);
        s.give(u, shop.name, shop.logo, p.money, p.endTime).templateId = p.id;
        return result(0, "领取成功");
    }

    /** Red packets, or vouchers of a type (0 platform products, 1 shop products), usable now. */
    private static Object usable(State s, String userId, boolean voucher, int type)
    {
        List<Object> list = new ArrayList<>();
        User u = s.user(userId);
        for (Coupon c : s.coupons)
        {
            if (u != null && s.usable(u, c.id, voucher) != null && (!voucher || c.type == type))
            {
                list.add(obj("id", c.id, "money", c.money, "endTime", c.endTime));
            }
        }
        return list;
    }

    /** Red packets the user got (used or not), or the vouchers still unused. */
    private static Object owned(State s, String userId, boolean voucher)
    {
        List<Object> list = new ArrayList<>();
        for (Coupon c : s.coupons)
        {
            if (c.userId.equals(userId) && c.voucher == voucher && !(voucher && c.used))
            {
                list.add(obj("money", State.fmt(c.money), "end_time", c.endTime, "pet_name", c.title, "head_img", c.head));
            }
        }
        return list;
    }

    /** 0: this user can still claim the code's red packet; 1: not. */
    private static int claimState(State s, User u, QrRed q)
    {
        return u != null && q != null && q.left > 0 && !u.qrTaken.contains(q.key) ? 0 : 1;
    }

    private static Object qrState(State s, Req r)
    {
        return obj("activityQrcode", obj("state", claimState(s, s.user(r.str("uid")), s.qrReds.get(r.str("key")))));
    }

    /** The red packet becomes one of the user's red packets. */
    private static Object claimQr(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        QrRed q = s.qrReds.get(r.str("key"));
        if (claimState(s, u, q) != 0)
        {
            return obj("redMoney", "0");
        }
        q.left--;
        u.qrTaken.add(q.key);
        s.give(u, "扫码红包", Seed.RED_PACKET_IMG, q.money, 0);
        return obj("redMoney", State.fmt(q.money));
    }

    /** The app recognises success only by the text "奖品已经领取!". */
    private static Object takePrize(State s, Req r)
    {
        User u = s.user(r.str("uId"));
        if (u == null)
        {
            return obj("string", "请先登录");
        }
        if (u.prizeTaken)
        {
            return obj("string", "您已经领取过奖品了");
        }
        if (!State.isPhone(r.str("activitePhone")) || r.str("realName").isEmpty() || !r.str("address").contains("@ml"))
        {
            return obj("string", "请填写完整的收货信息");
        }
        u.prizeTaken = true;
        return obj("string", "奖品已经领取!");
    }

    /** Once a day; consecutive days make a streak, shown as three circles per cycle. */
    private static Object signIn(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        if (u == null)
        {
            return resultUserVN(1, "请先登录");
        }
        long now = State.now();
        String today = State.day(now);
        if (today.equals(u.lastSignDay))
        {
            return resultUserVN(1, "今天已经签到过了");
        }
        u.streak = State.day(now - 24L * 3600 * 1000).equals(u.lastSignDay) ? u.streak + 1 : 1;
        u.lastSignDay = today;
        u.signCount++;
        return resultUserVN(0, "签到成功");
    }

    private static Object signRecord(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        if (u == null)
        {
            return obj();
        }
        long now = State.now();
        boolean running = State.day(now).equals(u.lastSignDay) || State.day(now - 24L * 3600 * 1000).equals(u.lastSignDay);
        int lit = running && u.streak > 0 ? (u.streak - 1) % 3 + 1 : 0;
        return obj("userSin", obj("sinTime", String.valueOf(u.signCount), "firstState", lit >= 1 ? 1 : 0,
                "secState", lit >= 2 ? 1 : 0, "thirdState", lit >= 3 ? 1 : 0));
    }
}
