// Stand-in for the Compose runtime's composition interface (runtime internals are not rebuilt).
package composition;

public interface CompositionHandle {
}
