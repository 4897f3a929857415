package model;

import resource.ResourceSource;

/** A resource given inline as Base64 text. */
public final class Base64Payload extends ResourceSource {
    public final String data;

    public Base64Payload(String data) {
        this.data = data;
    }
}
