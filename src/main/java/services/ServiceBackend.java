package services;

/** The backend part of a service bundle, as its factory makes it. */
public class ServiceBackend {
}
