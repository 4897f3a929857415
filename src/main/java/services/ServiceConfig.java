package services;

/** The settings part of a service bundle, as its provider supplies them. */
public class ServiceConfig {
}
