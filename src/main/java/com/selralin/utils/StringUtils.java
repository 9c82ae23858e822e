/*
 * Static helpers format money and reward amounts, mask and reformat identifiers, validate input
 * such as dates of birth, emails, SSNs and account numbers, and read text assets. Most formatting
 * goes through four shared DecimalFormat instances created in the static block near the end of the
 * class. formatCurrencyNoSign is the base that formattedCurrencyWithTwoDecimalPoints and
 * calculateBTTotal build on. The parsing helpers strip "$", "," and "." before converting, and
 * formatStringToCurrency pairs that with a division by 100 to rebuild cents. isDOBValid hands the
 * parsed date to getAge to require an age of at least 18.
 */
package com.selralin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.selralin.services.model.Address;
import com.selralin.services.model.Destination;
import com.selralin.services.model.Offer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting, masking and validation helpers. The DecimalFormat fields use the default locale's
 * symbols, so separators follow the device locale, except the no-sign one, whose text is read
 * back as a number.
 */
public class StringUtils {

    public static String ELLIPSIS = "...";
    /**
     * Dollar sign and grouping, e.g. 1234.5 gives "$1,234.50".
     */
    private static final DecimalFormat CURRENCY_FORMAT;
    /**
     * Two decimals, no grouping, US symbols, e.g. 1234.5 gives "1234.50".
     */
    private static final DecimalFormat CURRENCY_FORMAT_NOSIGN;
    /**
     * Whole numbers with grouping; the fraction is rounded half-even, so 2.5 gives "2" and 1234.6
     * gives "1,235".
     */
    private static final DecimalFormat REWARDS_FORMAT;
    /**
     * Two decimals with grouping, e.g. 1234.5 gives "1,234.50".
     */
    private static final DecimalFormat REWARDS_FORMAT_DECIMAL;

