package com.selralin.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the stand-in bank server.
 * Alerts and paperless statements. Each card keeps its own alert settings (copied from the seed's
 * list on first use), its email and its paperless enrolment; changes stay for later answers.
 */
public class AlertEndpoints {

    private static final List<String> CHANNEL_VALUES = Arrays.asList("ENABLED", "DISABLED", "NOT_APPLICABLE");

    public static void register(final BankServer server) {
        server.on("GET_CONFIGURED_ALERTS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                Map<String, Object> state = state(server, call);
                if (state == null) {
                    return BankServer.status("401", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> channels = new HashMap<String, Object>();
                channels.put("channelPrimaryEmailAvailable", state.get("email") != null);
                Map<String, Object> answer = BankServer.ok();
                answer.put("alerts", state.get("alerts"));
                answer.put("channelStatus", channels);
                return answer;
            }
        });
        server.on("SET_ALERT", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) throws Exception {
                Map<String, Object> state = state(server, call);
                if (state == null) {
                    return BankServer.status("401", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> alert = null;
                for (Map<String, Object> a : (List<Map<String, Object>>) state.get("alerts")) {
                    if (String.valueOf(a.get("eventId")).equals(call.param(1))) {
                        alert = a;
                    }
                }
                if (alert == null) {
                    return BankServer.status("404", "NO_SUCH_ALERT");
                }
                String[][] channels = {{"primaryEmail", "channelPreferencePrimaryEmail"},
                        {"secondaryEmail", "channelPreferenceSecondaryEmail"},
                        {"mobileMessaging", "channelPreferenceMobileMessaging"},
                        {"iPhonePushNotify", "channelPreferenceiPhonePushNotify"}};
                for (String[] c : channels) {
                    if (!CHANNEL_VALUES.contains(call.form.get(c[0]))) {
                        return BankServer.status("400", "INVALID_" + c[0].toUpperCase());
                    }
                }
                if ("ENABLED".equals(call.form.get("primaryEmail")) && state.get("email") == null) {
                    return BankServer.status("400", "NO_EMAIL_ON_FILE");
                }
                List<Map<String, Object>> params = (List<Map<String, Object>>) alert.get("parameter");
                String value = call.form.get("paramValue");
                if (!params.isEmpty() && value != null && value.length() > 0) {
                    try {
                        if (Double.parseDouble(value) < 0) {
                            return BankServer.status("400", "INVALID_AMOUNT");
                        }
                    } catch (NumberFormatException e) {
                        return BankServer.status("400", "INVALID_AMOUNT");
                    }
                    params.get(0).put("value", value);
                }
                for (String[] c : channels) {
                    alert.put(c[1], call.form.get(c[0]));
                }
                return BankServer.ok();
            }
        });
        server.on("PAPERLESS_ENROLLMENT_STATUS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                Map<String, Object> state = state(server, call);
                if (state == null) {
                    return BankServer.status("401", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("primaryEmailAddr", state.get("email"));
                answer.put("isUserEnrolledInPaperless", state.get("paperless"));
                return answer;
            }
        });
        server.on("ENROLL_IN_PAPERLESS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                Map<String, Object> state = state(server, call);
                if (state == null) {
                    return BankServer.status("401", "NO_SUCH_ACCOUNT");
                }
                String email = call.form.get("email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return BankServer.status("400", "INVALID_EMAIL");
                }
                state.put("email", email);
                state.put("paperless", true);
                return BankServer.ok();
            }
        });
        server.on("UNENROLL_IN_PAPERLESS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                Map<String, Object> state = state(server, call);
                if (state == null) {
                    return BankServer.status("401", "NO_SUCH_ACCOUNT");
                }
                state.put("paperless", false);
                return BankServer.ok();
            }
        });
    }

    /** The signed-in user's card's alert state (URL parameter 0), made from the seed on first use. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state(BankServer server, BankServer.Call call) throws Exception {
        Map<String, Object> card = call.card();
        if (card == null) {
            return null;
        }
        Map<String, Object> data = (Map<String, Object>) server.data("alerts");
        Map<String, Object> cards = (Map<String, Object>) data.get("cards");
        Map<String, Object> state = (Map<String, Object>) cards.get(String.valueOf(card.get("id")));
        if (state == null) {
            // A card registered since the seed: the email and paperless choice given at registration.
            Map<String, Object> enrolments = (Map<String, Object>) ((Map<String, Object>) server.data("registration"))
                    .get("enrolments");
            Map<String, Object> enrolment = (Map<String, Object>) enrolments.get(call.user().get("customerId"));
            state = new HashMap<String, Object>();
            state.put("email", enrolment == null ? null : enrolment.get("email"));
            state.put("paperless", enrolment != null && Boolean.TRUE.equals(enrolment.get("enrollInPaperless")));
            cards.put(String.valueOf(card.get("id")), state);
        }
        if (state.get("alerts") == null) {
            // A deep copy of the seed's list, so each card changes only its own settings.
            state.put("alerts", BankServer.MAPPER.readValue(
                    BankServer.MAPPER.writeValueAsBytes(data.get("alerts")), ArrayList.class));
        }
        return state;
    }
}
