/*
 * Checks the fee calculation with offers built in memory; no server or screen is involved.
 */
package com.selralin.balancetransfer;

import static org.junit.Assert.assertEquals;

import com.selralin.services.model.Offer;
import com.selralin.utils.StringUtils;

import org.junit.Test;

import java.math.BigDecimal;

/** The fee of a transfer: its percentage of the amount, raised to the offer's minimum, capped at its maximum. */
public class BalanceTransferFeeTest {

    private static Offer offer(float percent, int min, int max) {
        Offer offer = new Offer();
        offer.setFeePercent(percent);
        offer.setFeeMin(new BigDecimal(min));
        offer.setFeeMax(new BigDecimal(max));
        return offer;
    }

    @Test
    public void feeIsThePercentageWithinTheOffersMinimumAndMaximum() {
        // 4% of 1000 is 40, within 10 to 150; 100 gives 4, raised to 10; 5000 gives 200, capped at
        // 150.
        assertEquals("40.00", StringUtils.calculateBTTotal(1000, offer(4, 10, 150)));
        assertEquals("10.00", StringUtils.calculateBTTotal(100, offer(4, 10, 150)));
        assertEquals("150.00", StringUtils.calculateBTTotal(5000, offer(4, 10, 150)));
        // A maximum of 0 sets no cap: 3% of 20000 is 600 and is kept.
        assertEquals("600.00", StringUtils.calculateBTTotal(20000, offer(3, 5, 0)));
    }
}
