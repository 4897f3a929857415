// Stands in for a bundled SDK's service (not served): held by graph nodes and wrappers.
package services;

public interface Service {
}
