package mobileads;

/** Whether ad requests are tagged as child-directed. */
public enum ChildDirectedTreatment {
    TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
    TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
}