    /**
     * Rounds half-even, so 0.125 gives "$0.12"; only NumberFormatException is caught, and other
     * failures propagate.
     */
    public static String formatCurrency(double currency) {
        String formattedCurrency = "";

        try {
            formattedCurrency = CURRENCY_FORMAT.format(currency);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedCurrency;
    }

    public static String formatCurrencyNoSign(double currency) {
        String formattedCurrency = "";

        try {
            formattedCurrency = CURRENCY_FORMAT_NOSIGN.format(currency);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedCurrency;
    }

    /**
     * True as soon as any argument is null or zero-length; whitespace-only text counts as
     * non-empty, and no arguments at all yields false.
     */
    public static boolean isNullOrEmpty(String... stringParams) {
        boolean res = false;

        for (String s : stringParams) {
            if (s == null || s.length() == 0) {
                res = true;
                break;
            }
        }

        return res;
    }

    // Returns the first value, or "N/A" when there is none or it is empty
    public static String checkRewardsNotEmpty(String... stringParams) {
        String res = "N/A";

        if (stringParams.length > 0) {
            String s = stringParams[0];
            if (s != null && s.length() != 0) {
                res = s;
            }
        }

        return res;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isDOBValid(String DOB) {
        // Non-lenient parsing rejects dates the manual checks let through, such as 04/31, which
        // passes the day-of-month limit of 31.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        df.setLenient(false);
        boolean result = true;
        try {

            // Exactly ten characters is required, so single-digit months or days like "1/2/..."
            // fail here.
            if (DOB.length() != 10) {
                return false;
            }
            // Date Format MM/dd/yyyy checking
            String[] split = DOB.split("/");
            // These checks can only clear the result; when they do, parsing and the age check
            // still run but never set it back to true. With a single slash, split[2] throws, and
            // the catch returns false, as it does for non-numeric parts.
            if (split.length > 1) {
                int month = Integer.parseInt(split[0]);
                int date = Integer.parseInt(split[1]);
                int year = Integer.parseInt(split[2]);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                if ((month > 12) || (date > 31) || (year > currentYear) || (((month == 2) && (date > 29))) || (month == 00) || (date == 00) || (year == 0)) {
                    result = false;

                }
            }
            // A parse failure, or getAge throwing for a future date, reaches the catch and returns
            // false; an age under 18 fails too.
            Date dateOfBirth = df.parse(DOB);
            if (getAge(dateOfBirth) >= 18) {

            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Counts full years by subtracting calendar years, then removes one when this year's birthday
     * hasn't come yet. Example: born 10 June, today 5 June, years 20 apart: same month and 10 > 5,
     * so the result is 19.
     */
    private static int getAge(Date dateOfBirth) {

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();

        int age = 0;

        birthDate.setTime(dateOfBirth);
        if (birthDate.after(today)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }
        // Raw year difference, one too high until this year's birthday passes.
        age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);


        // If birth date is greater than todays date (with a few days of leap year tolerance) then decrement age one year
        if ((birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) ||
                (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH))) {
            age--;

            // If birth date and todays date are of same month and birth day of month is greater than todays day of month then decrement age
        } else if ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) &&
                (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
            age--;

        }

        return age;
    }

    /**
     * Values whose integer part is below zero become 0 before formatting; isCurrency picks two
     * decimals ("1,234.50") over whole units ("1,235").
     */
    public static String formatRewards(BigDecimal rewards, boolean isCurrency) {
        String formattedRewards = "";
        Integer intValue = rewards.intValue();
        if(intValue<0) {
            rewards = new BigDecimal(0);
        }
        try {
            if (isCurrency) {
                formattedRewards = REWARDS_FORMAT_DECIMAL.format(rewards);
            } else {
                formattedRewards = REWARDS_FORMAT.format(rewards);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedRewards;
    }

    public static String AddDollarSymbal(String text) {
        return "$" + text;
    }

    /**
     * Returns up to the final four characters; a two-character input comes back whole, and null or
     * empty gives "".
     */
    public static String lastFourDigits(String input) {
        String lastFourDigits = "";
        if (!TextUtils.isEmpty(input)) {
            int lenShift = 4;
            int length = Math.min(input.length(), lenShift);
            lastFourDigits = input.substring(input.length() - (length));
        }
        return lastFourDigits;
    }

    public static String getStreet(Address address) {
        String street = "";
        if (address != null) {
            street = address.getStreetAddress();
        }
        return street;
    }

    /**
     * A null zip is set to "" on the passed Address itself, so the caller's object changes. The
     * result is "City, ST zip", or "" when city or state is empty.
     */
    public static String getCityStateZip(Address address) {
        String cityStateZip = "";
        if (address.getZipCode() == null)
            address.setZipCode("");
        if (!TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getState())) {
            cityStateZip = address.getCity() + ", " + address.getState() + " " + address.getZipCode();
        }
        return cityStateZip;
    }

    /**
     * Keeps the first four characters (fewer if shorter) and appends eight asterisks, so "abcdefg"
     * becomes "abcd********".
     */
    public static String maskUsername(String user) {
        String maskedUsername = "";
        if (!TextUtils.isEmpty(user)) {
            int lenShift = 4;
            int userlen = Math.min(user.length(), lenShift);
            maskedUsername = user.substring(0, (userlen)) + "********";
        }
        return maskedUsername;
    }

    public static String createHyperLink(String name, String url, boolean addHttp) {
        String anchorURL;
        if (addHttp)
            anchorURL = new String("<a href=http://" + url + ">" + name + "</a>");
        else
            anchorURL = new String("<a href=" + url + ">" + name + "</a>");

        return anchorURL;
    }

    /**
     * Uses Android's built-in EMAIL_ADDRESS pattern; null or empty input is false without
     * matching.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Length after trimming, so a field with only spaces counts as 0.
     */
    public static int getTextSize(EditText field) {
        return field.getText().toString().trim().length();
    }

    public static String getStringResource(Context cxt, int resid) {
        return cxt.getResources().getString(resid);
    }

    /**
     * Relies on List.toString and each Destination's toString, then strips the brackets, leaving
     * items joined by ", "; brackets inside an item's own text are removed too.
     */
    public static String formatDestinationsCommaSeperated(
            List<Destination> destinationList) {
        return destinationList.toString().replace("[","").replace("]","");
    }

    /**
     * Function converts string currency values to double currency value which
     * can be performed calculations.
     *
     * @param currencyString
     * @return the numeric value of the string currency with "$", "," and "." removed.
     */
    public static double parseStringCurrency(String currencyString) {
        // "$1,234.56" becomes 123456, the amount in cents only when exactly two decimals were
        // given, since "$1.5" becomes 15; text that still isn't numeric returns 0.
        String cleanString = currencyString.replaceAll("[$,.]", "");
        double amount = 0;

        try {
            amount = Double.parseDouble(cleanString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return amount;

    }

    /**
     * Same stripping as parseStringCurrency but into a long: "12.50" gives 1250, and null or
     * non-numeric text gives 0.
     */
    public static long parseStringToLong(String currencyString) {
        long amount = 0L;

        if (currencyString != null) {
            String cleanString = currencyString.replaceAll("[$,.]", "");
            try {
                amount = Long.parseLong(cleanString);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return amount;

    }

    public static boolean isSSN(String SSN) {
        boolean result = true;
        // Nine digits are required. A leading 9, area 000 or 666, group 00, serial 0000, or any
        // listed number makes it invalid. Null throws.
        if (SSN.length() == 9 && TextUtils.isDigitsOnly(SSN)) {
            if (SSN.substring(0, 1).equals("9"))
                result = false;
            if (SSN.equals("078051120") ||
                    SSN.equals("987654321") ||
                    SSN.equals("219099999") ||
                    SSN.equals("123456789") ||
                    SSN.equals("123121234") ||
                    SSN.equals("321214321") ||
                    SSN.equals("111111111") ||
                    SSN.equals("222222222") ||
                    SSN.equals("333333333") ||
                    SSN.equals("444444444") ||
                    SSN.equals("555555555") ||
                    SSN.equals("666666666") ||
                    SSN.equals("777777777") ||
                    SSN.equals("888888888") ||
                    SSN.equals("999999999"))
                result = false;
            // Area is characters 0–2, group 3–4, serial 5–8.
            if (SSN.substring(0, 3).equals("000") || SSN.substring(0, 3).equals("666"))
                result = false;
            if (SSN.substring(3, 5).equals("00"))
                result = false;
            if (SSN.substring(5, 9).equals("0000"))
                result = false;
        } else
            result = false;

        return result;

    }

    /**
     * Function takes in a double value and converts it to a localized format
     * with commas and decimals.
     *
     * @param number
     * @return the formatted double, e.g. 2,022.5.
     */
    public static String formatNumber(double number) {
        // US grouping and decimal point regardless of device locale, with at most three fraction
        // digits, so 1.23456 prints "1.235".
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /**
     * One space between characters and none at the ends: "1234" becomes "1 2 3 4"; null gives "".
     */
    public static String splitStringToChar(String accnum) {
        String accountnumber = "";
        if (accnum != null) {
            StringBuilder sb = new StringBuilder();
            String sep = "";
            for (char c : accnum.toCharArray()) {
                sb.append(sep).append(c);
                sep = " ";
            }
            accountnumber = sb.toString();
        }
        return accountnumber;
    }

    /**
     * Lowercases everything, then capitalises the first character: "HELLO World" becomes "Hello
     * world". Null and strings of length 0 or 1 come back unchanged, so "a" stays lowercase.
     */
    public static String toSentenceCase(String text) {
        if (text != null && !text.equals("") && text.length() > 1) {
            text = text.toLowerCase(Locale.ENGLISH);
            String sentenceCase = text.substring(0, 1).toUpperCase(
                    Locale.ENGLISH)
                    + text.substring(1);
            return sentenceCase;
        }

        return text;
    }

    /**
     * Only the first character changes: "hELLO" becomes "HELLO"; single characters are left as is.
     */
    public static String toFirstLetterUpperCase(String text) {
        if (text != null && !text.equals("") && text.length() > 1) {
            text = text.substring(0, 1).toUpperCase(Locale.ENGLISH)
                    + text.substring(1);
        }
        return text;
    }

    public static boolean isValidLoanNumber(String loanNumber) {
        // Accepts either one digit, a dash and two digits ("1-23") or exactly sixteen digits;
        // matches() requires the whole string to fit, and CASE_INSENSITIVE has no effect on
        // digits.
        String loanFormat1 = "\\d{1}[-]\\d{2}";
        String loanFormat2 = "\\d{16}";
        Pattern pattern = Pattern.compile(loanFormat1,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(loanNumber);
        boolean bool1 = matcher.matches();

        pattern = Pattern.compile(loanFormat2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(loanNumber);
        boolean bool2 = matcher.matches();

        return bool1 || bool2;
    }

    public static boolean isValidStudentLoanNumber(String studentLoanNumber) {
        // Ten digits starting with 9, e.g. "9123456789".
        String loanFormat1 = "[9]\\d{9}";
        Pattern pattern = Pattern.compile(loanFormat1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(studentLoanNumber);
        boolean bool1 = matcher.matches();

        return bool1;
    }

    public static boolean isValidUPromiseAccountNumber(String uPromiseAccountNumber) {
        // Exactly ten digits with no separators.
        String loanFormat1 = "\\d{10}";
        Pattern pattern = Pattern.compile(loanFormat1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(uPromiseAccountNumber);
        boolean bool1 = matcher.matches();

        return bool1;
    }

    public static boolean isValidCreditCardNumber(String cardNum) {
        // Only the length is checked: 9 through 16 characters, with no digit or checksum test.
        return !StringUtils.isNullOrEmpty(cardNum) && (cardNum.length() >= 9 && cardNum.length() < 17);
    }

    public static boolean isValidAccountNumber(String accNum) {
        return !StringUtils.isNullOrEmpty(accNum);
    }

    /**
     * Lines are rejoined with "\n", so non-empty content ends in a newline, and the default
     * charset decodes the bytes. Any failure returns null, while an empty file gives "". Closing
     * the reader also closes the asset stream.
     */
    public static String stringFromAsset(Context context, String filePath) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(filePath);

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            try {
                StringBuilder buf = new StringBuilder();
                String str;
                while ((str = reader.readLine()) != null) {
                    buf.append(str).append("\n");
                }
                text = buf.toString();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String removeSplCharacters(String value){
        // Unlike parseStringCurrency, the decimal point is kept, so "$1,234.56" becomes "1234.56".
        String cleanString = value.replaceAll("[$,]", "");
        return cleanString;
    }

    static {
        // The negative subpattern puts the dollar sign before the minus, giving "$-5.00" rather
        // than "-$5.00".
        CURRENCY_FORMAT = new DecimalFormat("$#,##0.00;$-#,##0.00");
        CURRENCY_FORMAT_NOSIGN = new DecimalFormat("###0.00;-###0.00", DecimalFormatSymbols.getInstance(Locale.US));
        REWARDS_FORMAT = new DecimalFormat("#,##0;-#,##0");
        REWARDS_FORMAT_DECIMAL = new DecimalFormat("#,##0.00;-#,##0.00");
    }

    /**
     * Same output as formatCurrencyNoSign, but any exception is swallowed and "" returned.
     */
    public static String formattedCurrencyWithTwoDecimalPoints(double value){
        String s= "";
        try {
             s = formatCurrencyNoSign(value);
        }catch (Exception e){}
        return s;
    }

    /**
     * The fee is amtEntered times the offer's percent over 100, then clamped. A positive minimum
     * raises it; otherwise a positive maximum lowers it. Example: 1000 at 3% is 30, which a
     * minimum of 50 turns into "50.00" and a maximum of 25 into "25.00". Limits of zero or below
     * are ignored, and any exception yields "".
     */
    public static String calculateBTTotal(double amtEntered, Offer balance_offer) {
        String s= "";
        try {
            double calculatedFee = ((amtEntered * balance_offer.getFeePercent().floatValue()) / 100);
            if ((balance_offer.getFeeMin().doubleValue() > 0) && (calculatedFee < balance_offer.getFeeMin().doubleValue())) {
                s = formatCurrencyNoSign(balance_offer.getFeeMin().doubleValue());
            } else if ((balance_offer.getFeeMax().doubleValue() > 0) && (calculatedFee > balance_offer.getFeeMax().doubleValue()) && (balance_offer.getFeeMax() != new BigDecimal(-1))) {
                s = formatCurrencyNoSign(balance_offer.getFeeMax().doubleValue());
            } else {
                s = formatCurrencyNoSign(calculatedFee);
            }
        }catch (Exception e){}
        return s;
    }

    public static String formatStringToCurrency(String s){
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
        // Text with a decimal point is in cents once parsed, so it is divided by 100: "$1,234.56"
        // becomes 123456 / 100 and prints as "$1,234.56"; "12" prints as "$12.00".
        return nf.format(s.contains(".") ? parseStringCurrency(s) / 100 : parseStringCurrency(s));
    }


    /**
     * Default-locale grouping with up to three fraction digits, so in a US locale 1234.0 prints
     * "1,234" and 2.5 prints "2.5"; an argument that isn't a Number makes format throw
     * IllegalArgumentException.
     */
    public static String removeDecimalSeparatorFromWholeNumber(Object obj){
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        return df.format(obj);
    }
}
