// Stands in for the GMA SDK's child-directed treatment tag (not served).
package adrequest;

public enum ChildDirectedTreatment {
    TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
    TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
}
