package network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Hands the presenters the Retrofit proxy of a service interface (com.calritra.workspace.app.api);
 * each interface is created once and then reused.
 */
public class ServiceFactory {

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public ServiceFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        Object proxy = services.get(service);
        if (proxy == null) {
            proxy = retrofit.create(service);
            services.put(service, proxy);
        }
        return (T) proxy;
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }
}
