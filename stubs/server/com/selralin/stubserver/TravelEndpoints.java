/*
 * Serves travel notification, partner extras and store locator calls from the loaded travel data.
 * Creating or cancelling a notification changes that data in place, so later FIND calls see the
 * change, and notifications() adds an empty list for a card on its first use. The two Google
 * Places handlers filter the local places list by distance, type and name instead of querying the
 * public service.
 */
package com.selralin.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the stand-in bank server for travel notifications, partner extras and the Google
 * Places search and details the store locator uses.
 *
 * Data (data/travel.json): ineligibleCards (card ids refused travel notifications), destinations,
 * notifications (per card id, created ones and cancelled ones, which FIND leaves out),
 * nextNotificationId, extras (the PartnerExtrasVO per card id; a card without one has no extras)
 * and places (id, reference, name, vicinity, types, lat, lng, formatted_phone_number).
 */
public class TravelEndpoints {

    private static final String CANCELLED = "282";
    /** How far from the given location the places search looks, in meters. */
    private static final double PLACES_RADIUS = 25000;

    public static void register(final BankServer server) {
        server.on("GET_TRAVEL_NOTIFICATION_ELIGIBILITY", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return noAccount();
                }
                if (((List<?>) data(server).get("ineligibleCards")).contains(call.card().get("id"))) {
                    return BankServer.status("234", "Travel notifications are not available for this account.");
                }
                return BankServer.ok();
            }
        });
        server.on("GET_ALL_TRAVEL_DESTINATIONS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = BankServer.ok();
                answer.put("destinations", data(server).get("destinations"));
                return answer;
            }
        });
        server.on("FIND_TRAVEL_NOTIFICATIONS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return noAccount();
                }
                List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> notification : notifications(server, call)) {
                    if (!CANCELLED.equals(notification.get("status"))) {
                        open.add(notification);
                    }
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("travelNotifications", open);
                return answer;
            }
        });
        server.on("CREATE_TRAVEL_NOTIFICATION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) throws Exception {
                if (call.card() == null) {
                    return noAccount();
                }
                return create(server, call);
            }
        });
        server.on("CANCEL_TRAVEL_NOTIFICATION", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return noAccount();
                }
                String id = call.form.get("travelNotificationId");
                for (Map<String, Object> notification : notifications(server, call)) {
                    if (String.valueOf(notification.get("travelNotificationId")).equals(id)
                            && !CANCELLED.equals(notification.get("status"))) {
                        notification.put("status", CANCELLED);
                        return BankServer.ok();
                    }
                }
                return BankServer.status("400", "INVALID TRAVEL NOTIFICATION ID");
            }
        });
        server.on("PARTNER_EXTRAS", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                if (call.card() == null) {
                    return noAccount();
                }
                Object extras = ((Map<?, ?>) data(server).get("extras")).get(call.card().get("id"));
                if (extras == null) {
                    return BankServer.status("284", "There are no extras for this account at this time.");
                }
                Map<String, Object> answer = BankServer.ok();
                answer.put("partnerExtrasVO", extras);
                return answer;
            }
        });
        server.on("GOOGLE_PLACES_SERVICE", new BankServer.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(BankServer.Call call) {
                // No API key is read here, while the real Places service answers REQUEST_DENIED
                // without a valid key.
                String[] location = String.valueOf(call.form.get("location")).split(",");
                double lat = Double.parseDouble(location[0]);
                double lng = Double.parseDouble(location[1]);
                String types = call.form.get("types");
                String name = call.form.get("name");
                List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> place : places(server)) {
                    if (distance(lat, lng, number(place.get("lat")).doubleValue(), number(place.get("lng")).doubleValue()) > PLACES_RADIUS
                            || !hasType((List<String>) place.get("types"), types)
                            || (name != null && !String.valueOf(place.get("name")).toLowerCase().contains(name.toLowerCase()))) {
                        continue;
                    }
                    Map<String, Object> point = new LinkedHashMap<String, Object>();
                    point.put("lat", place.get("lat"));
                    point.put("lng", place.get("lng"));
                    Map<String, Object> geometry = new LinkedHashMap<String, Object>();
                    geometry.put("location", point);
                    Map<String, Object> result = new LinkedHashMap<String, Object>();
                    result.put("id", place.get("id"));
                    result.put("reference", place.get("reference"));
                    result.put("name", place.get("name"));
                    result.put("vicinity", place.get("vicinity"));
                    result.put("geometry", geometry);
                    results.add(result);
                }
                // The real Nearby Search returns at most 20 results a page, with a next_page_token
                // for more; this one returns every match in a single list.
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
                answer.put("results", results);
                return answer;
            }
        });
        server.on("GOOGLE_PLACE_DETAIL", new BankServer.Handler() {
            public Object handle(BankServer.Call call) {
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("status", "NOT_FOUND");
                for (Map<String, Object> place : places(server)) {
                    if (place.get("reference").equals(call.form.get("reference"))) {
                        // A real Place Details result carries many more fields, such as the name,
                        // address and geometry; this one has only the id and the phone number.
                        Map<String, Object> result = new LinkedHashMap<String, Object>();
                        result.put("id", place.get("id"));
                        result.put("formatted_phone_number", place.get("formatted_phone_number"));
                        answer.put("status", "OK");
                        answer.put("result", result);
                    }
                }
                return answer;
            }
        });
    }

    /**
     * Checks the destinations and dates; a good request is scheduled, or processed when the
     * trip has begun. A bad one fails with its fault reason.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> create(BankServer server, BankServer.Call call) throws Exception {
        Map<String, Object> data = data(server);
        List<Map<String, Object>> destinations = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> asked = call.json == null ? null : (List<Map<String, Object>>) call.json.get("destinations");
        for (Map<String, Object> destination : (List<Map<String, Object>>) data.get("destinations")) {
            if (asked != null) {
                for (Map<String, Object> a : asked) {
                    if (destination.get("destinationId").equals(a.get("destinationId"))) {
                        destinations.add(destination);
                    }
                }
            }
        }
        if (destinations.isEmpty() || destinations.size() != asked.size()) {
            return failed("INVALID_DESTINATION");
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setLenient(false);
        Date departure;
        Date back;
        Date today = format.parse(format.format(new Date()));
        try {
            departure = format.parse(String.valueOf(call.json.get("departureDate")));
            back = format.parse(String.valueOf(call.json.get("returnDate")));
        } catch (Exception e) {
            return failed("INVALID_TRAVEL_DATES");
        }
        if (back.before(departure) || back.before(today)) {
            return failed("INVALID_TRAVEL_DATES");
        }
        String status = departure.after(today) ? "275" : "277";
        long id = number(data.get("nextNotificationId")).longValue();
        data.put("nextNotificationId", id + 1);
        Map<String, Object> notification = new LinkedHashMap<String, Object>();
        notification.put("travelNotificationId", id);
        notification.put("destinations", destinations);
        notification.put("departureDate", format.format(departure));
        notification.put("returnDate", format.format(back));
        notification.put("status", status);
        notifications(server, call).add(notification);
        return BankServer.status(status, status.equals("275") ? "REQUEST SCHEDULED" : "REQUEST PROCESSED");
    }

    private static Map<String, Object> failed(String faultReasonCode) {
        Map<String, Object> answer = BankServer.status("281", "REQUEST FAILED");
        answer.put("faultReasonCode", faultReasonCode);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(BankServer server) {
        return (Map<String, Object>) server.data("travel");
    }

    /** The card's notifications, cancelled ones included. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> notifications(BankServer server, BankServer.Call call) {
        Map<String, Object> all = (Map<String, Object>) data(server).get("notifications");
        String cardId = String.valueOf(call.card().get("id"));
        if (!all.containsKey(cardId)) {
            all.put(cardId, new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) all.get(cardId);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> places(BankServer server) {
        return (List<Map<String, Object>>) data(server).get("places");
    }

    /** No types asked means any type; several are separated by "|". */
    private static boolean hasType(List<String> placeTypes, String types) {
        if (types == null || types.length() == 0) {
            return true;
        }
        for (String type : types.split("\\|")) {
            if (placeTypes.contains(type)) {
                return true;
            }
        }
        return false;
    }

    /** Meters between two points on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Number number(Object value) {
        return (Number) value;
    }

    private static Map<String, Object> noAccount() {
        return BankServer.status("103", "NO_SUCH_ACCOUNT");
    }
}
