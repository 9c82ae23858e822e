/*
 * Chooses a return adapter for service methods whose declared return type is a CompletableFuture.
 * get passes the type, annotations and client options to a shared dispatcher with a fixed code.
 * The dispatcher reduces that code modulo a divisor derived from DispatchKey and, in the case that
 * reads three parameters, inspects the type. A non-future type yields null. A future of
 * HttpResult<X> gets a ResultFutureAdapter over X, and a future of any other type gets a
 * BodyFutureAdapter over that type.
 */
package app.palette;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

public final class CompletableFutureAdapterFactory extends AdapterFactoryBase {
    /**
     * Shared instance; the class declares no fields of its own, so one instance can serve every
     * lookup.
     */
    public static final AdapterFactoryBase INSTANCE = new CompletableFutureAdapterFactory();

    @Override
    @Nullable
    public ReturnAdapter<?, ?> get(Type type, Annotation[] annotations, ServiceClient options) {
        // The raw cast lets the dispatcher's Object result be returned as a ReturnAdapter, and a
        // null result passes through unchanged.
        return (ReturnAdapter) dispatchAdapter(1221277, type, annotations, options);
    }

    @Override
    public Object dispatch(int opcode, Object... params) {
        return dispatchAdapter(opcode, params);
    }

    private Object dispatchAdapter(int code, Object... params) {
        // The divisor is computed from DispatchKey at run time, so the case a given code selects
        // depends on that key; any remainder without a case returns null.
        switch (code % (0xee2c287 ^ DispatchKey.value())) {
            case 1: {
                Type type = (Type) params[0];
                Annotation[] annotations = (Annotation[]) params[1];
                ServiceClient options = (ServiceClient) params[2];
                if (TypeInspector.rawType(type) != CompletableFuture.class) {
                return null;
            }
            // XOR with true negates the test, so a bare CompletableFuture with no type argument
            // lands here, builds a message from an encoded literal and throws.
            if ((type instanceof ParameterizedType) ^ true) {
                int keySeed = CipherKey.value();
                short key = (short) (~-6944 & keySeed | ~keySeed & ~0x1b1f);
                int offsetSeed = CipherKey.value();
                short offset = (short) ((offsetSeed | 0xffff86b1) & (~offsetSeed | ~-31055));
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    int decoded = codec.decode(codePoint);
                    // bitwise addition of the key, the index and the decoded value
                    int sum = key;
                    int addend = index;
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
                    // The offset is added after the carry-based sum, and the total is re-encoded
                    // by the same codec chosen for that code point.
                    codes[index] = codec.encode(sum + offset);
                    index++;
                }
                throw new IllegalStateException(new String(codes, 0, index));
            }
            // Resolves the future's first type argument (index 0); for example,
            // CompletableFuture<String> yields String.
            Type innerType = (Type) TypeArgumentResolver.dispatchStatic(1103090, 0, (ParameterizedType) type);
            // Anything other than HttpResult is treated as the body type, so
            // CompletableFuture<User> gets BodyFutureAdapter(User).
            if (!(TypeInspector.rawType(innerType) == HttpResult.class)) {
                return new BodyFutureAdapter(innerType);
            }
            // HttpResult must itself be parameterized, because a raw HttpResult leaves no body
            // type to resolve.
            if (!(innerType instanceof ParameterizedType)) {
                throw new IllegalStateException(PairKeyTextDecoder.decode("", (short) (DispatchKey.value() ^ 0xffffedb9), (short) (DispatchKey.value() ^ 0xffffc88c)));
            }
            // Unwraps one more level, so CompletableFuture<HttpResult<User>> resolves to User for
            // the ResultFutureAdapter.
            return new ResultFutureAdapter((Type) TypeArgumentResolver.dispatchStatic(1103090, 0, (ParameterizedType) innerType));}
            default:
                return null;
        }
    }
}
