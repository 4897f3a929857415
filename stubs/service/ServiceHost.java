// Stands in for a marker type of a bundled SDK (not served): its users call no members on it.
package service;

public interface ServiceHost {
}
