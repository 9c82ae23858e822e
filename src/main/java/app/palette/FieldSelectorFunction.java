/*
 * Groups two pieces behind code-based dispatch: a Kotlin Function1 that holds a SelectorResult,
 * and a static concatAll over a publisher of publishers. Each public entry passes a fixed code to
 * its dispatcher, which reduces it modulo a divisor derived from DispatchKey and runs the matching
 * case; unmatched codes return null. concatAll checks its source for null, using a message built
 * from an encoded literal. It then wraps the source in a ConcatMapFlow with the identity mapper
 * and passes the result through AssemblyHooks.
 */
package app.palette;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.SchedulerSupport;

import kotlin.jvm.functions.Function1;

public final class FieldSelectorFunction implements Function1 {
    public final SelectorResult mapper;

    public FieldSelectorFunction(SelectorResult mapper) {
        this.mapper = mapper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the stored mapper from the matching case whatever the argument is, since that
        // case reads no parameters.
        return (Object) dispatchSelect(729300, obj);
    }

    public Object dispatch(int code, Object... params) {
        return dispatchSelect(code, params);
    }

    private Object dispatchSelect(int code, Object... params) {
        switch (code % (0xee2c287 ^ DispatchKey.value())) {
            case 7040:
                return this.mapper;
            default:
                return null;
        }
    }

    @CheckReturnValue
    @SchedulerSupport("none")
    public static <T> FlowSource<T> concatAll(FlowPublisher<? extends FlowPublisher<? extends T>> sources) {
        return (FlowSource) dispatchConcat(170718, sources);
    }

    public static Object dispatchConcat(int code, Object... params) {
        switch (code % (0xee2c287 ^ DispatchKey.value())) {
            case 2:
                FlowPublisher source = (FlowPublisher) params[0];
                int firstSeed = ShiftKey.value();
                short first = (short) (~-12698 & firstSeed | ~firstSeed & ~0x3199);
                short second = (short) (ShiftKey.value() ^ 0xffffc6d9);
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    // Adds the first key, the position and the decoded value with plain addition;
                    // the second key is then added by the carry loop below.
                    int sum = first + index + codec.decode(codePoint);
                    // bitwise addition of the second key, then of one to the index
                    int addend = second;
                    while (addend != 0) {
                        int partial = sum ^ addend;
                        addend = (sum & addend) << 1;
                        sum = partial;
                    }
                    codes[index] = codec.encode(sum);
                    // Adds one to index with the same carry loop; for example, index 3 (binary
                    // 011) passes through 2 and 0 and ends at 4 as the carry moves up.
                    int step = 1;
                    while (step != 0) {
                        int partial = index ^ step;
                        step = (index & step) << 1;
                        index = partial;
                    }
                }
                // Fails on a null source before any flow object is built.
                NullChecks.requireNonNull(source, new String(codes, 0, index));
                // With the identity mapper, each inner publisher is handed to ConcatMapFlow
                // unchanged.
                return AssemblyHooks.onAssembly(new ConcatMapFlow(source, FunctionDefaults.identity()));
            default:
                return null;
        }
    }
}
