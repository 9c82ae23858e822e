package com.selralin.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the stand-in bank server for rewards: redemption types, cash-back rates, pay
 * yourself back purchases, the points calculator, redemption, and the gift card attributes.
 *
 * Data (data/rewards.json), one map per card id: eligible, redemptionTypes, cashBackRate (cash per
 * point), minimumCashBackPoints, redemptionGrpId, redemptionId, deliveryOptions, pybRate (cash per
 * point of a pay-back), replenishPercent (points given back on pay-backs), calculatorCategories
 * (pointsPerDollar), purchases ("today-N" dates), orders (redemptions made) and aps (the APS
 * attributes with their options). The points and the gift card choice (rewardGiftCardVO,
 * selectedRewardsGiftCardValue) are the summary's (data/summary.json, "rewards" of the card): a
 * redemption lowers the points.
 */
public class RewardsEndpoints {

    private static final int PARTIAL_PERCENT = 50;

    public static void register(final BankServer server) {
        server.on("GET_REWARDS_REDEMPTION_TYPES", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> card = card(server, call);
                if (card == null || !Boolean.TRUE.equals(card.get("eligible"))) {
                    return BankServer.status("290", "NOT_ELIGIBLE_FOR_REDEMPTION");
                }
                List<Object> items = new ArrayList<Object>();
                for (Map<String, Object> type : list(card.get("redemptionTypes"))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(type);
                    if ("PAY_YOURSELF_BACK".equals(type.get("type"))) {
                        Map<String, Object> rates = new LinkedHashMap<String, Object>();
                        rates.put("calculatorRateCategoryList", card.get("calculatorCategories"));
                        item.put("redemptionCalculatorRates", rates);
                    }
                    items.add(item);
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("rewardItem", items);
                return answer;
            }
        });
        server.on("GET_CASHBACK_RATES", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> card = card(server, call);
                BigDecimal points = decimal(call.form.get("cashBackPoints"));
                if (card == null || points == null || points.compareTo(decimal(card.get("minimumCashBackPoints"))) < 0
                        || points.compareTo(points(server, call)) > 0) {
                    return BankServer.status("296", "INVALID_CASHBACK_POINTS");
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("cashBackValue", points.multiply(decimal(card.get("cashBackRate"))).setScale(2, RoundingMode.DOWN));
                answer.put("cashBackDelOptionsList", card.get("deliveryOptions"));
                answer.put("redemptionGrpId", card.get("redemptionGrpId"));
                answer.put("redemptionId", card.get("redemptionId"));
                return answer;
            }
        });
        server.on("REWARDS_PYB_REDEEMABLE_PURCHASES", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> card = card(server, call);
                if (card == null || card.get("purchases") == null) {
                    return BankServer.status("291", "NO_PURCHASES");
                }
                BigDecimal balance = points(server, call);
                List<Object> purchases = new ArrayList<Object>();
                for (Map<String, Object> seeded : list(card.get("purchases"))) {
                    Map<String, Object> purchase = new LinkedHashMap<String, Object>(seeded);
                    purchase.put("transactionDate", date(seeded.get("transactionDate")));
                    List<Object> options = new ArrayList<Object>();
                    options.add(payBack(card, seeded, 100, 1));
                    options.add(payBack(card, seeded, PARTIAL_PERCENT, 2));
                    purchase.put("redeemableTransactionsList", options);
                    BigDecimal least = decimal(((Map<?, ?>) options.get(1)).get("pointsToRedeem"));
                    purchase.put("eligibleForRedemption", least.compareTo(balance) <= 0);
                    purchases.add(purchase);
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("redeemablePurchaseList", purchases);
                return answer;
            }
        });
        server.on("GET_PYB_CALUCULATED_POINTS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> card = card(server, call);
                BigDecimal amount = decimal(call.form.get("cashForPoints"));
                for (Map<String, Object> category : card == null ? new ArrayList<Map<String, Object>>()
                        : list(card.get("calculatorCategories"))) {
                    if (String.valueOf(category.get("rateGroupId")).equals(call.form.get("rateGroupId")) && amount != null) {
                        Map<String, Object> answer = BankServer.ok();
                        answer.put("calculatedPts", amount.multiply(decimal(category.get("pointsPerDollar")))
                                .setScale(0, RoundingMode.UP).longValue());
                        return answer;
                    }
                }
                return BankServer.status("297", "NO_SUCH_RATE_GROUP");
            }
        });
        server.on("REDEEM_REWARDS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                return redeem(server, call);
            }
        });
        server.on("SET_ACCOUNT_ATTRIBUTE", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if ("countryOfCitizenshipCode".equals(call.form.get("attributeCd")) && call.user() != null) {
                    // the citizenship update of the KYC screens
                    call.user().put("countryOfCitizenshipCode", call.form.get("value"));
                    return BankServer.ok();
                }
                return call.json != null ? setApsAttributes(server, call) : setGiftCard(server, call);
            }
        });
        server.on("GET_APS_REWARDS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> card = card(server, call);
                if (card == null || card.get("aps") == null) {
                    return BankServer.status("290", "NO_GIFT_CARD_REWARDS");
                }
                Map<String, Object> aps = map(card.get("aps"));
                List<Object> selected = new ArrayList<Object>();
                Map<String, Object> options = new LinkedHashMap<String, Object>();
                for (Map<String, Object> attribute : list(aps.get("attributes"))) {
                    Map<String, Object> value = new LinkedHashMap<String, Object>();
                    value.put("code", attribute.get("code"));
                    value.put("value", attribute.get("selected"));
                    value.put("attributeDescription", option(attribute, attribute.get("selected")).get("attributeDescription"));
                    selected.add(value);
                    options.put((String) attribute.get("code"), attribute.get("options"));
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("selectedAttributes", selected);
                answer.put("attributeOptions", options);
                answer.put("denominationCd", aps.get("denominationCd"));
                return answer;
            }
        });
    }

    /** One way to pay a purchase back: a share of its amount, and the points that takes. */
    private static Map<String, Object> payBack(Map<String, Object> card, Map<String, Object> purchase, int percent, int number) {
        BigDecimal credit = decimal(purchase.get("transactionAmount")).multiply(new BigDecimal(percent))
                .divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        Map<String, Object> option = new LinkedHashMap<String, Object>();
        option.put("creditAmount", credit);
        option.put("pointsToRedeem", credit.divide(decimal(card.get("pybRate")), 0, RoundingMode.UP));
        option.put("redemptionType", percent == 100 ? "FULL" : "PARTIAL");
        option.put("redemptionId", Math.abs(purchase.get("transactionRefNum").hashCode()) * 10L + number);
        return option;
    }

    /** Places the orders of the body: the points go down (less what is given back) and paid-back purchases go. */
    private static Object redeem(BankServer server, BankServer.Call call) {
        Map<String, Object> card = card(server, call);
        Map<String, Object> rewards = summaryRewards(server, call);
        if (card == null || rewards == null || call.json == null) {
            return BankServer.status("290", "NOT_ELIGIBLE_FOR_REDEMPTION");
        }
        List<Object> orders = new ArrayList<Object>();
        List<String> paidBack = new ArrayList<String>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal payBackPoints = BigDecimal.ZERO;
        for (Map<String, Object> item : list(call.json.get("rewardItem"))) {
            List<Map<String, Object>> cashBack = list(item.get("cashBackOrderList"));
            List<Map<String, Object>> payBack = list(item.get("payYourselfBackOrderList"));
            for (Map<String, Object> order : cashBack) {
                total = total.add(decimal(order.get("pointsToRedeem")));
                orders.add(order(order.get("amount"), order.get("pointsToRedeem"), order.get("rewardsMethod")));
            }
            for (Map<String, Object> order : payBack) {
                total = total.add(decimal(order.get("pointsToRedeem")));
                payBackPoints = payBackPoints.add(decimal(order.get("pointsToRedeem")));
                paidBack.add(String.valueOf(order.get("transactionRefNum")));
                orders.add(order(order.get("creditAmount"), order.get("pointsToRedeem"), order.get("rewardsMethod")));
            }
        }
        BigDecimal balance = decimal(rewards.get("rewardsPoints"));
        if (orders.isEmpty() || total.compareTo(balance) > 0) {
            return BankServer.status("295", "NOT_ENOUGH_POINTS");
        }
        BigDecimal replenish = payBackPoints.multiply(decimal(card.get("replenishPercent")))
                .divide(new BigDecimal(100), 0, RoundingMode.DOWN);
        rewards.put("rewardsPoints", balance.subtract(total).add(replenish));
        rewards.put("lastRedeemedAmount", total.toPlainString());
        rewards.put("lastRedeemedDate", date("today-0"));
        List<Map<String, Object>> purchases = list(card.get("purchases"));
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (paidBack.contains(purchases.get(i).get("transactionRefNum"))) {
                purchases.remove(i);
            }
        }
        list(card.get("orders")).add(new LinkedHashMap<String, Object>(call.json));
        Map<String, Object> answer = BankServer.ok();
        answer.put("replenishPoints", replenish.toPlainString());
        answer.put("rewardsOrderList", orders);
        return answer;
    }

    private static Map<String, Object> order(Object amount, Object points, Object method) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("amount", decimal(amount).setScale(2, RoundingMode.DOWN).toPlainString());
        order.put("pointsRedeemed", decimal(points).toPlainString());
        order.put("rewardsMethod", method);
        return order;
    }

    /** The gift card the rewards are redeemed for (form attributeCd and value), one of the summary's gift card values. */
    private static Object setGiftCard(BankServer server, BankServer.Call call) {
        Map<String, Object> rewards = summaryRewards(server, call);
        Map<String, Object> giftCard = rewards == null ? null : map(rewards.get("rewardGiftCardVO"));
        if (giftCard == null || !giftCard.get("attributeCd").equals(call.form.get("attributeCd"))) {
            return BankServer.status("290", "NO_SUCH_ATTRIBUTE");
        }
        for (Map<String, Object> value : list(giftCard.get("rewardGiftCardValues"))) {
            if (value.get("value").equals(call.form.get("value"))) {
                rewards.put("selectedRewardsGiftCardValue", value.get("value"));
                return BankServer.ok();
            }
        }
        return BankServer.status("290", "NO_SUCH_VALUE");
    }

    /** The APS attributes of the body ({"attributes":[{attributeCd, value}]}), each one of its options. */
    private static Object setApsAttributes(BankServer server, BankServer.Call call) {
        Map<String, Object> card = card(server, call);
        Map<String, Object> rewards = summaryRewards(server, call);
        if (card == null || card.get("aps") == null || rewards == null) {
            return BankServer.status("290", "NO_SUCH_ATTRIBUTE");
        }
        Map<String, Object> aps = map(card.get("aps"));
        List<Map<String, Object>> changes = list(call.json.get("attributes"));
        for (Map<String, Object> change : changes) {
            Map<String, Object> attribute = attribute(aps, change.get("attributeCd"));
            if (attribute == null || option(attribute, change.get("value")).isEmpty()) {
                return BankServer.status("290", "NO_SUCH_VALUE");
            }
        }
        for (Map<String, Object> change : changes) {
            attribute(aps, change.get("attributeCd")).put("selected", change.get("value"));
            if (change.get("attributeCd").equals(aps.get("denominationCd"))) {
                rewards.put("rewardsThresholdValue", String.valueOf(Integer.parseInt((String) change.get("value")) * 100));
            }
        }
        return BankServer.ok();
    }

    private static Map<String, Object> attribute(Map<String, Object> aps, Object code) {
        for (Map<String, Object> attribute : list(aps.get("attributes"))) {
            if (attribute.get("code").equals(code)) {
                return attribute;
            }
        }
        return null;
    }

    private static Map<String, Object> option(Map<String, Object> attribute, Object code) {
        for (Map<String, Object> option : list(attribute.get("options"))) {
            if (option.get("code").equals(code)) {
                return option;
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    /** The card's rewards data (rewards.json), or null. */
    private static Map<String, Object> card(BankServer server, BankServer.Call call) {
        Map<String, Object> card = call.card();
        return card == null ? null : map(map(server.data("rewards")).get(card.get("id")));
    }

    /** The card's rewards as the summary shows them (summary.json, "rewards"), or null. */
    private static Map<String, Object> summaryRewards(BankServer server, BankServer.Call call) {
        Map<String, Object> account = SummaryEndpoints.account(server, call.card());
        return account == null ? null : map(account.get("rewards"));
    }

    private static BigDecimal points(BankServer server, BankServer.Call call) {
        Map<String, Object> rewards = summaryRewards(server, call);
        return rewards == null ? BigDecimal.ZERO : decimal(rewards.get("rewardsPoints"));
    }

    private static String date(Object value) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(value).substring(5).replace("+", "")));
        return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(day.getTime());
    }

    private static BigDecimal decimal(Object value) {
        try {
            return value == null ? null : new BigDecimal(String.valueOf(value).replaceAll("[$,]", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) value;
    }
}
