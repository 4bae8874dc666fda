/*
 * Part of the stand-in for the app's backend. Payments: balances, recharge packages, recharges and
 * membership top-ups, and paying orders with the platform or a member balance (pay password,
 * balance, member discount) or through Alipay / WeChat. For those two billing services the server
 * only hands out the order info string / WeChat fields; the payment stays pending until
 * State.payNotify (the services' notification) completes it.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.State.Member;
import backend.State.Order;
import backend.State.Pack;
import backend.State.Shop;
import backend.State.User;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PayApi
{
    /** Orders recharge/doPayGoods.json and doPayPlatAndMember.json pay. */
    private static final List<String> SHOP_KINDS = Arrays.asList("goods", "cart", "shuttle", "shop");

    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("recharge/doQueryMoney.json", r -> balance(s, r));
        routes.put("recharge/toRecharge.json", r -> packs(s, r));
        routes.put("pay/doPay.json", r -> r.has("orderType") ? payOrder(s, r) : recharge(s, r));
        routes.put("collect/doApplyMemberPay.json", r -> joinMember(s, r));
        routes.put("recharge/doPayGoods.json", r -> payShopOrder(s, r));
        routes.put("recharge/doPayPlatAndMember.json", r -> payShopOrder(s, r));
    }

    private static Object balance(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return obj();
        }
        double members = 0;
        for (Member m : u.members.values())
        {
            members += m.balance;
        }
        return obj("moneyVN", obj("money", State.fmt(u.money), "sunMoney", State.fmt(u.giveMoney),
                "allBanlance", State.fmt(members)));
    }

    private static Object packs(State s, Req r)
    {
        if (s.session(r.str("uid"), r.str("token")) == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (Pack p : s.packs)
        {
            list.add(obj("id", p.id, "money", State.fmt(p.money), "give", State.fmt(p.give), "byTages", p.months));
        }
        return obj("rechargeModelList", list);
    }

    /**
     * pay/doPay.json answers both of its callers with one object: PayInfoEntity reads result,
     * aliInfo and weinxinInfo, Payentity reads ali and weixin.
     */
    private static Map<String, Object> payReply(int status, String msg, Map<String, Object> channel)
    {
        return obj("result", result(status, msg), "aliInfo", channel.get("ali"), "weinxinInfo", channel.get("weixin"),
                "ali", channel.get("ali"), "weixin", channel.get("weixin"));
    }

    /** Product (orderType 4) and service (5) orders; for a service order money is the tip. */
    private static Object payOrder(State s, Req r)
    {
        Order o = s.orders.get(r.str("orderId"));
        boolean service = "5".equals(r.str("orderType"));
        if (o == null || !(service ? "service".equals(o.kind) : "mall".equals(o.kind) || "goods".equals(o.kind)))
        {
            return payReply(1, "订单不存在", obj());
        }
        if (o.paid || o.payState == 2 || service && !"1".equals(o.state))
        {
            return payReply(1, "订单当前不能支付", obj());
        }
        if (service)
        {
            o.tip = Math.max(0, State.money(r.num("money")));
        }
        double due = State.money(o.amount + o.tip);
        if (due <= 0)
        {
            s.paid(o);
            return payReply(2, "支付成功", obj());
        }
        return payReply(0, "请完成支付", channel(s, o, r.str("payType"), due));
    }

    /** A recharge package bought with Alipay ("2") or WeChat ("1"). */
    private static Object recharge(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return payReply(1, State.OTHER_DEVICE, obj());
        }
        for (Pack p : s.packs)
        {
            if (p.id.equals(r.str("id")))
            {
                Order o = s.order(u, "recharge", "");
                o.amount = p.money;
                o.give = p.give;
                o.name = "充值" + State.fmt(p.money) + "元（送" + State.fmt(p.give) + "元）";
                return payReply(0, "请完成支付", channel(s, o, r.str("payType"), o.amount));
            }
        }
        return payReply(1, "充值套餐不存在", obj());
    }

    /** Joining a shop's membership, or topping it up, with Alipay / WeChat. */
    private static Object joinMember(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        Shop shop = s.shops.get(r.str("shopkpId"));
        double money = State.money(r.num("payMoney"));
        if (u == null || shop == null || shop.platform || money <= 0)
        {
            return payReply(1, "申请会员失败", obj());
        }
        Order o = s.order(u, "vip", shop.id);
        o.amount = money;
        o.name = shop.name + "会员充值";
        return payReply(0, "请完成支付", channel(s, o, r.str("payType"), money));
    }

    /** The order info string (Alipay, payType "2") or the WeChat fields (payType "1"). */
    private static Map<String, Object> channel(State s, Order o, String payType, double due)
    {
        if ("1".equals(payType))
        {
            o.payChannel = "weixin";
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String stamp = String.valueOf(State.now() / 1000);
            // The prepayid is made here from the order id and the time. In WeChat Pay, the
            // prepayid comes back from the unified order request to WeChat's server.
            String prepay = "wx" + o.id + stamp;
            // The sign is the uppercase MD5 of the sorted fields alone. WeChat Pay's MD5 signing
            // also appends the merchant key (&key=…) before hashing, so WeChat would reject this
            // sign.
            String signed = "appid=YOUR_WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000001"
                    + "&prepayid=" + prepay + "&timestamp=" + stamp;
            return obj("weixin", obj("appid", "YOUR_WX_APP_ID", "partnerid", "1000000001", "prepayid", prepay,
                    "noncestr", nonce, "timestamp", stamp, "sign", md5(signed)));
        }
        o.payChannel = "alipay";
        // This order info string has no partner, seller_id, sign or sign_type fields. Alipay's
        // mobile payment string in this quoted form needs all of them, with the sign made by the
        // merchant.
        return obj("ali", "out_trade_no=\"" + o.id + "\"&subject=\"" + o.name + "\"&total_fee=\"" + State.fmt(due)
                + "\"&notify_url=\"" + State.HOST + "/pay/notify.json\"");
    }

    private static String md5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both recharge/doPayGoods.json (PaySuccseeEntity and DoPayGoodsvxzfb) and
     * doPayPlatAndMember.json: the order is orderId, or orderStateId for a cart order. payment "0"
     * is the platform balance, "3" the member balance of the order's shop (with the member
     * discount unless discount is "1" or empty), "1" WeChat and "2" Alipay. An in-shop order
     * takes the amount the user typed (money).
     */
    private static Object payShopOrder(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        String id = r.str("orderId").isEmpty() ? r.str("orderStateId") : r.str("orderId");
        Order o = s.orders.get(id);
        if (o == null || !o.userId.equals(u.id) || !SHOP_KINDS.contains(o.kind))
        {
            return resultUserVN(1, "订单不存在");
        }
        if (o.paid)
        {
            return resultUserVN(1, "订单已支付");
        }
        if ("shop".equals(o.kind))
        {
            if (r.num("money") <= 0)
            {
                return resultUserVN(1, "请输入金额");
            }
            o.cost = State.money(r.num("money"));
            o.amount = o.cost;
        }
        String payment = r.str("payment");
        if ("1".equals(payment) || "2".equals(payment))
        {
            Map<String, Object> reply = resultUserVN(0, "请完成支付");
            reply.put("payResult", channel(s, o, "2".equals(payment) ? "2" : "1", o.amount));
            return reply;
        }
        if (u.payPass.isEmpty())
        {
            return resultUserVN(1, "请先设置支付密码");
        }
        if (!u.payPass.equals(r.str("payPass")))
        {
            return resultUserVN(1, "支付密码错误");
        }
        Shop shop = s.shops.get(o.shopId);
        double pay;
        if ("3".equals(payment))
        {
            Member m = u.members.get(o.shopId);
            if (m == null)
            {
                return resultUserVN(1, "您还不是该店会员");
            }
            double d = discount(r.str("discount")) < 1 ? m.discount : 1;
            pay = State.money(o.amount * d);
            if (m.balance < pay)
            {
                return resultUserVN(1, State.NO_MONEY);
            }
            m.balance = State.money(m.balance - pay);
            o.leaguer = d < 1 ? d * 10 : 0;
            s.log(u, "member", shop, o.name, pay, "会员余额");
        }
        else if ("0".equals(payment))
        {
            pay = o.amount;
            if (u.money < pay)
            {
                return resultUserVN(1, State.NO_MONEY);
            }
            u.money = State.money(u.money - pay);
            s.log(u, "platform", shop, o.name, pay, "平台余额");
        }
        else
        {
            return resultUserVN(1, "请选择支付方式");
        }
        s.paid(o);
        Map<String, Object> reply = resultUserVN(0, "支付成功");
        reply.put("orderLog", obj("money", State.fmt(pay)));
        return reply;
    }

    private static double discount(String text)
    {
        try
        {
            return text.isEmpty() ? 1 : Double.parseDouble(text);
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }
}
