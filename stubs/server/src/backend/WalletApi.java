/*
 * Part of the backend stand-in (see BackendServer): the wallet. Each user's bank cards and bill lines
 * come from data/wallet.json; the balance and the other figures are summed from the bill lines (income
 * counts toward the balance once settled, a withdrawal is a bill line that lowers it). The pay password
 * is the user's "paypassword" field and the invited users are those whose parent_id is the user's id
 * (data/users.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class WalletApi {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);

    private final BackendServer server;
    private final JsonObject wallets;
    private final JsonObject bankLogos;
    private int lastCardId;
    private int lastBillId;
    /** Users whose pay password was verified and not yet used by a withdrawal. */
    private final Set<JsonObject> verified = Collections.newSetFromMap(new IdentityHashMap<>());

    private WalletApi(BackendServer server) {
        this.server = server;
        JsonObject seed = server.data("wallet.json");
        wallets = seed.getAsJsonObject("wallets");
        bankLogos = seed.getAsJsonObject("bank_logos");
        for (String id : wallets.keySet()) {
            for (JsonElement card : wallets.getAsJsonObject(id).getAsJsonArray("cards")) {
                lastCardId = Math.max(lastCardId, card.getAsJsonObject().get("id").getAsInt());
            }
            for (JsonElement bill : wallets.getAsJsonObject(id).getAsJsonArray("bills")) {
                lastBillId = Math.max(lastBillId, bill.getAsJsonObject().get("id").getAsInt());
            }
        }
    }

    static void register(BackendServer server) {
        WalletApi api = new WalletApi(server);
        server.route("wallet/index", api::index);
        server.route("wallet/withdraw", api::withdraw);
        server.route("wallet/bills_details", api::billsDetails);
        server.route("user/verify_paypwd", api::verifyPayPassword);
        server.route("my/banklist", api::bankList);
        server.route("userbank/add", api::addBank);
        server.route("my/bankdel", api::deleteBanks);
        server.route("my/invitationlist", api::invitationList);
    }

    private JsonObject wallet(JsonObject user) {
        String id = user.get("id").getAsString();
        JsonObject wallet = wallets.getAsJsonObject(id);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.add("cards", new JsonArray());
            wallet.add("bills", new JsonArray());
            wallets.add(id, wallet);
        }
        return wallet;
    }

    private static BigDecimal money(JsonObject bill) {
        return new BigDecimal(bill.get("money").getAsString());
    }

    private static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isIncome(JsonObject bill) {
        return "income".equals(bill.get("type").getAsString());
    }

    /** Settled income less withdrawals. */
    private BigDecimal balance(JsonObject user) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonElement element : wallet(user).getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (!isIncome(bill)) {
                balance = balance.subtract(money(bill));
            } else if (!bill.get("settletime").getAsString().isEmpty()) {
                balance = balance.add(money(bill));
            }
        }
        return balance;
    }

    /** Sum of the user's bills of a type, optionally of one source and one invited user. */
    private BigDecimal total(JsonObject user, String type, String source, Integer spearId) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : wallet(user).getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (bill.get("type").getAsString().equals(type)
                    && (source == null || bill.get("source").getAsString().equals(source))
                    && (spearId == null || bill.has("spear_id") && bill.get("spear_id").getAsInt() == spearId)) {
                total = total.add(money(bill));
            }
        }
        return total;
    }

    private List<JsonObject> invited(JsonObject user) {
        List<JsonObject> invited = new ArrayList<>();
        int id = user.get("id").getAsInt();
        for (JsonElement element : server.start.users) {
            JsonObject other = element.getAsJsonObject();
            if (other.has("parent_id") && other.get("parent_id").getAsInt() == id) {
                invited.add(other);
            }
        }
        return invited;
    }

    private Object index(BackendServer.Request request) throws BackendServer.ApiError {
        return summary(request.user());
    }

    private JsonObject summary(JsonObject user) {
        BigDecimal pending = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        LocalDate day = LocalDate.now(ZONE).minusDays(1);
        for (JsonElement element : wallet(user).getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (!isIncome(bill)) {
                continue;
            }
            if (bill.get("settletime").getAsString().isEmpty()) {
                pending = pending.add(money(bill));
            }
            if (Instant.ofEpochSecond(bill.get("createtime").getAsLong()).atZone(ZONE).toLocalDate().equals(day)) {
                yesterday = yesterday.add(money(bill));
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("money", text(balance(user)));
        summary.addProperty("withdrawal", text(total(user, "withdraw", null, null)));
        summary.addProperty("settle_money", text(pending));
        summary.addProperty("yes_profit", text(yesterday));
        summary.addProperty("profit", text(total(user, "income", null, null)));
        summary.addProperty("commission_count", text(total(user, "income", "commission", null)));
        summary.addProperty("invitation_count", String.valueOf(invited(user).size()));
        return summary;
    }

    private Object verifyPayPassword(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        String password = user.has("paypassword") ? user.get("paypassword").getAsString() : "";
        if (password.isEmpty()) {
            throw new BackendServer.ApiError("请先设置支付密码");
        }
        if (!password.equals(request.get("paypassword"))) {
            throw new BackendServer.ApiError("支付密码错误");
        }
        verified.add(user);
        return null;
    }

    private static String cardText(JsonObject card) {
        String number = card.get("bank_card").getAsString();
        return number.substring(Math.max(0, number.length() - 4));
    }

    private Object bankList(BackendServer.Request request) throws BackendServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement element : wallet(request.user()).getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", card.get("id").getAsInt());
            item.addProperty("bank_name", card.get("bank_name").getAsString());
            item.addProperty("bank_card", card.get("bank_card").getAsString());
            item.addProperty("bank_code", cardText(card));
            JsonElement logo = bankLogos.get(card.get("bank_name").getAsString());
            item.addProperty("logo_image", logo == null ? "" : server.fileUrl(logo.getAsString()));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    private Object addBank(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject card = new JsonObject();
        card.addProperty("id", ++lastCardId);
        for (String field : new String[]{"username", "bank_name", "bank_branch", "bank_card", "bank_phone", "identity"}) {
            card.addProperty(field, request.get(field));
        }
        wallet(request.user()).getAsJsonArray("cards").add(card);
        return null;
    }

    private Object deleteBanks(BackendServer.Request request) throws BackendServer.ApiError {
        JsonArray cards = wallet(request.user()).getAsJsonArray("cards");
        int removed = 0;
        for (String id : request.get("bankids").split(",")) {
            JsonObject card = BackendServer.find(cards, "id", id.trim());
            if (card != null) {
                cards.remove(card);
                removed++;
            }
        }
        if (removed == 0) {
            throw new BackendServer.ApiError("银行卡不存在");
        }
        return null;
    }

    private Object withdraw(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        if (!verified.remove(user)) {
            throw new BackendServer.ApiError("请先验证支付密码");
        }
        JsonObject card = BackendServer.find(wallet(user).getAsJsonArray("cards"), "id", request.get("account"));
        if (card == null) {
            throw new BackendServer.ApiError("请选择提现银行卡");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(request.get("money"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("提现金额有误");
        }
        if (money.signum() <= 0) {
            throw new BackendServer.ApiError("提现金额有误");
        }
        if (money.compareTo(balance(user)) > 0) {
            throw new BackendServer.ApiError("余额不足");
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("id", ++lastBillId);
        bill.addProperty("type", "withdraw");
        bill.addProperty("title", "提现");
        bill.addProperty("source", "bank");
        bill.addProperty("source_text", card.get("bank_name").getAsString() + "(" + cardText(card) + ")");
        bill.addProperty("money", text(money));
        bill.addProperty("createtime", System.currentTimeMillis() / 1000);
        bill.addProperty("settletime", "");
        wallet(user).getAsJsonArray("bills").add(bill);
        return summary(user);
    }

    /** The page of a list that the request's page (from 1) and limit name. */
    private static <T> List<T> page(List<T> all, BackendServer.Request request) {
        int limit = Math.max(1, request.getInt("limit", 20));
        int from = Math.max(0, (request.getInt("page", 1) - 1) * limit);
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }

    private Object billsDetails(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement element : wallet(user).getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject().deepCopy();
            bill.addProperty("type_text", isIncome(bill) ? "收入" : "支出");
            bill.addProperty("createtime_text", TIME.format(Instant.ofEpochSecond(bill.get("createtime").getAsLong())));
            bills.add(bill);
        }
        bills.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject bill : page(bills, request)) {
            list.add(bill);
        }
        JsonObject details = new JsonObject();
        details.addProperty("total", bills.size());
        details.addProperty("page", request.getInt("page", 1));
        details.addProperty("limit", request.getInt("limit", 20));
        details.addProperty("count", list.size());
        details.add("list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("income_money", total(user, "income", null, null).doubleValue());
        reply.addProperty("withdrawal_money", total(user, "withdraw", null, null).doubleValue());
        reply.add("details_list", details);
        return reply;
    }

    private Object invitationList(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = request.user();
        List<JsonObject> invited = invited(user);
        JsonArray list = new JsonArray();
        for (JsonObject other : page(invited, request)) {
            int id = other.get("id").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("user_id", id);
            item.addProperty("spear_id", user.get("id").getAsInt());
            item.addProperty("nickname", other.get("nickname").getAsString());
            item.addProperty("avatar_image", server.fileUrl(other.get("avatar_image").getAsString()));
            item.addProperty("total_commission", text(total(other, "income", null, null)));
            item.addProperty("commission", text(total(user, "income", "commission", id)));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", invited.size());
        reply.addProperty("page", request.getInt("page", 1));
        reply.addProperty("limit", request.getInt("limit", 20));
        reply.addProperty("count", list.size());
        reply.add("list", list);
        return reply;
    }
}
