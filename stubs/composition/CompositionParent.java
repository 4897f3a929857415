// Stand-in for the Compose runtime's parent composition context (runtime internals are not rebuilt).
package composition;

public class CompositionParent {
}
