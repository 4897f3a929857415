package app.collection;

/**
 * Supplies the current playlist items.
 */
public interface ItemProvider {
    ItemList getItems();
}
