/*
 * Static amortization helpers. The APR becomes a monthly rate, the monthly rate gives the level
 * payment, and the payment drives a month-by-month list of balances.
 */
package com.selralin.utils;

import java.util.List;

/**
 * Arithmetic of the purchase planner: a purchase paid off in equal monthly payments, with interest
 * on the balance at the card's APR.
 */
public class PurchasePlannerUtils {

    /**
     * The monthly rate as a fraction, e.g. an APR of 12 (percent) gives 0.01.
     */
    public static double calaulateMonthlyRate(double apr) {
        return apr / 100 / 12;
    }

    /**
     * The equal payment that pays off the total in the given months, interest included.
     */
    public static double calculateMonthlyPayment(double total, int months, double monthlyRate) {
        // With no interest, the formula below would divide zero by zero, so the total is split
        // evenly; for example, 1200 over 12 months gives 100.
        if (monthlyRate == 0) {
            return total / months;
        }
        // For example, 1000 over 12 months at 0.01: 1.01^-12 ≈ 0.8874, so the payment is 10 /
        // 0.1126 ≈ 88.85.
        return total * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
    }

    /**
     * Adds the balance now and after each of the months' payments, in whole dollars, to the list.
     */
    public static List<Integer> getListOfPayments(List<Integer> payments, int months, double balance,
            double monthlyPayment, double monthlyRate) {
        // One entry per call, so months = 12 gives 13 entries, starting with the opening balance.
        payments.add((int) Math.round(balance));
        if (months > 0) {
            // Each month adds interest and then subtracts the payment, floored at 0; for example,
            // 1000 × 1.01 − 88.85 = 921.15, stored as 921. The recursion depth equals months.
            getListOfPayments(payments, months - 1, Math.max(0, balance * (1 + monthlyRate) - monthlyPayment),
                    monthlyPayment, monthlyRate);
        }
        return payments;
    }
}
