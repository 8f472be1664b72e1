package app.service;

/** Connects a service. */
public interface ServiceConnector {
}
