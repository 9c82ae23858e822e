/*
 * Gives every caller the same executor instance, whatever id is asked for.
 */
package support;

/**
 * Hands out the services the screens use; the one located here is the request executor.
 */
public class ServiceLocator {

    private static final ServiceExecutor EXECUTOR = new ServiceExecutor();

    public static Object locate(int serviceId) {
        // Every id, known or not, yields the one executor created when the class loads.
        return EXECUTOR;
    }
}
