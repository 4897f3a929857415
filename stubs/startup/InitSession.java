// Stands in for a bundled SDK's session handle (not served): its users keep it and call no members.
package startup;

public interface InitSession {
}
