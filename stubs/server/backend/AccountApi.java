/*
 * Part of the stand-in for the app's backend. Accounts: SMS codes, register, login and logout,
 * the profile (nickname, address, pet name, head image upload), pay passwords, the share text and
 * the version record.
 */
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.result;
import static backend.BackendServer.resultUserVN;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.BackendServer.Upload;
import backend.State.User;

import java.util.Map;

class AccountApi
{
    static void register(Map<String, Handler> routes, final State s)
    {
        routes.put("user/doRegisterSMS.json", r -> registerCode(s, r));
        routes.put("user/doRegister.json", r -> registerUser(s, r));
        routes.put("user/doUserRegisterSMS.json", r -> loginCode(s));
        routes.put("user/doLogin.json", r -> login(s, r));
        routes.put("user/getAccount.json", r -> account(s, r));
        routes.put("user/doUserIMG.json", r -> head(s, r));
        routes.put("user/doUser.json", r -> editUser(s, r));
        routes.put("user/toOut.json", r -> logout(s, r));
        routes.put("user/addPayPass.json", r -> setPayPass(s, r));
        routes.put("user/doUpdatePass.json", r -> changePayPass(s, r));
        routes.put("center/doFriend.json", r -> share(s, r));
        routes.put("center/getUpdateInfo.json", r -> version(s, r));
    }

    /** A register code for the phone the form names. */
    private static Object registerCode(State s, Req r)
    {
        String phone = r.str("mobile");
        if (!State.isPhone(phone))
        {
            return result(1, "请输入正确的手机号");
        }
        String code = s.newCode();
        s.phoneCodes.put(phone, code);
        // The code is only printed to standard output here, not sent to the phone by SMS as the
        // real service does; BackendServer.smsCode reads it back from phoneCodes.
        System.out.println("[backend] SMS code " + code + " for " + phone + " (register)");
        return result(0, "验证码已发送");
    }

    private static Object registerUser(State s, Req r)
    {
        String phone = r.str("phone");
        if (!State.isPhone(phone))
        {
            return result(1, "请输入正确的手机号");
        }
        if (r.str("code").isEmpty() || !r.str("code").equals(s.phoneCodes.get(phone)))
        {
            return result(1, "验证码错误");
        }
        if (r.str("userPass").length() < 6)
        {
            return result(1, "密码至少6位");
        }
        if (s.userByPhone(phone) != null)
        {
            return result(1, "该手机号已注册");
        }
        s.phoneCodes.remove(phone);
        s.newUser(phone).loginPass = r.str("userPass");
        return result(0, "注册成功");
    }

    /**
     * The login code request carries the phone only as RSA ciphertext (phoneStr) that this
     * stand-in has no key for, so the code is kept for the request, not for a phone: login accepts
     * it once, for the phone that logs in.
     */
    private static Object loginCode(State s)
    {
        String code = s.newCode();
        s.loginCodes.add(code);
        System.out.println("[backend] SMS code " + code + " (login)");
        return result(0, "验证码已发送");
    }

    private static Object login(State s, Req r)
    {
        String phone = r.str("phone");
        String code = r.str("code");
        if (!State.isPhone(phone))
        {
            return obj("result", result(1, "请输入正确的手机号"));
        }
        // A code is good for one login.
        if (!s.loginCodes.remove(code))
        {
            return obj("result", result(1, "验证码错误"));
        }
        User u = s.login(phone);
        return obj("result", result(0, "登录成功"), "userId", u.id, "phone", u.phone, "nickName", u.nickName,
                "headImg", u.headImg, "address", u.address, "token", u.token, "petName", u.petName,
                "payPass", u.payPass.isEmpty() ? "" : "******");
    }

    private static Object account(State s, Req r)
    {
        User u = s.user(r.str("id"));
        if (u == null)
        {
            return obj();
        }
        return obj("userId", u.id, "phone", u.phone, "nickName", u.nickName, "headImg", u.headImg,
                "address", u.address);
    }

