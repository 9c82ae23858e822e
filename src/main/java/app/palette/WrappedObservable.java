/*
 * Adapts a SubscribableSource into a ReactiveSource. Subscribing wraps the observer through
 * ObserverWrappers.wrap and subscribes it to the held source, and getSource exposes that source.
 * Codes without a local case are delegated to the superclass dispatcher.
 */
package app.palette;

public final class WrappedObservable<T> extends ReactiveSource<T> implements UpstreamSourceHolder<T> {
    public final SubscribableSource<T> source;

    public WrappedObservable(SubscribableSource<T> source) {
        this.source = source;
    }

    @Override
    public SubscribableSource<T> getSource() {
        return (SubscribableSource) dispatchWrapped(1118919);
    }

    @Override
    public void subscribeActual(SourceObserver<? super T> observer) {
        dispatchWrapped(525521, observer);
    }

    @Override
    public Object dispatch(int opcode, Object... params) {
        return dispatchWrapped(opcode, params);
    }

    private Object dispatchWrapped(int code, Object... params) {
        SubscribableSource<T> result = null;
        int reduced = code % (0xee2c287 ^ DispatchKey.value());
        switch (reduced) {
            case 2699:
                result = this.source;
                break;
            case 241:
                this.source.subscribe(ObserverWrappers.wrap((SourceObserver) params[0]));
                break;
            default:
                // Passes the already-reduced code rather than the original, so the superclass
                // receives the remainder.
                return super.dispatch(reduced, params);
        }
        // In the subscribe case result is never set, so null is returned.
        return result;
    }
}
