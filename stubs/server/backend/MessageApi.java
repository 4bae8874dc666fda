/*
 * Part of the stand-in for the app's backend. Messages: a shop's message record with the user,
 * and the system (type 1) and order (type 4) messages. Reading a record marks it read.
 */
package backend;

import static backend.BackendServer.obj;

import backend.BackendServer.Handler;
import backend.State.Message;
import backend.State.Shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MessageApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("number/doQueryMessage2.json", r -> read(s, r.str("userId"), 3, r.str("shopkeeperId")));
        routes.put("number/doUserIdQueryMessageXT.json", r -> read(s, r.str("userId"), (int) r.num("messageType"), null));
    }

    private static Object read(State s, String userId, int type, String shopId)
    {
        List<Object> list = new ArrayList<>();
        for (Message m : s.messages)
        {
            if (m.userId.equals(userId) && m.type == type && (shopId == null || shopId.equals(m.shopId)))
            {
                Shop shop = s.shops.get(m.shopId);
                list.add(obj("id", m.id, "title", m.title, "content", m.content, "nickName", m.nickName,
                        "addtime", m.time, "sendTime", m.time, "count", 0, "messageType", m.type,
                        "readState", m.readState, "headImg", shop == null ? "" : shop.logo, "orderId", m.orderId,
                        "shopkeeperId", m.shopId, "shopkeeperName", shop == null ? "" : shop.name));
                m.readState = 1;
            }
        }
        return list;
    }
}
