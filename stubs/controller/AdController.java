// Stands in for a bundled ad SDK's ad controller (not served): passed along with load results.
package controller;

public interface AdController {
}
