package com.selralin.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Endpoints of the stand-in bank server.
 * Signing in and out: users, passwords and the lock after too many failed attempts, from
 * users.json.
 */
public class CoreEndpoints {

    public static void register(final BankServer server) {
        server.on("AUTHENTICATE", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return authenticate(server, call);
            }
        });
        server.on("LOGOUT", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.session != null) {
                    call.session.clear();
                }
                return BankServer.ok();
            }
        });
        server.on("KEEP_ALIVE", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return call.user() != null ? BankServer.ok() : BankServer.status("104", "SESSION_EXPIRED");
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> users(BankServer server) {
        return (Map<String, Object>) server.data("users");
    }

    /** The user with this name, whatever its case, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> findUser(BankServer server, String userName) {
        for (Map<String, Object> user : (List<Map<String, Object>>) users(server).get("users")) {
            if (((String) user.get("userName")).equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object authenticate(BankServer server, BankServer.Call call) {
        if (!((List<String>) users(server).get("acceptedVersions")).contains(call.form.get("version"))) {
            return BankServer.status("201", "INVALID_VERSION");
        }
        Map<String, Object> user = findUser(server, String.valueOf(call.form.get("userID")));
        if (user == null) {
            return BankServer.status("102", "INVALID_LOGIN");
        }
        int max = ((Number) users(server).get("maxFailedLogins")).intValue();
        int failed = ((Number) user.get("failedLogins")).intValue();
        if (failed >= max) {
            return BankServer.status("102", "MAX_INVALID_LOGIN_ATTEMPTS");
        }
        if (!user.get("password").equals(call.form.get("password"))) {
            user.put("failedLogins", ++failed);
            if (failed >= max) {
                return BankServer.status("102", "MAX_INVALID_LOGIN_ATTEMPTS");
            }
            return BankServer.status("102", failed == max - 1 ? "INVALID_LOGIN_LAST_CHANCE" : "INVALID_LOGIN");
        }
        user.put("failedLogins", 0);
        user.put("peekToken", UUID.randomUUID().toString());
        call.startSession(user);
        List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : (List<Map<String, Object>>) user.get("cards")) {
            accounts.add(account(call, card));
        }
        Map<String, Object> answer = BankServer.ok();
        answer.put("hmacToken", UUID.randomUUID().toString());
        answer.put("peekToken", user.get("peekToken"));
        answer.put("customerId", user.get("customerId"));
        answer.put("accounts", accounts);
        return answer;
    }

    /** A card as the app's Account reads it. */
    static Map<String, Object> account(BankServer.Call call, Map<String, Object> card) {
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        account.put("accountId", card.get("accountId"));
        account.put("lastFourDigits", card.get("lastFour"));
        account.put("displayStatus", card.get("displayStatus"));
        account.put("clientProductCode", card.get("clientProductCode"));
        account.put("cpcDescription", card.get("cpcDescription"));
        account.put("peekEligibile", card.get("peekEligibile"));
        Map<String, Object> cardArt = new LinkedHashMap<String, Object>();
        cardArt.put("cardArtURL", "http://" + call.headers.get("host") + "/images/" + card.get("cardArt"));
        account.put("cardArt", cardArt);
        return account;
    }
}
