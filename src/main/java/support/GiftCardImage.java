/*
 * Pairs each gift card kind with its drawable id; fromValue compares a value with the first
 * constant's name, ignoring case, and falls back to the second.
 */
package support;

import com.selralin.R;

/**
 * The picture of each gift card value; any other value gets the iTunes card.
 */
public enum GiftCardImage {
    APPLE_GIFT_CARD(R.drawable.appple_gift_card),
    ITUNES_GIFT_CARD(R.drawable.itunes_gift_card);

    public final int imageResId;

    GiftCardImage(int imageResId) {
        this.imageResId = imageResId;
    }

    public static GiftCardImage fromValue(String value) {
        // Calling equalsIgnoreCase on the constant's name lets a null value reach the fallback
        // without throwing.
        return APPLE_GIFT_CARD.name().equalsIgnoreCase(value) ? APPLE_GIFT_CARD : ITUNES_GIFT_CARD;
    }
}
