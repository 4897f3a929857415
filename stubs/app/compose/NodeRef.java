// Stand-in for the Compose runtime's reference to a node's group and slot (runtime internals are not rebuilt).
package app.compose;

public final class NodeRef {
    public final int group;
    public final Integer slot;

    public NodeRef(int group, Integer slot) {
        this.group = group;
        this.slot = slot;
    }
}
