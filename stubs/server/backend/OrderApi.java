/*
 * Part of the stand-in for the app's backend. Orders: buy-now and cart orders, product orders
 * with red packets and vouchers (list, cancel, receive), service orders (list, detail, cancel,
 * pay in the shop), and the payment records of the platform and member balances.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.State.CartLine;
import backend.State.Coupon;
import backend.State.Item;
import backend.State.Log;
import backend.State.Order;
import backend.State.Product;
import backend.State.Shop;
import backend.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class OrderApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("recharge/toOrderPayView.json", r -> buyNow(s, r));
        routes.put("order/doUserOrder.json", r -> cartOrder(s, r));
        routes.put("mall/userBuy1.json", r -> productOrder(s, r));
        routes.put("center/userCommodityLog.json", r -> productOrders(s, r));
        routes.put("center/cancelOrder.json", r -> cancelProductOrder(s, r));
        routes.put("center/userReceive.json", r -> receive(s, r));
        routes.put("order/listByUser.json", r -> r.has("type") ? serviceOrders(s, r) : assets(s, r));
        routes.put("order/getOrderDetails.json", r -> serviceOrder(s, r));
        routes.put("order/doUserCancel.json", r -> cancelServiceOrder(s, r));
        routes.put("order/doOfflinePay.json", r -> payInShop(s, r));
        routes.put("user/doUserOrderList.json", r -> platformRecords(s, r));
        routes.put("user/doUserMemberOrderList.json", r -> memberRecords(s, r));
        routes.put("user/getConsumes.json", r -> consumes(s, r));
    }

    private static Item item(Product p, int amount)
    {
        Item it = new Item();
        it.commodityId = p.id;
        it.name = p.name;
        it.img = p.img;
        it.amount = amount;
        it.price = p.price;
        return it;
    }

    /** A single-product order from the product page, priced by the server. */
    private static Object buyNow(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        Product p = s.products.get(r.str("orderItems[0].commodityId"));
        int amount = (int) r.num("orderItems[0].amount");
        if (u == null || p == null || amount <= 0 || amount > p.allowance)
        {
            return obj();
        }
        Shop shop = s.shops.get(p.shopId);
        Order o = s.order(u, "goods", shop.id);
        o.items.add(item(p, amount));
        o.name = p.name;
        o.cost = State.money(p.price * amount);
        o.amount = o.cost;
        o.address = u.address.replace("@ml", "");
        return obj("orderPayViewVO", obj("orderId", o.id, "money", State.fmt(o.amount), "petName", shop.name,
                "shopLogo", State.url(shop.logo)));
    }

    /** The checked cart rows become one order; they leave the cart. */
    private static Object cartOrder(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        if (r.str("address").isEmpty())
        {
            return resultUserVN(1, "请设置地址");
        }
        List<Item> items = new ArrayList<>();
        for (int n = 0; r.has("orderItems[" + n + "].commodityId"); n++)
        {
            Product p = s.products.get(r.str("orderItems[" + n + "].commodityId"));
            int amount = (int) r.num("orderItems[" + n + "].amount");
            if (p == null || amount <= 0)
            {
                return resultUserVN(1, "商品不存在");
            }
            if (amount > p.allowance)
            {
                return resultUserVN(1, p.name + "库存不足");
            }
            items.add(item(p, amount));
        }
        if (items.isEmpty())
        {
            return resultUserVN(1, "请添加商品在结算");
        }
        Order o = s.order(u, "cart", s.products.get(items.get(0).commodityId).shopId);
        o.items.addAll(items);
        o.name = "购物车商品";
        for (Item it : items)
        {
            o.cost += it.price * it.amount;
            for (CartLine l : new ArrayList<>(u.cart))
            {
                if (l.commodityId.equals(it.commodityId))
                {
                    u.cart.remove(l);
                }
            }
        }
        o.cost = State.money(o.cost);
        o.amount = o.cost;
        o.phone = r.str("phone");
        o.address = r.str("address").replace("@ml", "");
        Map<String, Object> reply = resultUserVN(0, "下单成功");
        reply.put("order", obj("orderStateId", o.id));
        return reply;
    }

    /** A product order with an optional voucher (redId) and red packet (redPacketId). */
    private static Object productOrder(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        Product p = s.products.get(r.str("commodityId"));
        int num = (int) r.num("num");
        if (u == null || p == null || num <= 0)
        {
            return obj("result", result(1, "商品不存在"));
        }
        if (num > p.allowance)
        {
            return obj("result", result(1, "库存不足"));
        }
        if (r.str("receiveAddress").isEmpty())
        {
            return obj("result", result(1, "请选择收货地址"));
        }
        Coupon voucher = r.str("redId").isEmpty() ? null : s.usable(u, r.str("redId"), true);
        Coupon packet = r.str("redPacketId").isEmpty() ? null : s.usable(u, r.str("redPacketId"), false);
        if (voucher == null && !r.str("redId").isEmpty() || packet == null && !r.str("redPacketId").isEmpty())
        {
            return obj("result", result(1, "代金券或红包不可用"));
        }
        Order o = s.order(u, "mall", p.shopId);
        o.items.add(item(p, num));
        o.name = p.name;
        o.cost = State.money(p.price * num);
        o.address = r.str("receiveAddress");
        if (voucher != null)
        {
            voucher.used = true;
            o.redId = voucher.id;
            o.redMoney = voucher.money;
        }
        if (packet != null)
        {
            packet.used = true;
            o.redPacketId = packet.id;
            o.redPacketMoney = packet.money;
        }
        o.amount = Math.max(0, State.money(o.cost - o.redMoney - o.redPacketMoney));
        return obj("result", result(0, "下单成功"), "orderId", o.id, "payMoney", o.amount);
    }

    private static Object productOrders(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders.values())
        {
            if (o.userId.equals(r.str("userId")) && ("mall".equals(o.kind) || "goods".equals(o.kind)))
            {
                Item it = o.items.get(0);
                Shop shop = s.shops.get(o.shopId);
                list.add(obj("id", o.id, "commodityId", it.commodityId, "goodsName", it.name, "goodsImg", State.url(it.img),
                        "goodsPrice", State.fmt(it.price), "buyNum", String.valueOf(it.amount),
                        "buyTime", State.time(o.addTime), "payTime", o.payTime, "receiveTime", o.receiveTime,
                        "payState", o.payState, "receiveState", o.receiveState, "payMoney", o.amount, "cost", o.cost,
                        "redMoney", State.fmt(o.redMoney), "redPacketMoney", State.fmt(o.redPacketMoney),
                        "shopName", shop.name, "shopLogo", shop.logo, "shopPhone", shop.phone,
                        "shopAddress", shop.address, "receiveAddress", o.address));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static Order productOrder(State s, String id)
    {
        Order o = s.orders.get(id);
        return o != null && ("mall".equals(o.kind) || "goods".equals(o.kind)) ? o : null;
    }

    /** An unpaid product order is cancelled and gives its coupons back. */
    private static Object cancelProductOrder(State s, Req r)
    {
        Order o = productOrder(s, r.str("orderId"));
        if (o == null)
        {
            return result(1, "订单不存在");
        }
        if (o.payState != 0)
        {
            return result(1, o.payState == 1 ? "订单已支付，不能取消" : "订单已取消");
        }
        o.payState = 2;
        for (Coupon c : s.coupons)
        {
            if (c.id.equals(o.redId) || c.id.equals(o.redPacketId))
            {
                c.used = false;
            }
        }
        return result(0, "取消成功");
    }

    private static Object receive(State s, Req r)
    {
        Order o = productOrder(s, r.str("orderId"));
        if (o == null || o.payState != 1 || o.receiveState == 1)
        {
            return result(1, "订单不能确认收货");
        }
        o.receiveState = 1;
        o.receiveTime = State.time(State.now());
        return result(0, "收货成功");
    }

    private static Map<String, Object> serviceRow(Order o)
    {
        return obj("id", o.id, "state", o.state, "payMoney", State.money(o.amount + o.tip), "leaguer", o.leaguer,
                "addTime", o.addTime, "orderTime", o.orderTime, "visitTime", o.visitTime, "backTime", o.backTime,
                "visitAddress", o.visitAddress);
    }

    /** The beta stack's form request (userId, type = state tab): a JSON array of service orders. */
    private static Object serviceOrders(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders.values())
        {
            if ("service".equals(o.kind) && o.userId.equals(r.str("userId"))
                    && (r.str("type").isEmpty() || r.str("type").equals(o.state)))
            {
                list.add(serviceRow(o));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The Rx query request (token, userId): {orderVOList} of the money that came in. */
    private static Object assets(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        if (u == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (Log l : records(s, u, "asset", null))
        {
            list.add(obj("name", l.name, "addTime", l.addTime, "money", State.fmt(l.money)));
        }
        return obj("orderVOList", list);
    }

    private static Order serviceOrder(State s, String id)
    {
        Order o = s.orders.get(id);
        return o != null && "service".equals(o.kind) ? o : null;
    }

    private static Object serviceOrder(State s, Req r)
    {
        Order o = serviceOrder(s, r.str("id"));
        if (o == null)
        {
            return obj();
        }
        Shop shop = s.shops.get(o.shopId);
        List<Object> items = new ArrayList<>();
        for (Item it : o.items)
        {
            items.add(obj("img", it.img, "item", it.name, "totalPrice", State.fmt(it.price * it.amount)));
        }
        return obj("order", serviceRow(o), "orderItems", items, "payTime", o.payTime, "petName", o.petName,
                "petWeight", o.petWeight, "redMoney", o.redMoney, "redPacketMoney", o.redPacketMoney, "tipMoney", o.tip,
                "shopName", shop.name, "shopAddress", shop.address, "shopPhone", shop.phone);
    }

    private static Object cancelServiceOrder(State s, Req r)
    {
        Order o = serviceOrder(s, r.str("id"));
        if (o == null || !"0".equals(o.state) && !"1".equals(o.state) && !"2".equals(o.state))
        {
            return result(1, "订单当前不能取消");
        }
        o.state = "5";
        s.message(s.user(o.userId), 4, "订单消息", "订单" + o.id + "已取消", o.shopId, o.id);
        return result(0, "取消成功");
    }

    /** Paying in the shop: the order waits for service, the shop takes the money. */
    private static Object payInShop(State s, Req r)
    {
        Order o = serviceOrder(s, r.str("id"));
        if (o == null || !"1".equals(o.state))
        {
            return result(1, "订单当前不能支付");
        }
        o.state = "2";
        o.tip = 0;
        o.payChannel = "";
        s.message(s.user(o.userId), 4, "订单消息", "订单" + o.id + "将在店内付款，等待服务", o.shopId, o.id);
        return result(0, "操作成功");
    }

    /** A user's records of one kind (and shop), newest first. */
    private static List<Log> records(State s, User u, String kind, String shopId)
    {
        List<Log> list = new ArrayList<>();
        for (Log l : s.logs)
        {
            if (l.userId.equals(u.id) && l.kind.equals(kind) && (shopId == null || shopId.equals(l.shopId)))
            {
                list.add(0, l);
            }
        }
        return list;
    }

    private static Object platformRecords(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (Log l : records(s, u, "platform", null))
        {
            list.add(obj("petName", l.shopName, "payment", l.payment, "addTime", l.addTime, "money", State.fmt(l.money),
                    "name", l.name));
        }
        return obj("orderLogVOList", list);
    }

    private static Object memberRecords(State s, Req r)
    {
        User u = s.user(r.str("uid"));
        if (u == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (Log l : records(s, u, "member", r.str("shopkpId")))
        {
            list.add(obj("petName", l.shopName, "name", l.name, "addTime", l.addTime, "money", State.fmt(l.money)));
        }
        return obj("orderLogVOList", list);
    }

    /** The balance payments (platform and member) of the user named by id, newest first. */
    private static Object consumes(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (Log l : s.logs)
        {
            if (l.userId.equals(r.str("id")) && ("platform".equals(l.kind) || "member".equals(l.kind)))
            {
                list.add(0, obj("item", l.name, "consumeTime", l.addTime, "cost", State.fmt(l.money)));
            }
        }
        return obj("status", 0, "msg", "", "data", list);
    }
}
