package items;

/** A category block of the shorts list: the key its dramas are requested under. */
public class CategoryBlock {
    public final String key;

    public CategoryBlock(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
