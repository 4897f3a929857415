// Stand-in for a Compose runtime internal (renamed): a recompose scope.
package recompose;

/** One recompose scope. */
public class ScopeHandle {
}
