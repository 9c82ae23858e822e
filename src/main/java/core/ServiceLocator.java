/*
 * Holds one tracking component for the whole process and returns it when an id's remainder, modulo
 * the divisor derived from the key, is 6; every other id gets null.
 */
package core;

/**
 * Hands out the app's shared components by id.
 */
public class ServiceLocator {

    private static final TrackingComponent TRACKING = new TrackingComponent();

    public static Object resolve(int id) {
        switch (id % (0x262771f0 ^ DispatchKey.value())) {
            case 6:
                return TRACKING;
            default:
                return null;
        }
    }
}
