/*
 * Keeps named integer counters in a HashMap, with increment, decrement, reset, clear, size and
 * lookup all routed through one dispatcher by a fixed code per method. The static initializer
 * builds TAG and two message strings from encoded literals and sets ZERO before any counter call
 * can run. Increment stops working once more than MAX_ITEM_THRESHOLD entries exist, and blank
 * names are refused by both increment and decrement. The class adds no locking around the plain
 * HashMap.
 */
package com.tl.uic.teacuts.util;

import java.util.HashMap;
import java.util.Map;

import app.palette.CharCodec;
import app.palette.CipherKey;
import app.palette.CodePointCursor;
import app.palette.DispatchKey;
import app.palette.KeyedTextDecoder;
import app.palette.MaskKey;
import app.palette.MessageDecoder;
import app.palette.OffsetKey;
import app.palette.ShiftKey;

public class AspectjCounter {
    /**
     * The threshold is checked before incrementing: with 501 entries increment returns null, while
     * with 500 it still runs and may add a 501st.
     */
    public static final int MAX_ITEM_THRESHOLD = 500;
    /**
     * Maps each name to its count; entries are never removed singly, only overwritten by reset or
     * dropped all at once by clear.
     */
    public final Map<String, Integer> countersMap = new HashMap<>();
    public static String TAG;

    static {
        // TAG is written twice, first as a placeholder and then with the decoded text.
        TAG = "";

        String previousTag = TAG;
        int tagSeed = DispatchKey.value();
        short tagKey = (short) (~-7565 & tagSeed | ~tagSeed & ~0x1d8c);
        int[] tagCodes = new int["".length()];
        CodePointCursor tagCursor = new CodePointCursor("");
        int index = 0;
        while (tagCursor.hasNext()) {
            int codePoint = tagCursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point is shifted down by the key XORed with its position, then re-encoded
            // by its codec.
            tagCodes[index] = codec.encode(codec.decode(codePoint) - (tagKey ^ index));
            index++;
        }
        TAG = new String(tagCodes, 0, index);

        int incrementSeed = MaskKey.value();
        // Assigning the finals declared further down is legal here, because a simple-name
        // assignment is not a forward read.
        INCREMENT_NAME_IS_NULL_OR_BLANK = KeyedTextDecoder.decode("", (short) (~-10759 & incrementSeed | ~incrementSeed & ~0x2a06));

        int decrementSeed = ShiftKey.value();
        short decrementKey = (short) ((decrementSeed | 0xfffffa7d) & (~decrementSeed | ~-1411));
        short decrementOffset = (short) (ShiftKey.value() ^ 0xffffaea0);
        int[] decrementCodes = new int["".length()];
        CodePointCursor decrementCursor = new CodePointCursor("");
        int position = 0;
        while (decrementCursor.hasNext()) {
            int codePoint = decrementCursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            int decoded = codec.decode(codePoint);
            // bitwise addition of the key, the position and the decoded value
            int sum = decrementKey;
            int addend = position;
            while (addend != 0) {
                int partial = sum ^ addend;
                addend = (sum & addend) << 1;
                sum = partial;
            }
            while (decoded != 0) {
                int partial = sum ^ decoded;
                decoded = (sum & decoded) << 1;
                sum = partial;
            }
            // The offset is subtracted after the carry-based sum of key, position and decoded
            // value.
            decrementCodes[position] = codec.encode(sum - decrementOffset);
            position++;
        }
        DECREMENT_COUNTER_ZERO = new String(decrementCodes, 0, position);
        // ZERO is a mutable static Integer, and reset stores this same object, so reassigning ZERO
        // changes what later resets write.
        ZERO = 0;
    }

    public static final String INCREMENT_NAME_IS_NULL_OR_BLANK;
    public static final String DECREMENT_COUNTER_ZERO;
    public static Integer ZERO;

    public Integer increment(String name) {
        return (Integer) dispatchCounter(709133, name);
    }

    public Integer decrement(String name) {
        return (Integer) dispatchCounter(420226, name);
    }

    public void reset(String s) {
        dispatchCounter(1286942, s);
    }

    public void clear() {
        dispatchCounter(170717);
    }

    public int getSize() {
        return (int) dispatchCounter(787924);
    }

    public Integer getCount(String name) {
        return (Integer) dispatchCounter(131323, name);
    }

    public Object dispatch(int opcode, Object... params) {
        return dispatchCounter(opcode, params);
    }

