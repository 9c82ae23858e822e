/*
 * Forwards a request, its retry flag and its listener to the shared service manager; it holds no
 * state itself.
 */
package support;

import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;

/**
 * Runs service requests through the app's ServiceManager.
 */
public class ServiceExecutor {

    public void execute(ServiceRequest request, boolean retry, BarclayServiceListener listener) {
        ServiceManager.getInstance().executeTask(request, retry, listener);
    }
}
