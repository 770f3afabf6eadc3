package services;

/** A client of a connected service. */
public class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    /** The connected service proxy. */
    public Object getService() {
        return service;
    }
}
