/*
 * Adapts a Kotlin Function0 so that invoking it runs the wrapped action, discards that action's
 * result and yields true, through code-based dispatch reduced modulo a divisor derived from
 * DispatchKey.
 */
package app.palette;

import kotlin.jvm.functions.Function0;

public final class RunAndReturnTrue implements Function0 {
    public final Function0 action;

    public RunAndReturnTrue(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        return (Object) dispatchInvoke(663638);
    }

    public Object dispatch(int opcode, Object... params) {
        return dispatchInvoke(opcode, params);
    }

    private Object dispatchInvoke(int code, Object... params) {
        switch (code % (0xee2c287 ^ DispatchKey.value())) {
            case 7038:
                this.action.invoke();
                // The value is autoboxed to Boolean; if the action throws, the exception
                // propagates and nothing is returned.
                return true;
            default:
                return null;
        }
    }
}
