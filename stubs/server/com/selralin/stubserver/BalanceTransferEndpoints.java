package com.selralin.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the stand-in bank server.
 * Balance transfers: offers, the bank lookups and checks of the transfer wizard, the identity
 * checks before a submit, the submit and the history.
 *
 * Data (data/balancetransfer.json):
 * <ul>
 * <li>offers: per card id, the accountStatus (ELIGIBLE, HIGHRISK, PAST_DUE...) and its offers
 * ("today+N" dates become MM-dd-yyyy)</li>
 * <li>ownPrefixes: card number prefixes of this bank's own cards and loans (not transferable);
 * banks: other banks' card number prefixes with the bank accounts they match</li>
 * <li>zipPrefixes: per state, the ranges of the first three zip code digits</li>
 * <li>verification: per user name, the method (RSA or VERID) and, for VerID, the questions with
 * their right choice, the status and the failed attempts (locked at maxAttempts)</li>
 * <li>history: per card id, the transfers made; a submit adds to it and to the card's balance
 * (summary.json's currentBalance)</li>
 * </ul>
 * GET_AUTH_STATUS reads the challenge state PaymentEndpoints keeps: the user's lock in
 * payments.json's challenge, and "rsaVerified" in the session once a question was answered.
 */
public class BalanceTransferEndpoints {

    public static void register(final BankServer server) {
        server.on("GET_BT_OFFERS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return BankServer.status("102", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> offers = (Map<String, Object>) map(server, "offers").get(call.card().get("id"));
                if (offers == null) {
                    return BankServer.status("295", "NO_OFFERS_FOR_ACCOUNT");
                }
                boolean eligible = "ELIGIBLE".equals(offers.get("accountStatus"));
                Map<String, Object> answer = eligible ? BankServer.ok() : BankServer.status("350", "NOT_ELIGIBLE");
                answer.put("accountStatus", offers.get("accountStatus"));
                answer.put("offerInstanceList", SummaryEndpoints.resolveDates(offers.get("offerInstanceList")));
                return answer;
            }
        });
        server.on("BT_CREDITCARTBANKDETAILS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                String number = call.form.get("creditCardNumber");
                if (number == null || number.length() < 9) {
                    return BankServer.status("111", "INVALID_CARD_NUMBER");
                }
                if (own(server, number)) {
                    return BankServer.status("293", "OWN_BIN");
                }
                for (Map<String, Object> bank : (List<Map<String, Object>>) map(server, "").get("banks")) {
                    if (number.startsWith((String) bank.get("prefix"))) {
                        Map<String, Object> answer = BankServer.ok();
                        answer.put("bankAccount", bank.get("accounts"));
                        return answer;
                    }
                }
                return BankServer.status("294", "BANK_INFO_REQUIRED");
            }
        });
        server.on("BT_LOAN_NUMBER_VALIDATION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                String number = call.form.get("loanAccountNumber");
                Map<String, Object> answer = BankServer.ok();
                answer.put("transferable", number != null && !own(server, number));
                return answer;
            }
        });
        server.on("STATE_AND_ZIP_VALIDATION", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                String zip = call.form.get("zipCode");
                List<String> ranges = (List<String>) map(server, "zipPrefixes").get(call.form.get("state"));
                if (ranges != null && zip != null && zip.matches("\\d{5}")) {
                    int prefix = Integer.parseInt(zip.substring(0, 3));
                    for (String range : ranges) {
                        String[] bounds = range.split("-");
                        if (prefix >= Integer.parseInt(bounds[0]) && prefix <= Integer.parseInt(bounds[1])) {
                            return BankServer.ok();
                        }
                    }
                }
                return BankServer.status("121", "STATE_ZIP_MISMATCH");
            }
        });
        server.on("GET_CUSTOMER_VERIFICATION_METHOD", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> verification = verification(server, call);
                if (verification == null) {
                    return BankServer.status("401", "NOT_SIGNED_IN");
                }
                List<Object> methods = new ArrayList<Object>();
                methods.add(verification.get("method"));
                Map<String, Object> answer = BankServer.ok();
                answer.put("verificationMethodEnum", methods);
                answer.put("veridStatus", verification.get("veridStatus") == null ? "UNVERIFIED" : verification.get("veridStatus"));
                return answer;
            }
        });
        server.on("GET_VERID_QTIONS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                Map<String, Object> verification = verification(server, call);
                if (verification == null || verification.get("questions") == null) {
                    return BankServer.status("401", "NO_VERID_QUESTIONS");
                }
                List<Object> questions = new ArrayList<Object>();
                for (Map<String, Object> q : (List<Map<String, Object>>) verification.get("questions")) {
                    Map<String, Object> question = new LinkedHashMap<String, Object>(q);
                    question.remove("answer");
                    questions.add(question);
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("questions", questions);
                return answer;
            }
        });
        server.on("ANSWER_VERID_QUESTIONS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                Map<String, Object> verification = verification(server, call);
                if (verification == null || verification.get("questions") == null || call.json == null) {
                    return BankServer.status("111", "NO_ANSWERS");
                }
                int right = 0;
                List<Map<String, Object>> questions = (List<Map<String, Object>>) verification.get("questions");
                for (Map<String, Object> question : questions) {
                    for (Map<String, Object> given : (List<Map<String, Object>>) call.json.get("answers")) {
                        if (String.valueOf(question.get("questionID")).equals(String.valueOf(given.get("questionID")))
                                && String.valueOf(question.get("answer")).equals(String.valueOf(given.get("choiceID")))) {
                            right++;
                        }
                    }
                }
                boolean verified = right == questions.size();
                int failed = verified ? 0 : ((Number) verification.get("failedAttempts")).intValue() + 1;
                verification.put("failedAttempts", failed);
                verification.put("veridStatus", verified ? "VERIFIED"
                        : failed >= ((Number) verification.get("maxAttempts")).intValue() ? "LOCKED" : "FAILED");
                Map<String, Object> answer = BankServer.ok();
                answer.put("accountVerificationStatuses", verified ? "VERIFIED" : "FAILED");
                answer.put("authStatus", verified ? "ALLOW" : "CHALLENGE");
                return answer;
            }
        });
        server.on("GET_AUTH_STATUS", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                if (call.user() == null) {
                    return BankServer.status("401", "NOT_SIGNED_IN");
                }
                Map<String, Object> challenge = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) server
                        .data("payments")).get("challenge")).get(String.valueOf(call.user().get("userName")).toLowerCase(Locale.US));
                if (challenge != null && Boolean.TRUE.equals(challenge.get("locked"))) {
                    return BankServer.status("238", "USER_LOCKED");
                }
                if (Boolean.TRUE.equals(call.session.get("rsaVerified"))) {
                    return BankServer.ok();
                }
                return BankServer.status("233", "RSA_REQUIRED");
            }
        });
        server.on("SUBMIT_BALANCE_TRANSFER", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                Map<String, Object> account = SummaryEndpoints.account(server, call.card());
                if (account == null || call.json == null) {
                    return BankServer.status("351", "BALANCE_TRANSFER_FAILED");
                }
                List<Map<String, Object>> history = (List<Map<String, Object>>) map(server, "history").get(call.card().get("id"));
                if (history == null) {
                    history = new ArrayList<Map<String, Object>>();
                    map(server, "history").put((String) call.card().get("id"), history);
                }
                List<Object> results = new ArrayList<Object>();
                int accepted = 0;
                for (Map<String, Object> request : (List<Map<String, Object>>) call.json.get("balanceTransferRequests")) {
                    Map<String, Object> from = (Map<String, Object>) request.get("externalAccount");
                    String number = from == null ? "" : String.valueOf(from.get("accountNumber"));
                    double amount = Double.parseDouble(String.valueOf(request.get("amount")));
                    double balance = ((Number) account.get("currentBalance")).doubleValue();
                    double available = ((Number) account.get("creditLimit")).doubleValue() - balance;
                    Map<String, Object> result = new LinkedHashMap<String, Object>();
                    result.put("financialInstName", from == null ? null : from.get("bankName"));
                    result.put("lastFourDigitsAcctNumber", number.length() > 4 ? number.substring(number.length() - 4) : number);
                    result.put("amount", amount);
                    if (from != null && number.length() > 0 && amount <= available) {
                        String reference = "BT-" + (100100 + history.size());
                        result.put("referenceNumber", reference);
                        account.put("currentBalance", Math.round((balance + amount) * 100) / 100.0);
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("fromAccount", from.get("bankName") + " ending in " + result.get("lastFourDigitsAcctNumber"));
                        item.put("referenceNumber", reference);
                        item.put("requestDate", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(Calendar.getInstance().getTime()));
                        item.put("status", "IN_PROCESS");
                        item.put("totalAmount", amount);
                        history.add(0, item);
                        accepted++;
                    }
                    results.add(result);
                }
                Map<String, Object> answer = accepted > 0 ? BankServer.ok()
                        : BankServer.status("351", "None of your balance transfer requests could be completed.");
                answer.put("balanceTransferResponse", results);
                return answer;
            }
        });
        server.on("FIND_BALANCE_TRANSFER_HISTORY", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return BankServer.status("102", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("balanceTransferHistory", SummaryEndpoints.resolveDates(map(server, "history").get(call.card().get("id"))));
                return answer;
            }
        });
    }

    /** One part of the data file ("" for the whole). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(BankServer server, String name) {
        Map<String, Object> data = (Map<String, Object>) server.data("balancetransfer");
        return name.length() == 0 ? data : (Map<String, Object>) data.get(name);
    }

    @SuppressWarnings("unchecked")
    private static boolean own(BankServer server, String number) {
        for (String prefix : (List<String>) map(server, "").get("ownPrefixes")) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> verification(BankServer server, BankServer.Call call) {
        return call.user() == null ? null : (Map<String, Object>) map(server, "verification").get(call.user().get("userName"));
    }
}
