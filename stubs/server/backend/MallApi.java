/*
 * Part of the stand-in for the app's backend. Products (a shop's list, details), the shopping
 * cart and the delivery addresses offered for product orders.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.State.CartLine;
import backend.State.Product;
import backend.State.Shop;
import backend.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class MallApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("mall/listPlatform.json", r -> shopProducts(s, r));
        routes.put("mall/getCommoditylist.json", r -> commodity(s, r));
        routes.put("mall/commodityDetails.json", r -> details(s, r));
        routes.put("shopping/toShopping.json", r -> cart(s, r));
        routes.put("shopping/toShoppingCount.json", r -> cartCount(s, r));
        routes.put("shopping/addShopping.json", r -> addToCart(s, r));
        routes.put("shopping/doShopping.json", r -> removeFromCart(s, r));
        routes.put("mall/doQueryAddress.json", r -> addresses(s, r));
    }

    /** A product as ProductEntity reads it; image paths get the app's prefix. */
    static Map<String, Object> product(Product p)
    {
        return obj("id", p.id, "shopkeeperId", p.shopId, "name", p.name, "price", State.fmt(p.price),
                "allowance", String.valueOf(p.allowance), "description", p.description,
                "imgs", Collections.singletonList(obj("imgs", p.img)));
    }

    private static Object shopProducts(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (Product p : s.products.values())
        {
            if (p.shopId.equals(r.str("shopkpId")))
            {
                list.add(obj("id", p.id, "name", p.name, "price", State.fmt(p.price), "img", State.url(p.img)));
            }
        }
        return obj("modelAndViewVN", obj("vn", list));
    }

    /** The product page: images as full URLs, loaded as they are. */
    private static Object commodity(State s, Req r)
    {
        Product p = s.products.get(r.str("id"));
        if (p == null)
        {
            return obj();
        }
        return obj("commodity", obj("id", p.id, "shopkeeperId", p.shopId, "name", p.name, "price", State.fmt(p.price),
                "sales", String.valueOf(p.sales), "allowance", p.allowance, "description", p.description,
                "img", State.url(p.img), "imgs", Collections.singletonList(obj("imgs", State.url(p.img)))));
    }

    private static Object details(State s, Req r)
    {
        Product p = s.products.get(r.str("id"));
        return p == null ? obj() : product(p);
    }

    private static Object cart(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        if (u == null)
        {
            return obj();
        }
        List<Object> list = new ArrayList<>();
        for (CartLine line : u.cart)
        {
            Product p = s.products.get(line.commodityId);
            list.add(obj("id", line.id, "commodityId", p.id, "petName", s.shops.get(p.shopId).name, "name", p.name,
                    "img", State.url(p.img), "price", p.price, "num", line.num));
        }
        return obj("orderVOList", list);
    }

    private static Object cartCount(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        return obj("string", String.valueOf(u == null ? 0 : u.cart.size()));
    }

    /** Adds to the line of the same product, if there is one, within the stock. */
    private static Object addToCart(State s, Req r)
    {
        User u = s.session(r.str("userId"), r.str("token"));
        Product p = s.products.get(r.str("commodityId"));
        int num = (int) r.num("num");
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        if (p == null)
        {
            return resultUserVN(1, "商品不存在");
        }
        if (num <= 0)
        {
            return resultUserVN(1, "您还没有选择数量");
        }
        CartLine line = null;
        for (CartLine l : u.cart)
        {
            if (l.commodityId.equals(p.id))
            {
                line = l;
            }
        }
        if ((line == null ? 0 : line.num) + num > p.allowance)
        {
            return resultUserVN(1, "库存不足");
        }
        if (line == null)
        {
            line = new CartLine();
            line.id = s.nextId();
            line.commodityId = p.id;
            u.cart.add(line);
        }
        line.num += num;
        return resultUserVN(0, "加入购物车成功");
    }

    private static Object removeFromCart(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        for (CartLine l : u.cart)
        {
            if (l.id.equals(r.str("id")))
            {
                u.cart.remove(l);
                return resultUserVN(0, "删除成功");
            }
        }
        return resultUserVN(1, "商品不存在");
    }

    /**
     * Where a product order can go: the user's own address (no shopkeeperId, selected by default)
     * and the shops the user collected or is a member of.
     */
    private static Object addresses(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        List<Object> list = new ArrayList<>();
        if (u == null)
        {
            return list;
        }
        if (!u.address.isEmpty())
        {
            list.add(obj("address", u.address.replace("@ml", ""), "shopkeeperId", "", "is_select", true));
        }
        List<String> shops = new ArrayList<>(u.collects);
        for (String id : u.members.keySet())
        {
            if (!shops.contains(id))
            {
                shops.add(id);
            }
        }
        for (String id : shops)
        {
            Shop shop = s.shops.get(id);
            list.add(obj("address", shop.name + " " + shop.address, "shopkeeperId", shop.id, "is_select", false));
        }
        return list;
    }
}
