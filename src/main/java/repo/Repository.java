package repo;

import api.ApiClient;

/** Reads through the store and loads what is missing with the API client. */
public class Repository {
    public final Store store;
    public final ApiClient client;

    public Repository(Store store, ApiClient client) {
        this.store = store;
        this.client = client;
    }
}