    // Routes an operation code to clear, decrement, count, size, increment or reset.
    private Object dispatchCounter(int opcode, Object... params) {
        // Result stays null for clear, for reset, for decrement with a blank or unknown name, and
        // for increment over the limit or with a blank name.
        Integer result = null;

        switch (opcode % (0xee2c287 ^ DispatchKey.value())) {
            case 1:
                this.countersMap.clear();
                break;
            case 2:
                String decrementName = (String) params[0];
                // Null or whitespace-only names skip the map and fall through to the message
                // building below.
                if (decrementName != null && decrementName.trim().length() != 0) {
                    result = null;
                    // An unknown name leaves the map unchanged and returns null rather than
                    // creating an entry.
                    if (this.countersMap.containsKey(decrementName)) {
                        Integer current = this.countersMap.get(decrementName);
                        // A zero or negative counter only triggers a message decode; the decrement
                        // still happens, so 0 becomes -1.
                        if (current.intValue() <= 0) {
                            String zeroTag = TAG;
                            int zeroSeed = DispatchKey.value();
                            MessageDecoder.decode("", (short) (~-13334 & zeroSeed | ~zeroSeed & ~0x3415));
                        }
                        // For example, a stored 3 becomes 2, and 2 is both stored and returned.
                        result = Integer.valueOf(current.intValue() - 1);
                        this.countersMap.put(decrementName, result);
                        break;
                    }
                    break;
                }
                // The message is built from the encoded literal but not used.
                String decrementTag = TAG;
                short decrementKey = (short) (OffsetKey.value() ^ 0x1ccb);
                int[] decrementCodes = new int["".length()];
                CodePointCursor decrementCursor = new CodePointCursor("");
                int decrementIndex = 0;
                while (decrementCursor.hasNext()) {
                    int codePoint = decrementCursor.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    int decoded = codec.decode(codePoint);
                    int key = decrementKey;
                    int addend = decrementIndex;
                    while (addend != 0) {
                        int partial = key ^ addend;
                        addend = (key & addend) << 1;
                        key = partial;
                    }
                    // Key plus position comes from the carry loop and is subtracted from each
                    // decoded value.
                    decrementCodes[decrementIndex] = codec.encode(decoded - key);
                    int step = 1;
                    while (step != 0) {
                        int partial = decrementIndex ^ step;
                        step = (decrementIndex & step) << 1;
                        decrementIndex = partial;
                    }
                }
                new String(decrementCodes, 0, decrementIndex);
                break;
            case 3:
                String countName = (String) params[0];
                // A null or unknown name reads as 0 rather than null.
                if (countName != null && this.countersMap.containsKey(countName)) {
                    result = this.countersMap.get(countName);
                    break;
                } else {
                    result = 0;
                    break;
                }
            case 4:
                // Counts distinct names, not the sum of their counts.
                result = Integer.valueOf(this.countersMap.size());
                break;
            case 5:
                String incrementName = (String) params[0];
                // The limit is checked before the name, so with more than 500 entries even
                // existing names stop counting.
                if (this.countersMap.size() > MAX_ITEM_THRESHOLD) {
                    result = null;
                } else {
                    if (incrementName != null && incrementName.trim().length() != 0) {
                        if (this.countersMap.containsKey(incrementName)) {
                            // For example, a stored 4 is replaced by 5 and 5 is returned, while a
                            // new name starts at 1.
                            Integer previous = this.countersMap.get(incrementName);
                            this.countersMap.put(incrementName, Integer.valueOf(previous.intValue() + 1));
                            result = Integer.valueOf(previous.intValue() + 1);
                            break;
                        } else {
                            this.countersMap.put(incrementName, 1);
                            result = 1;
                            break;
                        }
                    }
                    // The message is built from the encoded literal but not used.
                    String incrementTag = TAG;
                    short incrementKey = (short) (CipherKey.value() ^ 0xffff8fa7);
                    int incrementSeed = CipherKey.value();
                    short incrementStep = (short) (~-13485 & incrementSeed | ~incrementSeed & ~0x34ac);
                    int[] incrementCodes = new int["".length()];
                    CodePointCursor incrementCursor = new CodePointCursor("");
                    int incrementIndex = 0;
                    while (incrementCursor.hasNext()) {
                        int codePoint = incrementCursor.next();
                        CharCodec codec = CharCodec.of(codePoint);
                        int decoded = codec.decode(codePoint);
                        // The position times the step, combined with the key by the expression
                        // below (~k & o | ~o & k is exclusive-or), is the amount subtracted from
                        // each decoded value.
                        int offset = incrementIndex * incrementStep;
                        incrementCodes[incrementIndex] = codec.encode(decoded - (~incrementKey & offset | ~offset & incrementKey));
                        incrementIndex++;
                    }
                    new String(incrementCodes, 0, incrementIndex);
                    break;
                }
                break;
            case 6:
                // Stores the shared ZERO under the given key without increment's blank-name or
                // limit checks, so reset can add an entry even when the map is past the limit.
                this.countersMap.put((String) params[0], ZERO);
                break;
            default:
                // Remainders with no case return null directly, without reaching the shared
                // return.
                return null;
        }
        return result;
    }

}
