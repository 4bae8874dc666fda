/*
 * Part of the stand-in for the app's backend. Pets: the list, add and edit with an optional head
 * image upload, and the service items offered for a pet's size.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.BackendServer.Upload;
import backend.State.Pet;
import backend.State.ServiceItem;
import backend.State.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class PetApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("number/doQueryPet.json", r -> list(s, r));
        routes.put("number/doAddPet.json", r -> save(s, r));
        routes.put("item/getByPetType.json", r -> serviceItems(s, r));
    }

    private static Object list(State s, Req r)
    {
        List<Object> list = new ArrayList<>();
        for (Pet p : s.pets.values())
        {
            if (p.userId.equals(r.str("userId")))
            {
                list.add(obj("id", p.id, "nickName", p.nickName, "headImg", p.headImg, "petNo", p.petNo,
                        "sex", p.sex, "birthday", p.birthday, "birthControl", p.birthControl, "breed", p.breed,
                        "weight", p.weight, "age", String.valueOf(age(p.birthday)), "petType", petType(p.weight)));
            }
        }
        return list;
    }

    /** type "1" adds a pet, "2" edits the pet named by id; control 1 is neutered, 2 is not. */
    private static Object save(State s, Req r)
    {
        User u = s.user(r.str("userId"));
        if (u == null)
        {
            return result(1, "用户不存在");
        }
        String[] required = {"nickName", "sex", "birthday", "weight", "control", "breed"};
        for (String key : required)
        {
            if (r.str(key).isEmpty())
            {
                return result(1, "宠物信息不完整");
            }
        }
        if (r.num("weight") <= 0)
        {
            return result(1, "体重应大于0");
        }
        Pet p;
        if ("2".equals(r.str("type")))
        {
            p = s.pets.get(r.str("id"));
            if (p == null || !p.userId.equals(u.id))
            {
                return result(1, "宠物不存在");
            }
        }
        else
        {
            p = new Pet();
            p.id = s.nextId();
            p.userId = u.id;
            p.petNo = "P" + p.id;
            s.pets.put(p.id, p);
        }
        p.nickName = r.str("nickName");
        p.sex = r.str("sex");
        p.birthday = r.str("birthday");
        p.weight = r.str("weight");
        p.birthControl = r.str("control");
        p.breed = r.str("breed");
        Upload f = r.file("file");
        if (f != null && f.bytes.length > 0)
        {
            p.headImg = "/upload/pet/" + p.id + "_" + s.nextId() + AccountApi.extension(f.filename);
            s.uploads.put("/pet" + p.headImg, f.bytes);
        }
        return result(0, "1".equals(r.str("type")) ? "添加成功" : "修改成功");
    }

    /** Whole years since the birthday (yyyy-MM-dd). */
    private static int age(String birthday)
    {
        try
        {
            String[] d = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - Integer.parseInt(d[0]);
            int month = now.get(Calendar.MONTH) + 1;
            if (month < Integer.parseInt(d[1])
                    || month == Integer.parseInt(d[1]) && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(d[2]))
            {
                years--;
            }
            return Math.max(0, years);
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    /** 1 large (over 25 kg), 2 medium (over 10 kg), 3 small. */
    static int petType(String weight)
    {
        double w;
        try
        {
            w = Double.parseDouble(weight);
        }
        catch (NumberFormatException e)
        {
            w = 0;
        }
        return w > 25 ? 1 : w > 10 ? 2 : 3;
    }

    private static Object serviceItems(State s, Req r)
    {
        int type = (int) r.num("petType");
        List<Object> list = new ArrayList<>();
        if (type < 1 || type > 3)
        {
            return list;
        }
        for (ServiceItem it : s.serviceItems)
        {
            list.add(obj("id", it.id, "name", it.name, "price", it.prices[type - 1], "imgUrl", it.imgUrl,
                    "isVisit", it.isVisit));
        }
        return list;
    }
}
