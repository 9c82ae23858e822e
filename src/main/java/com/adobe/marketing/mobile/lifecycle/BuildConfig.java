package com.adobe.marketing.mobile.lifecycle;

import support.CharCipher;
import support.CharCursor;
import support.ConstantSourceDN;
import support.ConstantSourceGz;
import support.ConstantSourceJX;
import support.ConstantSourcePy;
import support.ConstantSourceVU;
import support.PairKeyStringDecoder;
import support.ShortKeyStringDecoder;
import support.SimpleStringDecoder;
import support.StringDecryptor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME;
    public static final String FLAVOR_target;
    public static final String FLAVOR_coreImplementation;
    public static final String FLAVOR;
    public static final String BUILD_TYPE;
    public static final String APPLICATION_ID;

    static {
        int versionMask = ConstantSourceGz.get() ^ 0x4848c1d3;
        short versionKey = (short) (ConstantSourceVU.get() ^ versionMask);
        int[] versionCodes = new int["".length()];
        CharCursor versionCursor = new CharCursor("");
        int versionIndex = 0;
        while (versionCursor.hasNext()) {
            int ch = versionCursor.next();
            CharCipher cipher = CharCipher.of(ch);
            versionCodes[versionIndex] = cipher.fromCode((versionKey ^ versionIndex) + cipher.toCode(ch));
            versionIndex++;
        }
        VERSION_NAME = new String(versionCodes, 0, versionIndex);

        short targetKey = (short) (ConstantSourcePy.get() ^ 0xffffe669);
        int[] targetCodes = new int["".length()];
        CharCursor targetCursor = new CharCursor("");
        int targetIndex = 0;
        while (targetCursor.hasNext()) {
            int ch = targetCursor.next();
            CharCipher cipher = CharCipher.of(ch);
            targetCodes[targetIndex] = cipher.fromCode(targetKey + targetIndex + cipher.toCode(ch));
            targetIndex++;
        }
        FLAVOR_target = new String(targetCodes, 0, targetIndex);

        int coreMask = ConstantSourceVU.get() ^ 0x2bb826cb;
        FLAVOR_coreImplementation = SimpleStringDecoder.decode("", (short) (ConstantSourceVU.get() ^ coreMask));

        int flavorMask = ConstantSourceVU.get() ^ 0xd4478980;
        FLAVOR = ShortKeyStringDecoder.decode("", (short) (ConstantSourceJX.get() ^ flavorMask));

        int buildTypeMask = ConstantSourceGz.get() ^ 0x48489ee2;
        int buildTypeOffsetMask = ConstantSourcePy.get() ^ 0xd443213c;
        int buildTypeKey = ConstantSourceVU.get();
        int buildTypeOffset = ConstantSourceVU.get();
        BUILD_TYPE = StringDecryptor.decode("", (short) (buildTypeKey ^ buildTypeMask),
                (short) (buildTypeOffset ^ buildTypeOffsetMask));

        int applicationIdMask = ConstantSourceJX.get() ^ 0xb4056a1e;
        int applicationIdOffsetMask = 0x20ad;
        int applicationIdKey = ConstantSourceDN.get();
        int applicationIdOffset = ConstantSourceDN.get();
        APPLICATION_ID = PairKeyStringDecoder.decode("",
                (short) (applicationIdKey ^ applicationIdMask), (short) (applicationIdOffset ^ applicationIdOffsetMask));
    }
}
