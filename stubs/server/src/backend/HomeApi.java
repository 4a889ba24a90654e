/*
 * Part of the backend stand-in (see BackendServer): the home tab. index/index gives, for the
 * coordinate ("longitude,latitude"), the open orders of the order area within its nearby reach for
 * the map, the nearest company that posts them (pois_address its name, formatted_address its
 * address), and the week and month ranks: the workers' earnings of the last 7 and 30 days, summed
 * from data/home.json, highest income first. index/getinvitation gives the user's invitation code
 * and a QR code picture of the register link with it. index/achievements gives the users who invited
 * others (the users whose parent_id is theirs): how many, and their rewards summed from the earnings.
 * data/home.json also names the workers of the ranks who are no app user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HomeApi {

    /** The register page the app shares, which takes the invitation code. */
    static final String REGISTER_URL = "http://www.invite-share.example/register.html?invitationcode=";

    private final BackendServer server;
    private final JsonArray workers;
    private final JsonArray earnings;
    /** The QR code picture made for each invitation code. */
    private final Map<String, String> codeImages = new HashMap<>();

    private HomeApi(BackendServer server) {
        this.server = server;
        JsonObject seed = server.data("home.json");
        workers = seed.getAsJsonArray("workers");
        earnings = seed.getAsJsonArray("earnings");
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        server.route("index/index", api::home);
        server.route("index/getinvitation", api::invitation);
        server.route("index/achievements", api::achievements);
    }

    private Object home(BackendServer.Request request) throws BackendServer.ApiError {
        request.user();
        double[] coordinate = request.coordinate();
        if (coordinate == null) {
            throw new BackendServer.ApiError("定位信息错误");
        }
        JsonObject reply = new JsonObject();
        JsonArray orders = new JsonArray();
        JsonObject nearest = null;
        for (JsonElement element : server.order.orders) {
            JsonObject order = element.getAsJsonObject();
            double km = OrderApi.distance(order, coordinate);
            if (!OrderApi.open(order) || km > OrderApi.NEARBY_KM) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "lng", "lat"}) {
                item.add(field, order.get(field));
            }
            item.addProperty("juli", Math.round(km * 1000));
            orders.add(item);
            if (nearest == null || km < OrderApi.distance(nearest, coordinate)) {
                nearest = order;
            }
        }
        reply.add("order_list", orders);
        if (nearest != null) {
            reply.add("pois_address", nearest.get("username"));
            reply.add("formatted_address", nearest.get("address"));
        }
        reply.add("weekData", rank(7, "income_price", "income_reward"));
        reply.add("monthData", rank(30, "price", "reward"));
        return reply;
    }

    /** The workers' income and reward of the last days, highest income first. */
    private JsonArray rank(int days, String priceField, String rewardField) {
        Map<Integer, BigDecimal[]> sums = new LinkedHashMap<>();
        for (JsonElement element : earnings) {
            JsonObject earning = element.getAsJsonObject();
            if (earning.get("days_ago").getAsInt() >= days) {
                continue;
            }
            BigDecimal[] sum = sums.computeIfAbsent(earning.get("user_id").getAsInt(),
                    id -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            sum[0] = sum[0].add(new BigDecimal(earning.get("price").getAsString()));
            sum[1] = sum[1].add(new BigDecimal(earning.get("reward").getAsString()));
        }
        List<Map.Entry<Integer, BigDecimal[]>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue()[0].compareTo(a.getValue()[0]));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, BigDecimal[]> entry : ranked) {
            JsonObject worker = worker(entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("user_id", entry.getKey());
            row.addProperty("username", worker == null ? "" : worker.get("nickname").getAsString());
            row.addProperty(priceField, entry.getValue()[0].setScale(2).toPlainString());
            row.addProperty(rewardField, entry.getValue()[1].setScale(2).toPlainString());
            row.addProperty("icon", worker == null ? "" : server.fileUrl(worker.get("avatar_image").getAsString()));
            list.add(row);
        }
        return list;
    }

    /** An app user or a worker of home.json. */
    private JsonObject worker(int id) {
        JsonObject user = BackendServer.find(server.start.users, "id", String.valueOf(id));
        return user != null ? user : BackendServer.find(workers, "id", String.valueOf(id));
    }

    private Object invitation(BackendServer.Request request) throws BackendServer.ApiError {
        String code = request.user().get("invitationcode").getAsString();
        String image = codeImages.get(code);
        if (image == null) {
            try {
                image = server.keepFile("invitation_" + code + ".png", qrCode(REGISTER_URL + code));
            } catch (WriterException | IOException e) {
                throw new BackendServer.ApiError("邀请码图片生成失败");
            }
            codeImages.put(code, image);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("invitation", code);
        reply.addProperty("invitation_image", image);
        return reply;
    }

    private static byte[] qrCode(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Object achievements(BackendServer.Request request) throws BackendServer.ApiError {
        request.user();
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : server.start.users) {
            JsonObject user = element.getAsJsonObject();
            int id = user.get("id").getAsInt();
            int invited = 0;
            for (JsonElement other : server.start.users) {
                JsonObject o = other.getAsJsonObject();
                if (o.has("parent_id") && o.get("parent_id").getAsInt() == id) {
                    invited++;
                }
            }
            if (invited == 0) {
                continue;
            }
            BigDecimal rewards = BigDecimal.ZERO;
            for (JsonElement earning : earnings) {
                if (earning.getAsJsonObject().get("user_id").getAsInt() == id) {
                    rewards = rewards.add(new BigDecimal(earning.getAsJsonObject().get("reward").getAsString()));
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("all_com", rewards.setScale(2).toPlainString());
            record.addProperty("all_num", invited);
            record.addProperty("user_id", id);
            record.addProperty("nickname", user.get("nickname").getAsString());
            record.addProperty("avatar_image", server.fileUrl(user.get("avatar_image").getAsString()));
            records.add(record);
        }
        records.sort((a, b) -> new BigDecimal(b.get("all_com").getAsString()).compareTo(new BigDecimal(a.get("all_com").getAsString())));
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }
}
