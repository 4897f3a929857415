package app.model;

import app.repository.DramaRepository;
import app.source.ListSource;

/**
 * What a player presenter works on: the playlist repository and its source.
 */
public class PresenterModel {
    public final DramaRepository repository = new DramaRepository();
    public final ListSource source = new ListSource();
}
