/*
 * Wraps a Runnable so that it can be run or cancelled, holding the task in the AtomicReference it
 * extends alongside two DisposableSlot companions. Running the task clears the reference and marks
 * both slots disposed in a finally block. Disposing atomically swaps the reference to null and
 * disposes the slots only if a task was still present. isDisposed reports whether the reference is
 * null, and getRunnable falls back to an empty runnable once the task is cleared.
 */
package app.palette;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRunnable extends AtomicReference<Runnable> implements Runnable, DisposableHandle, WrappedRunnableSource {
    public final DisposableSlot firstTask;
    public final DisposableSlot secondTask;

    public DisposableRunnable(Runnable runnable) {
        super(runnable);
        this.firstTask = new DisposableSlot();
        this.secondTask = new DisposableSlot();
    }

    @Override
    public Object dispatch(int opcode, Object... params) {
        return dispatchDisposable(opcode, params);
    }

    private Object dispatchDisposable(int code, Object... params) {
        switch (code % (0xee2c287 ^ DispatchKey.value())) {
            case 10462:
                Runnable runnable = (Runnable) get();
                if (runnable != null) {
                    try {
                        runnable.run();
                    } finally {
                        // The clears sit in finally, so a task that throws still leaves the handle
                        // disposed; lazySet publishes them without a full fence.
                        lazySet(null);
                        this.firstTask.lazySet(DisposedMarker.DISPOSED);
                        this.secondTask.lazySet(DisposedMarker.DISPOSED);
                    }
                }
                return null;
            case 7188:
                return get() == null;
            case 1002:
                Runnable current = (Runnable) get();
                // Callers get no null here, because a cleared handle returns the shared empty
                // runnable.
                return current == null ? FunctionDefaults.EMPTY_RUNNABLE : current;
            case 4117:
                // getAndSet makes the swap atomic, so when two dispose calls race, only the one
                // that still saw a task disposes the slots.
                if (((Runnable) getAndSet(null)) != null) {
                    this.firstTask.dispose();
                    this.secondTask.dispose();
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final void dispose() {
        dispatchDisposable(1107205);
    }

    @Override
    public final Runnable getRunnable() {
        return (Runnable) dispatchDisposable(1025298);
    }

    @Override
    public final boolean isDisposed() {
        return ((Boolean) dispatchDisposable(716316)).booleanValue();
    }

    @Override
    public final void run() {
        dispatchDisposable(154914);
    }
}