    /** Stores the uploaded head image and names the URL it is served at. */
    private static Object head(State s, Req r)
    {
        User u = s.session(r.str("id"), r.str("token"));
        Upload f = r.file("file");
        if (u == null)
        {
            return obj("userLoginVO", obj("result", result(1, State.OTHER_DEVICE)));
        }
        if (f == null || f.bytes.length == 0)
        {
            return obj("userLoginVO", obj("result", result(1, "请选择图片")));
        }
        String path = "/upload/head/" + u.id + "_" + s.nextId() + extension(f.filename);
        s.uploads.put("/pet" + path, f.bytes);
        u.headImg = State.url(path);
        return obj("userLoginVO", obj("result", result(0, "修改成功"), "headImg", u.headImg));
    }

    static String extension(String filename)
    {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase();
    }

    /** One of nickName, petName or address (the detail text), whichever the request carries. */
    private static Object editUser(State s, Req r)
    {
        User u = s.session(r.str("id"), r.str("token"));
        if (u == null)
        {
            return obj("userLoginVO", obj("result", result(1, State.OTHER_DEVICE)));
        }
        String key = r.has("nickName") ? "nickName" : r.has("petName") ? "petName" : "address";
        String value = r.str(key);
        if (value.isEmpty())
        {
            return obj("userLoginVO", obj("result", result(1, "内容不能为空")));
        }
        if ("nickName".equals(key))
        {
            u.nickName = value;
        }
        else if ("petName".equals(key))
        {
            u.petName = value;
        }
        else
        {
            u.address = value;
        }
        return obj("userLoginVO", obj("result", result(0, "修改成功")),
                "user", obj("nickName", u.nickName, "petName", u.petName));
    }

    private static Object logout(State s, Req r)
    {
        User u = s.session(r.str("uid"), r.str("token"));
        if (u == null)
        {
            return resultUserVN(1, State.OTHER_DEVICE);
        }
        u.token = "";
        return resultUserVN(0, "退出成功");
    }

    /** Sets a first pay password; payPass and newUserPass both carry it. */
    private static Object setPayPass(State s, Req r)
    {
        User u = s.session(r.str("id"), r.str("token"));
        String pass = r.str("payPass");
        if (u == null)
        {
            return obj("string", State.OTHER_DEVICE);
        }
        if (!u.payPass.isEmpty())
        {
            return obj("string", "您已经设置过支付密码");
        }
        if (!pass.matches("\\d{6}") || !pass.equals(r.str("newUserPass")))
        {
            return obj("string", "请设置6位数字支付密码");
        }
        u.payPass = pass;
        return obj("string", "设置成功");
    }

    /** Changes the pay password: payPass is the old one, newUserPass the new one. */
    private static Object changePayPass(State s, Req r)
    {
        User u = s.session(r.str("id"), r.str("token"));
        String pass = r.str("newUserPass");
        if (u == null)
        {
            return obj("userLoginVO", obj("result", result(1, State.OTHER_DEVICE)));
        }
        if (u.payPass.isEmpty() || !u.payPass.equals(r.str("payPass")))
        {
            return obj("userLoginVO", obj("result", result(1, "原支付密码错误")));
        }
        if (!pass.matches("\\d{6}"))
        {
            return obj("userLoginVO", obj("result", result(1, "请设置6位数字支付密码")));
        }
        u.payPass = pass;
        return obj("userLoginVO", obj("result", result(0, "修改成功")));
    }

    private static Object share(State s, Req r)
    {
        return obj("title", "窝宠 - 宠物服务平台", "content", "附近宠物店、洗护美容、上门接送，一个App全搞定",
                "qrCode", s.shareImg, "link", State.HOST + "/share.html?uid=" + r.str("id"));
    }

    /** Status 0 with the record when the record's version is newer than the app's, else 1. */
    private static Object version(State s, Req r)
    {
        if (compare(s.versionNo, r.str("versionNo")) > 0)
        {
            return obj("result", result(0, "发现新版本"), "versionNo", s.versionNo,
                    "content", s.versionContent, "updateUrl", s.updateUrl);
        }
        return obj("result", result(1, "当前已是最新版本"), "versionNo", s.versionNo);
    }

    private static int compare(String a, String b)
    {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int d = number(x, i) - number(y, i);
            if (d != 0)
            {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i)
    {
        try
        {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
