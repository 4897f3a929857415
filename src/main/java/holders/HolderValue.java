package holders;

/**
 * The value a holder event carries.
 */
public class HolderValue {
}
