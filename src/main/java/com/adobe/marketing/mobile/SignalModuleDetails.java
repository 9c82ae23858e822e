/*
 * Describes a module to its host: the constructor builds a friendly name once by shifting each
 * character code of a source string with keys derived from runtime constants. The name is decoded
 * again on each getName call, the version comes from Signal, and getAdditionalInfo returns an
 * empty map. XPC gives callers numeric access to these three getters.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

import support.CharCipher;
import support.CharCursor;
import support.ConstantSourceDN;
import support.ConstantSourceGz;
import support.ConstantSourceOi;
import support.KeyedStringDecoder;

public final class SignalModuleDetails implements ModuleDetails {
    public final String FRIENDLY_NAME;

    public SignalModuleDetails() {
        short key = (short) (ConstantSourceOi.get() ^ 0xffffe07f);
        short offset = (short) (ConstantSourceOi.get() ^ -19031);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCipher cipher = CharCipher.of(ch);
            // Each code is moved back by key plus its position and forward by offset, so the same
            // input character can map differently at each index.
            codes[index] = cipher.fromCode(cipher.toCode(ch) - (key + index) + offset);
            index++;
        }
        FRIENDLY_NAME = new String(codes, 0, index);
    }

    // Routes a numeric call id (reduced by the runtime modulus) to the matching getter.
    @Override
    public Object XPC(int id, Object... args) {
        // Ids that fall into none of the cases return null rather than throwing.
        switch (id % (0x262771f0 ^ ConstantSourceDN.get())) {
            case 2977:
                return getAdditionalInfo();
            case 3447:
                return getName();
            case 3769:
                return getVersion();
            default:
                return null;
        }
    }

    @Override
    public Map<String, String> getAdditionalInfo() {
        // A new map is built on every call, so a caller that adds entries does not affect later
        // results.
        return new HashMap<>();
    }

    @Override
    public String getName() {
        return KeyedStringDecoder.decode("", (short) (ConstantSourceGz.get() ^ 13305));
    }

    @Override
    public String getVersion() {
        return Signal.extensionVersion();
    }
}
