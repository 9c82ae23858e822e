/*
 * Checks two StringUtils helpers under Robolectric: createHyperLink builds an anchor with the name
 * as its text, and formatStringToCurrency turns plain or already formatted amounts into dollars
 * with a thousands comma and two decimals.
 */
package com.selralin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void aLinkIsClosedAfterItsName() {
        assertEquals("<a href=http://www.bank.example>our site</a>",
                StringUtils.createHyperLink("our site", "www.bank.example", true));
        assertEquals("<a href=tel:18005550100>Call us</a>", StringUtils.createHyperLink("Call us", "tel:18005550100", false));
    }

    @Test
    public void currencyTextKeepsItsDollarsWithOrWithoutCents() {
        assertEquals("$12.00", StringUtils.formatStringToCurrency("12"));
        assertEquals("$1,234.00", StringUtils.formatStringToCurrency("$1,234"));
        assertEquals("$1,234.56", StringUtils.formatStringToCurrency("$1,234.56"));
        assertEquals("$30.00", StringUtils.formatStringToCurrency("30.00"));
    }
}
