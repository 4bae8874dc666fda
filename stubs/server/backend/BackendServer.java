/*
 * Part of the stand-in for the app's backend (the server behind http://203.0.113.10:8082/pet/).
 * This file is the HTTP plumbing: it listens on 127.0.0.1, reads the parameters of a request
 * (query string, url-encoded form, multipart parts and files), routes the path to the area
 * handlers, serves images, and writes the replies as JSON.
 *
 * The app reaches it through the JVM proxy settings, so requests arrive as absolute URLs with any
 * host; only the path counts. API paths are "/pet/" + the path the app's services name; images are
 * "/pet/..." and "/backoffice/...".
 *
 * Test-facing API:
 *   static BackendServer shared()      starts the server once per class loader, returns it
 *   int port()                         the port it listens on (system property stub.port, 18082)
 *   State state()                      the in-memory state (users, shops, orders ...; see State)
 *   String lastSmsCode()               the last SMS code issued by any request
 *   String smsCode(String phone)       the last register code issued for that phone
 *   State.User state().login(phone)    a user with a fresh token, as a successful login leaves it
 *   state().payNotify(orderId)         completes a pending Alipay / WeChat payment, as the billing
 *                                      service's notification would
 *   State.SEED_USER_ID, State.SEED_PHONE, State.SEED_PAY_PASS: the seeded user (see Seed)
 * Read and change state only inside synchronized (state()) { ... }; requests run under that lock.
 * main(String[]) runs the server alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer
{
    /** One API call: parameters in, reply object (Map / List, written as JSON) out. */
    public interface Handler
    {
        Object handle(Req r);
    }

    /** The parameters of a request, from the query string, the form body and multipart parts. */
    public static class Req
    {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        public String str(String name)
        {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public boolean has(String name)
        {
            return params.containsKey(name);
        }

        public double num(String name)
        {
            try
            {
                return Double.parseDouble(str(name));
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }

        public Upload file(String name)
        {
            return files.get(name);
        }
    }

    public static class Upload
    {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes)
        {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static BackendServer sShared;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final State mState = new State();
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private byte[] mPlaceholder;

    public static synchronized BackendServer shared()
    {
        if (sShared == null)
        {
            try
            {
                sShared = new BackendServer(Integer.parseInt(System.getProperty("stub.port", "18082")));
            }
            catch (IOException e)
            {
                throw new IllegalStateException("backend stand-in cannot start", e);
            }
        }
        return sShared;
    }

    public static void main(String[] args) throws Exception
    {
        BackendServer server = shared();
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws IOException
    {
        AccountApi.register(mRoutes, mState);
        PetApi.register(mRoutes, mState);
        ShopApi.register(mRoutes, mState);
        MallApi.register(mRoutes, mState);
        OrderApi.register(mRoutes, mState);
        PayApi.register(mRoutes, mState);
        MessageApi.register(mRoutes, mState);
        PromoApi.register(mRoutes, mState);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    public int port()
    {
        return mServer.getAddress().getPort();
    }

    public State state()
    {
        return mState;
    }

    public String lastSmsCode()
    {
        synchronized (mState)
        {
            return mState.lastCode;
        }
    }

    public String smsCode(String phone)
    {
        synchronized (mState)
        {
            return mState.phoneCodes.get(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException
    {
        try
        {
            String path = ex.getRequestURI().getPath();
            Handler handler = path.startsWith("/pet/") ? mRoutes.get(path.substring(5)) : null;
            if (handler != null)
            {
                Req req = read(ex);
                Object reply;
                synchronized (mState)
                {
                    reply = handler.handle(req);
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] image;
            synchronized (mState)
            {
                image = mState.uploads.get(path);
                if (image == null && mState.seededImages.contains(path))
                {
                    image = placeholder();
                }
            }
            if (image != null)
            {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            }
            else
            {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Req read(HttpExchange ex) throws IOException
    {
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null)
        {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded"))
        {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        else if (type.startsWith("multipart/form-data"))
        {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException
    {
        if (raw == null || raw.isEmpty())
        {
            return;
        }
        for (String pair : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Parts are text fields, or files when their Content-Disposition names a filename. */
    private static void parseMultipart(byte[] body, String boundary, Req req)
    {
        // ISO-8859-1 maps bytes to chars one to one, so offsets found in the text are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0)
        {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start))
            {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0)
            {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            String headers = text.substring(start, headerEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
            String disposition = "";
            for (String line : headers.split("\r\n"))
            {
                if (line.toLowerCase().startsWith("content-disposition:"))
                {
                    disposition = line.substring(20).trim();
                }
            }
            Matcher name = NAME.matcher(disposition);
            Matcher filename = FILENAME.matcher(disposition);
            if (name.find())
            {
                if (filename.find())
                {
                    req.files.put(name.group(1), new Upload(filename.group(1), content));
                }
                else
                {
                    req.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64 x 64 light grey PNG, made once. */
    private byte[] placeholder() throws IOException
    {
        if (mPlaceholder == null)
        {
            ByteArrayOutputStream rows = new ByteArrayOutputStream();
            DeflaterOutputStream zip = new DeflaterOutputStream(rows);
            for (int y = 0; y < 64; y++)
            {
                zip.write(0);
                for (int x = 0; x < 64 * 3; x++)
                {
                    zip.write(0xDD);
                }
            }
            zip.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", rows.toByteArray());
            chunk(png, "IEND", new byte[0]);
            mPlaceholder = png.toByteArray();
        }
        return mPlaceholder;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException
    {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- reply building, shared by the area handlers ----

    /** An ordered JSON object from key, value pairs; null values are left out. */
    public static Map<String, Object> obj(Object... kv)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
        {
            if (kv[i + 1] != null)
            {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    /** {status, msg}: the beta stack's BaseJsonInfo, and the nested "result" of the Rx replies. */
    public static Map<String, Object> result(int status, String msg)
    {
        return obj("status", status, "msg", msg);
    }

    /** {resultUserVN: {result: {status, msg}}}, the Rx replies' common wrapper. */
    public static Map<String, Object> resultUserVN(int status, String msg)
    {
        return obj("resultUserVN", obj("result", result(status, msg)));
    }
}
