/*
 * Turns a Payment into a POST to the make-payment endpoint for one account index. The same five
 * values go into the request parameters and, joined and passed through
 * BarclayCardApplication.encrypt, into an ENCODEDSTRING header. Because of this, getParameters and
 * getEncodedString must stay in step, using the same fields, the same formatting and the same
 * fixed payment type.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.payments.Payment;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.MakePaymentResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MakePaymentService - helper class for making a payment
 */
public class MakePaymentService {

    /**
     * Shared by both builders so the payment date reads alike in the body and the header:
     * two-digit month, two-digit day and four-digit year, slash separated, in US locale.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * make payment
     *
     * @param indexNumber entitlement id which you want to make a payment for
     * @param payment     with external account
     * @param isRetry     if service is being retried
     * @param listener    callback
     */
    public static void makePayment(int indexNumber, Payment payment, boolean isRetry,
            BarclayServiceListener listener) {
        // The header is put into the map that getDefaultHeaders returns, so that map has to accept
        // put.
        Map<String, String> extraHeaders = BarclayServiceTask.getDefaultHeaders(MakePaymentResult.class);
        extraHeaders.put("ENCODEDSTRING", getEncodedString(payment));

        // The index number becomes the only path argument.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.MAKE_PAYMENT, MakePaymentResult.class,
                new String[]{String.valueOf(indexNumber)}, getParameters(payment),
                extraHeaders);
        // isRetry is forwarded unchanged.
        ServiceManager.getInstance().executeTask(request, isRetry, listener);

    }

    public static Map<String, String> getParameters(Payment payment) {

        Map<String, String> parameters = new HashMap<>(3);
        parameters.put("amount", String.valueOf(payment.getPaymentAmount()));
        // The enum constant's name is sent, so renaming a constant changes the value on the wire.
        parameters.put("amountType", payment.getPaymentType().name());
        parameters.put("externalBankAccountId", String.valueOf(payment.getExternalAccount().getExternalAccountId()));
        parameters.put("paymentDate", sdf.format(payment.getDate()));
        // The same literal is appended in getEncodedString; change both together.
        parameters.put("paymentType", "EXTERNAL_ACCOUNT_TO_CREDIT_CARD_ACCOUNT");

        return parameters;

    }

    // Encrypts the concatenated payment parameters for the ENCODEDSTRING header
    public static String getEncodedString(Payment payment) {
        // Values are appended in the same order as the parameters above, with no separator between
        // them.
        StringBuilder paramList = new StringBuilder();
        paramList.append(String.valueOf(payment.getPaymentAmount()));
        paramList.append(payment.getPaymentType().name());
        paramList.append(String.valueOf(payment.getExternalAccount().getExternalAccountId()));
        paramList.append(sdf.format(payment.getDate()));
        paramList.append("EXTERNAL_ACCOUNT_TO_CREDIT_CARD_ACCOUNT");


        // If encrypt throws, the stack trace is printed and this empty string is returned, so
        // makePayment still sends the request with an empty ENCODEDSTRING header.
        String encodedString = "";
        try {
            encodedString = BarclayCardApplication.encrypt(paramList.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodedString;
    }


}
