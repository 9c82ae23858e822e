/*
 * Serves the account summary, configuration, settings and peek calls from the loaded summary and
 * users data. The account() lookup rewrites a card's relative dates in place, so they are fixed at
 * the first lookup and stay the same for later calls. Every summary-backed handler answers 103
 * NO_SUCH_ACCOUNT when the card has no summary entry, except peek, which then reads its balances
 * from a null account.
 */
package com.selralin.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the stand-in bank server for the account summary and peek: SUMMARY,
 * ACCOUNT_CONFIGURATION, ACCOUNT_SETTINGS and PEEK_GET_ACCOUNTS.
 *
 * Data (data/summary.json), one map per card id (users.json's card "id"); get it with
 * {@link #account(BankServer, Object)}, which turns "today+N" / "today-N" into MM-dd-yyyy dates:
 * <ul>
 * <li>creditLimit, currentBalance, statementBalance, minPaymentDue, lastPaymentAmount (numbers);
 * availableCredit is computed as creditLimit - currentBalance</li>
 * <li>paymentStatus (a cardsummary.PaymentStatusEnum name), datePaymentDue,
 * lastPaymentReceivedDate, prevCycleDueDate, scheduledPaymentDate, repeatPaymentDate (dates or
 * null), purchaseApr (text)</li>
 * <li>nextStatementDate, cycleList (statement cycle dates, newest first)</li>
 * <li>pending, posted: lists of transactions (transactionDescription, transactionDate,
 * transactionPostDate, transactionAmountWithSign (negative for payments), transactionMerchantCategory,
 * merchantPhone, transactionMerchantLocation {streetAddress, city, state, zipCode}); without
 * posted, the summary has no transactionVO</li>
 * <li>rewards: the RewardsVO as JSON (rewardsPoints, rewardsDescription, rewardsConsumptionType...)</li>
 * <li>financialTools: the menu flags (isExtrasAvailable, isTripItAvailable, isPaperlessAvailable,
 * isMyTravelAvailable, isFreeFICOAvailable, isPurchasePlannerAvailable); emailHardBounced;
 * partnerContactNumber (the card partner's phone)</li>
 * </ul>
 * PEEK_GET_ACCOUNTS finds the user by the "peekToken" that AUTHENTICATE keeps in the user's record.
 */
public class SummaryEndpoints {

    public static void register(final BankServer server) {
        server.on("SUMMARY", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> account = account(server, call.card());
                if (account == null) {
                    return noAccount();
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("accountVO", accountVO(call.user(), account));
                answer.put("transactionVO", account.get("posted") == null ? null : transactionVO(account));
                answer.put("rewardsVO", account.get("rewards"));
                return answer;
            }
        });
        server.on("ACCOUNT_CONFIGURATION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> account = account(server, call.card());
                if (account == null) {
                    return noAccount();
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("financialToolsVO", account.get("financialTools"));
                answer.put("emailHardBounced", account.get("emailHardBounced"));
                answer.put("partnerContactNumber", account.get("partnerContactNumber"));
                return answer;
            }
        });
        server.on("ACCOUNT_SETTINGS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return account(server, call.card()) == null ? noAccount() : BankServer.ok();
            }
        });
        server.on("PEEK_GET_ACCOUNTS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                String authorization = call.headers.get("authorization");
                String token = authorization == null ? "" : authorization.split("\\|")[0];
                for (Map<String, Object> user : (List<Map<String, Object>>) ((Map<String, Object>) server.data("users")).get("users")) {
                    if (token.length() > 0 && token.equals(user.get("peekToken"))) {
                        List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
                        for (Map<String, Object> card : (List<Map<String, Object>>) user.get("cards")) {
                            if (Boolean.TRUE.equals(card.get("peekEligibile"))) {
                                Map<String, Object> vo = accountVO(user, account(server, card));
                                Map<String, Object> peek = new LinkedHashMap<String, Object>();
                                peek.put("cpcDescription", card.get("cpcDescription"));
                                peek.put("lastFour", card.get("lastFour"));
                                peek.put("currentBalance", vo.get("currentBalance"));
                                peek.put("availableCredit", vo.get("availableCredit"));
                                accounts.add(peek);
                            }
                        }
                        Map<String, Object> answer = BankServer.ok();
                        answer.put("accounts", accounts);
                        return answer;
                    }
                }
                return BankServer.status("401", "INVALID_PEEK_TOKEN");
            }
        });
    }

    /** The summary data of a card (a users.json card map or its id), or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> account(BankServer server, Object card) {
        if (card == null) {
            return null;
        }
        Object id = card instanceof Map ? ((Map<String, Object>) card).get("id") : card;
        Map<String, Object> account = (Map<String, Object>) ((Map<String, Object>) server.data("summary")).get(String.valueOf(id));
        if (account != null) {
            resolveDates(account);
        }
        return account;
    }

    @SuppressWarnings("unchecked")
    static Object resolveDates(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, resolveDates(list.get(i)));
            }
        } else if (value instanceof String && ((String) value).matches("today[+-]\\d+")) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(((String) value).substring(5).replace("+", "")));
            return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(day.getTime());
        }
        return value;
    }

    private static final String[] ACCOUNT_FIELDS = {"paymentStatus", "minPaymentDue", "lastPaymentAmount",
            "lastPaymentReceivedDate", "prevCycleDueDate", "repeatPaymentDate", "scheduledPaymentDate",
            "datePaymentDue", "statementBalance", "currentBalance", "purchaseApr"};

    private static Map<String, Object> accountVO(Map<String, Object> user, Map<String, Object> account) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        for (String field : ACCOUNT_FIELDS) {
            vo.put(field, account.get(field));
        }
        vo.put("availableCredit", Math.round((number(account.get("creditLimit")) - number(account.get("currentBalance"))) * 100) / 100.0);
        vo.put("firstName", user == null ? null : user.get("firstName"));
        return vo;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> transactionVO(Map<String, Object> account) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("cycleList", account.get("cycleList"));
        vo.put("nextStatementDate", account.get("nextStatementDate"));
        vo.put("authorizedList", account.get("pending"));
        vo.put("postedList", account.get("posted"));
        vo.put("totalAuthorizedTransAmount", total((List<Map<String, Object>>) account.get("pending")));
        vo.put("totalPostedTransAmount", total((List<Map<String, Object>>) account.get("posted")));
        return vo;
    }

    private static double total(List<Map<String, Object>> transactions) {
        double total = 0;
        for (Map<String, Object> t : transactions) {
            total += number(t.get("transactionAmountWithSign"));
        }
        return Math.round(total * 100) / 100.0;
    }

    private static double number(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    private static Map<String, Object> noAccount() {
        return BankServer.status("103", "NO_SUCH_ACCOUNT");
    }
}
