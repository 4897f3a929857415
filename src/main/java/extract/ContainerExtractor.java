package extract;

/**
 * Reads a media container; built by reflection when its extension is present.
 */
public interface ContainerExtractor {
}
