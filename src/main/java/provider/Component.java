package provider;

/** A named SDK component. */
public interface Component {
}
