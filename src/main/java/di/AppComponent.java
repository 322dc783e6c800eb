/*
 * Holds the one ServiceFactory passed to its constructor and returns that same instance from every
 * accessor. The accessors differ only in name, so each injector can call the name it expects and
 * still get the shared factory.
 */
package di;

import network.ServiceFactory;

/**
 * What the screens get injected with: the one ServiceFactory, under each name the screens ask for
 * it by.
 */
public class AppComponent {

    /**
     * Final and never replaced, so every accessor returns the identical object for as long as this
     * component lives.
     */
    private final ServiceFactory serviceFactory;

    public AppComponent(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    public ServiceFactory repositoryManager() {
        return serviceFactory;
    }

    public ServiceFactory getRepositoryManager() {
        return serviceFactory;
    }

    public ServiceFactory getRepository() {
        return serviceFactory;
    }

    public ServiceFactory repository() {
        return serviceFactory;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public ServiceFactory getApiFactory() {
        return serviceFactory;
    }

    public ServiceFactory apiService() {
        return serviceFactory;
    }

    public ServiceFactory getDataManager() {
        return serviceFactory;
    }

    public ServiceFactory dataManager() {
        return serviceFactory;
    }

    public ServiceFactory getModel() {
        return serviceFactory;
    }
}
