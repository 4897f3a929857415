package components;

/** A component an injection container provides. */
public interface ProvidedComponent {
}
