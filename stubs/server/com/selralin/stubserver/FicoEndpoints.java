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
 * FICO score: FICO_SUMMARY and FICO_SUMMARY_OPTIN.
 *
 * Data (data/fico.json), one map per card id: enrolled, expired, history (scores with the number
 * of months ago they were taken; the newest is the current score), factors (shortDesc, longDesc),
 * or notAvailableReason for a card without a score. Opting in or out changes "enrolled" and the
 * account configuration's financialToolsVO.isFICOEnrolled (summary data).
 */
public class FicoEndpoints {

    public static void register(final BankServer server) {
        server.on("FICO_SUMMARY", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                Map<String, Object> fico = fico(server, call);
                if (fico == null) {
                    return BankServer.status("103", "NO_SUCH_ACCOUNT");
                }
                Map<String, Object> answer = BankServer.ok();
                if (!Boolean.TRUE.equals(fico.get("enrolled"))) {
                    answer.put("ficoNotAvailableReason", "This account is not enrolled for the FICO® Score.");
                    return answer;
                }
                if (fico.get("history") == null) {
                    answer.put("ficoNotAvailableReason", fico.get("notAvailableReason"));
                    return answer;
                }
                List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
                Map<String, Object> newest = null;
                for (Map<String, Object> h : (List<Map<String, Object>>) fico.get("history")) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("scoreDate", monthsAgo(h.get("monthsAgo"), "yyyy-MM-15"));
                    item.put("score", h.get("score"));
                    history.add(item);
                    if (newest == null || ((Number) h.get("monthsAgo")).intValue() < ((Number) newest.get("monthsAgo")).intValue()) {
                        newest = h;
                    }
                }
                Map<String, Object> summary = new LinkedHashMap<String, Object>();
                summary.put("expired", fico.get("expired"));
                summary.put("currentScore", newest.get("score"));
                summary.put("scoreDate", monthsAgo(newest.get("monthsAgo"), "MM/15/yyyy"));
                summary.put("ficoFactors", fico.get("factors"));
                summary.put("history", history);
                answer.put("ficoScoreSummary", summary);
                return answer;
            }
        });
        server.on("FICO_SUMMARY_OPTIN", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                Map<String, Object> fico = fico(server, call);
                String optIn = call.form.get("isOptin");
                if (fico == null) {
                    return BankServer.status("103", "NO_SUCH_ACCOUNT");
                }
                if (!"true".equals(optIn) && !"false".equals(optIn)) {
                    return BankServer.status("400", "INVALID_ISOPTIN");
                }
                fico.put("enrolled", Boolean.valueOf(optIn));
                Map<String, Object> account = SummaryEndpoints.account(server, call.card());
                if (account != null && account.get("financialTools") != null) {
                    ((Map<String, Object>) account.get("financialTools")).put("isFICOEnrolled", Boolean.valueOf(optIn));
                }
                return BankServer.ok();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fico(BankServer server, BankServer.Call call) {
        Map<String, Object> card = call.card();
        return card == null ? null : (Map<String, Object>) ((Map<String, Object>) server.data("fico")).get(card.get("id"));
    }

    private static String monthsAgo(Object months, String format) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -((Number) months).intValue());
        return new SimpleDateFormat(format, Locale.US).format(day.getTime());
    }
}
