package com.selralin.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of the stand-in bank server for payments, statements, the inbox and the security
 * challenge: EXT_ACCOUNTS, GET_PAYMENT, MAKE_PAYMENT, GET_TRANSACTIONS, GET_MESSAGES,
 * GET_MESSAGES_COUNT, UPDATE_MESSAGE, DELETE_MESSAGE, GET_CHALLENGE_QUESTIONS and
 * ANSWER_CHALLENGE_QUESTION.
 *
 * Data (data/payments.json): externalAccounts, payments, statements (posted transactions of past
 * statements) and messages, each a list per card id; challenge, per user name, the questions with
 * their answers, the wrong answers so far and the limit that locks the user. "today+N" and
 * "today-N" in the data become dates when read. A challenge is asked once per session.
 */
public class PaymentEndpoints {

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)");

    public static void register(final BankServer server) {
        server.on("EXT_ACCOUNTS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("externalAccounts", list(server, "externalAccounts", call, "MM/dd/yyyy"));
                return answer;
            }
        });
        server.on("GET_PAYMENT", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("paymentDetailsVO", list(server, "payments", call, "MM/dd/yyyy"));
                return answer;
            }
        });
        server.on("MAKE_PAYMENT", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                return makePayment(server, call);
            }
        });
        server.on("GET_TRANSACTIONS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                return transactions(server, call);
            }
        });
        server.on("GET_MESSAGES", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("messages", list(server, "messages", call, "MM/dd/yyyy"));
                return answer;
            }
        });
        server.on("GET_MESSAGES_COUNT", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                int unread = 0;
                for (Map<String, Object> message : list(server, "messages", call, "MM/dd/yyyy")) {
                    if (!Boolean.TRUE.equals(message.get("mobileMsgViewed"))) {
                        unread++;
                    }
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("unreadCount", unread);
                return answer;
            }
        });
        server.on("UPDATE_MESSAGE", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                for (Map<String, Object> message : list(server, "messages", call, "MM/dd/yyyy")) {
                    if (String.valueOf(message.get("triggEventID")).equals(call.form.get("messageId"))) {
                        message.put("mobileMsgViewed", true);
                        message.put("viewedFlag", "Y");
                        return BankServer.ok();
                    }
                }
                return BankServer.status("105", "NO_SUCH_MESSAGE");
            }
        });
        server.on("DELETE_MESSAGE", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                for (Iterator<Map<String, Object>> i = list(server, "messages", call, "MM/dd/yyyy").iterator(); i.hasNext();) {
                    if (String.valueOf(i.next().get("triggEventID")).equals(call.param(1))) {
                        i.remove();
                        return BankServer.ok();
                    }
                }
                return BankServer.status("105", "NO_SUCH_MESSAGE");
            }
        });
        server.on("GET_CHALLENGE_QUESTIONS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return challengeQuestions(server, call);
            }
        });
        server.on("ANSWER_CHALLENGE_QUESTION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return answerChallenge(server, call);
            }
        });
    }

    /** The card's list from one section of the data, its relative dates resolved; empty without a card. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(BankServer server, String section, BankServer.Call call, String datePattern) {
        Map<String, Object> card = call.card();
        Map<String, Object> byCard = (Map<String, Object>) ((Map<String, Object>) server.data("payments")).get(section);
        if (card == null) {
            return new ArrayList<Map<String, Object>>();
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) byCard.get(String.valueOf(card.get("id")));
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            byCard.put(String.valueOf(card.get("id")), list);
        }
        resolveDates(list, datePattern);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object resolveDates(Object value, String pattern) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                e.setValue(resolveDates(e.getValue(), pattern));
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, resolveDates(list.get(i), pattern));
            }
        } else if (value instanceof String) {
            Matcher m = RELATIVE_DATE.matcher((String) value);
            StringBuffer resolved = new StringBuffer();
            while (m.find()) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
                m.appendReplacement(resolved, new SimpleDateFormat(pattern, Locale.US).format(day.getTime()));
            }
            m.appendTail(resolved);
            return resolved.toString();
        }
        return value;
    }

    /**
     * Checks the ENCODEDSTRING header against the form, stores the payment as scheduled and marks
     * the card's summary as having a one-time payment scheduled.
     */
    @SuppressWarnings("unchecked")
    private static Object makePayment(BankServer server, BankServer.Call call) throws Exception {
        Map<String, String> form = call.form;
        String signed = form.get("amount") + form.get("amountType") + form.get("externalBankAccountId")
                + form.get("paymentDate") + form.get("paymentType");
        String header = call.headers.get("encodedstring");
        if (header == null || !signed.equals(new String(Base64.getDecoder().decode(header), "UTF-8"))) {
            return BankServer.status("300", "INVALID_REQUEST");
        }
        Map<String, Object> account = null;
        for (Map<String, Object> a : list(server, "externalAccounts", call, "MM/dd/yyyy")) {
            if (String.valueOf(a.get("id")).equals(form.get("externalBankAccountId"))) {
                account = a;
            }
        }
        double amount = Double.parseDouble(form.get("amount"));
        if (account == null || amount <= 0) {
            return BankServer.status("301", "INVALID_PAYMENT");
        }
        List<Map<String, Object>> payments = list(server, "payments", call, "MM/dd/yyyy");
        String number = String.valueOf(account.get("accountNumber"));
        Date now = new Date();
        SimpleDateFormat stamp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", Locale.US);
        stamp.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String reference = "P" + call.card().get("id") + "-" + String.format("%04d", payments.size() + 1);
        Map<String, Object> payment = new LinkedHashMap<String, Object>();
        payment.put("paymentDateAndTime", stamp.format(now));
        payment.put("requestedDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now));
        payment.put("paymentDate", form.get("paymentDate"));
        payment.put("amount", amount);
        payment.put("ebankShortName", account.get("nickname"));
        payment.put("ebankFourDigits", number.substring(number.length() - 4));
        payment.put("referenceNbr", reference);
        payment.put("channelType", "WIRELESS");
        payment.put("statusForCustomer", "SCHEDULED");
        payment.put("recurring", false);
        payments.add(0, payment);

        Map<String, Object> summary = SummaryEndpoints.account(server, call.card());
        if (summary != null) {
            summary.put("paymentStatus", "SCHEDULED_ONE_TIME");
            summary.put("scheduledPaymentDate", form.get("paymentDate").replace('/', '-'));
        }
        Map<String, Object> answer = BankServer.ok();
        answer.put("referenceNbr", reference);
        return answer;
    }

    /**
     * The posted transactions of the statement closing on the given yyyy-MM-dd date: those posted
     * after the statement before it (the summary's cycle list) or, for the oldest, within a month.
     */
    @SuppressWarnings("unchecked")
    private static Object transactions(BankServer server, BankServer.Call call) throws Exception {
        SimpleDateFormat dash = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(call.param(1));
        Calendar start = Calendar.getInstance();
        start.setTime(end);
        start.add(Calendar.MONTH, -1);
        Map<String, Object> summary = SummaryEndpoints.account(server, call.card());
        if (summary != null) {
            for (String cycle : (List<String>) summary.get("cycleList")) {
                Date date = dash.parse(cycle);
                if (date.before(end) && date.after(start.getTime())) {
                    start.setTime(date);
                }
            }
        }
        List<Map<String, Object>> posted = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : list(server, "statements", call, "MM-dd-yyyy")) {
            Date date = dash.parse((String) t.get("transactionPostDate"));
            if (date.after(start.getTime()) && !date.after(end)) {
                posted.add(t);
            }
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("postedList", posted);
        Map<String, Object> answer = BankServer.ok();
        answer.put("transactionVO", vo);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> challenge(BankServer server, BankServer.Call call) {
        String userName = call.form.get("userID");
        Map<String, Object> all = (Map<String, Object>) ((Map<String, Object>) server.data("payments")).get("challenge");
        return userName == null ? null : (Map<String, Object>) all.get(userName.toLowerCase(Locale.US));
    }

    /**
     * Locked, already verified in this session, not enrolled, or one question: the next in turn
     * after each wrong answer.
     */
    @SuppressWarnings("unchecked")
    private static Object challengeQuestions(BankServer server, BankServer.Call call) {
        Map<String, Object> user = challenge(server, call);
        if (user == null) {
            return BankServer.status("242", "USER_NOT_ENROLLED");
        }
        if (Boolean.TRUE.equals(user.get("locked"))) {
            return BankServer.status("238", "USER_LOCKED");
        }
        if (call.session != null && Boolean.TRUE.equals(call.session.get("rsaVerified"))) {
            return BankServer.status("237", "USER_VERIFIED");
        }
        List<Map<String, Object>> questions = (List<Map<String, Object>>) user.get("questions");
        Map<String, Object> question = questions.get(((Number) user.get("failedAttempts")).intValue() % questions.size());
        Map<String, Object> shown = new LinkedHashMap<String, Object>();
        shown.put("questionId", question.get("questionId"));
        shown.put("questionText", question.get("questionText"));
        List<Object> list = new ArrayList<Object>();
        list.add(shown);
        Map<String, Object> answer = BankServer.status("233", "RSA_REQUIRED");
        answer.put("challengeQuestions", list);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Object answerChallenge(BankServer server, BankServer.Call call) {
        Map<String, Object> user = challenge(server, call);
        if (user == null) {
            return BankServer.status("242", "USER_NOT_ENROLLED");
        }
        if (Boolean.TRUE.equals(user.get("locked"))) {
            return BankServer.status("238", "USER_LOCKED");
        }
        String given = String.valueOf(call.form.get("answer")).trim();
        for (Map<String, Object> question : (List<Map<String, Object>>) user.get("questions")) {
            if (question.get("questionId").equals(call.form.get("questionId")) && given.equalsIgnoreCase((String) question.get("answer"))) {
                user.put("failedAttempts", 0);
                if (call.session != null) {
                    call.session.put("rsaVerified", true);
                }
                return BankServer.status("234", "RSA_SUCCESS");
            }
        }
        int failed = ((Number) user.get("failedAttempts")).intValue() + 1;
        user.put("failedAttempts", failed);
        if (failed >= ((Number) user.get("maxAttempts")).intValue()) {
            user.put("locked", true);
            return BankServer.status("236", "EXCEED_INVALID_ATTEMPTS");
        }
        return BankServer.status("235", "INVALID_ANSWER");
    }
}
