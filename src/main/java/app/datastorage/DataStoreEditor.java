package app.datastorage;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

/** Edits a preferences data store; editInProgress marks an edit running on the current thread. */
public class DataStoreEditor {
    public final DataStore<Preferences> dataStore;
    public final ThreadLocal<Boolean> editInProgress = new ThreadLocal<>();

    public DataStoreEditor(DataStore<Preferences> dataStore) {
        this.dataStore = dataStore;
    }
}
