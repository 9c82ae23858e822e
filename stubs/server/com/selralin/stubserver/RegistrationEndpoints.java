package com.selralin.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the stand-in bank server for registration: the identity check against the card
 * holders of data/registration.json (REGISTRATION_VERIFY_IDENTITY, RE_REGISTRATION), the country
 * list, the security images and questions, and ENROLL_IN_PASSMARK, which makes the login in
 * users.json.
 *
 * Data: maxAttempts; cardHolders (customerId, names, accountNumber, dob, ssn, securityCode, card);
 * countries; securityImages; questions; and the state kept: attempts (wrong details per account
 * number), lockedAccounts, pending (checked registrations by customerId) and enrolments (the
 * security set-up by customerId).
 */
public class RegistrationEndpoints {

    public static void register(final BankServer server) {
        server.on("REGISTRATION_VERIFY_IDENTITY", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return verify(server, call, false);
            }
        });
        server.on("RE_REGISTRATION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return verify(server, call, true);
            }
        });
        server.on("GETLISTOFCOUNTRIES", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                List<Map<String, Object>> countries = new ArrayList<Map<String, Object>>(
                        (List<Map<String, Object>>) data(server).get("countries"));
                Collections.sort(countries, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return ((String) a.get("countryName")).compareTo((String) b.get("countryName"));
                    }
                });
                Map<String, Object> answer = BankServer.ok();
                answer.put("countryList", countries);
                return answer;
            }
        });
        server.on("GET_SECURITY_IMAGES", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("images", data(server).get("securityImages"));
                return answer;
            }
        });
        server.on("GET_RSA_QUESTIONS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("challengeQuestionsList", data(server).get("questions"));
                return answer;
            }
        });
        server.on("ENROLL_IN_PASSMARK", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return enroll(server, call);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(BankServer server) {
        return (Map<String, Object>) server.data("registration");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().length() == 0;
    }

    @SuppressWarnings("unchecked")
    private static Object verify(BankServer server, BankServer.Call call, boolean again) {
        Map<String, Object> data = data(server);
        Map<String, String> form = call.form;
        String accountNumber = form.get("customerAccountNbr");
        String userName = form.get("userName");
        String password = form.get("password");
        if (empty(accountNumber) || empty(form.get("dob")) || empty(form.get("ssn")) || empty(userName)
                || empty(password) || (again && empty(form.get("securityCode")))) {
            return BankServer.status("111", "PARAM_VALUE_NULL");
        }
        if (!isCountry(data, form.get("countryOfCitizenshipCode"))) {
            return BankServer.status("259", "INVALID_PARAMETERS_VALUE");
        }
        List<String> locked = (List<String>) data.get("lockedAccounts");
        if (locked.contains(accountNumber)) {
            return BankServer.status("252", "ACCOUNT_LOCKED");
        }
        Map<String, Object> holder = null;
        for (Map<String, Object> h : (List<Map<String, Object>>) data.get("cardHolders")) {
            if (h.get("accountNumber").equals(accountNumber) && h.get("dob").equals(form.get("dob"))
                    && h.get("ssn").equals(form.get("ssn"))
                    && (!again || h.get("securityCode").equals(form.get("securityCode")))) {
                holder = h;
            }
        }
        Map<String, Object> attempts = (Map<String, Object>) data.get("attempts");
        if (holder == null) {
            int failed = attempts.containsKey(accountNumber) ? ((Number) attempts.get(accountNumber)).intValue() + 1 : 1;
            attempts.put(accountNumber, failed);
            int max = ((Number) data.get("maxAttempts")).intValue();
            if (failed >= max) {
                locked.add(accountNumber);
                return BankServer.status("251", "TOO_MANY_ATTEMPTS");
            }
            return BankServer.status(failed == max - 1 ? "258" : "250", "INVALID");
        }
        attempts.remove(accountNumber);
        Map<String, Object> user = userOf(server, (String) holder.get("customerId"));
        if (user != null && !again) {
            int max = ((Number) CoreEndpoints.users(server).get("maxFailedLogins")).intValue();
            if (((Number) user.get("failedLogins")).intValue() < max) {
                Map<String, Object> answer = BankServer.status("237", "USER_RSA_VERIFIED");
                answer.put("userName", user.get("userName"));
                return answer;
            }
            return BankServer.status("238", "USER_RSA_LOCKED");
        }
        Map<String, Object> other = CoreEndpoints.findUser(server, userName);
        if (other != null && other != user) {
            return BankServer.status("253", "USERID_EXISTS");
        }
        String lower = password.toLowerCase();
        if (lower.contains(userName.toLowerCase()) || lower.contains("password")) {
            return BankServer.status("257", "PWD_STRENGTH");
        }
        if (user != null && password.equals(user.get("password"))) {
            return BankServer.status("256", "PWD_REUSED");
        }
        Map<String, Object> pending = new LinkedHashMap<String, Object>();
        pending.put("userName", userName);
        pending.put("password", password);
        pending.put("countryOfCitizenshipCode", form.get("countryOfCitizenshipCode"));
        ((Map<String, Object>) data.get("pending")).put((String) holder.get("customerId"), pending);
        Map<String, Object> answer = BankServer.status("255", "REGISTRATION_VALID");
        answer.put("customerId", holder.get("customerId"));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static boolean isCountry(Map<String, Object> data, String code) {
        for (Map<String, Object> country : (List<Map<String, Object>>) data.get("countries")) {
            if (country.get("countryCode").equals(code)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> userOf(BankServer server, String customerId) {
        for (Map<String, Object> user : (List<Map<String, Object>>) CoreEndpoints.users(server).get("users")) {
            if (customerId.equals(user.get("customerId"))) {
                return user;
            }
        }
        return null;
    }

    /** Makes the login checked before (or renews the one re-registered), with its security set-up. */
    @SuppressWarnings("unchecked")
    private static Object enroll(BankServer server, BankServer.Call call) {
        Map<String, Object> data = data(server);
        Map<String, String> form = call.form;
        String customerId = form.get("customerId");
        Map<String, Object> pending = (Map<String, Object>) ((Map<String, Object>) data.get("pending")).get(customerId);
        if (pending == null || !((String) pending.get("userName")).equalsIgnoreCase(form.get("userID"))) {
            return BankServer.status("111", "NO_REGISTRATION");
        }
        if (!((List<String>) data.get("securityImages")).contains(form.get("image")) || empty(form.get("passPhrase"))
                || empty(form.get("email"))) {
            return BankServer.status("111", "PARAM_VALUE_NULL");
        }
        Set<String> names = new HashSet<String>();
        for (Map<String, Object> question : (List<Map<String, Object>>) data.get("questions")) {
            names.add((String) question.get("name"));
        }
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        Set<String> asked = new HashSet<String>();
        for (int i = 1; i <= 5; i++) {
            String question = form.get("question" + i);
            if (!names.contains(question) || !asked.add(question) || empty(form.get("answer" + i))) {
                return BankServer.status("111", "INVALID_QUESTIONS");
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("question", question);
            answer.put("answer", form.get("answer" + i));
            answers.add(answer);
        }
        Map<String, Object> holder = null;
        for (Map<String, Object> h : (List<Map<String, Object>>) data.get("cardHolders")) {
            if (h.get("customerId").equals(customerId)) {
                holder = h;
            }
        }
        Map<String, Object> user = userOf(server, customerId);
        if (user == null) {
            user = new LinkedHashMap<String, Object>();
            user.put("customerId", customerId);
            user.put("firstName", holder.get("firstName"));
            user.put("lastName", holder.get("lastName"));
            List<Object> cards = new ArrayList<Object>();
            cards.add(new LinkedHashMap<String, Object>((Map<String, Object>) holder.get("card")));
            user.put("cards", cards);
            ((List<Object>) CoreEndpoints.users(server).get("users")).add(user);
        }
        user.put("userName", pending.get("userName"));
        user.put("password", pending.get("password"));
        user.put("failedLogins", 0);
        Map<String, Object> enrolment = new LinkedHashMap<String, Object>();
        enrolment.put("image", form.get("image"));
        enrolment.put("passPhrase", form.get("passPhrase"));
        enrolment.put("email", form.get("email"));
        enrolment.put("enrollInPaperless", Boolean.valueOf(form.get("enrollInPaperless")));
        enrolment.put("countryOfCitizenshipCode", pending.get("countryOfCitizenshipCode"));
        enrolment.put("answers", answers);
        ((Map<String, Object>) data.get("enrolments")).put(customerId, enrolment);
        ((Map<String, Object>) data.get("pending")).remove(customerId);
        return BankServer.ok();
    }
}
