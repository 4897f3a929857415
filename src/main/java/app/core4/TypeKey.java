/*
 * Value key that pairs a type with a qualifying annotation type, so two keys are equal only when
 * both classes match. of() uses Marker as the neutral qualifier. toString then prints just the
 * type name: of(String.class) gives java.lang.String, while a key qualified by annotation Q prints
 * an at sign, Q's name, a space and java.lang.String.
 */
package app.core4;

public final class TypeKey {

    public final Class annotationType;

    public final Class valueType;

    public TypeKey(Class annotationType, Class valueType) {
        this.annotationType = annotationType;
        this.valueType = valueType;
    }

    public static TypeKey of(Class valueType) {
        return new TypeKey(Marker.class, valueType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            TypeKey typeKey = (TypeKey) o;
            return !this.valueType.equals(typeKey.valueType) ? false : this.annotationType.equals(typeKey.annotationType);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.valueType.hashCode();
        // Combines the two hashes with the usual multiplier 31, so keys that are equal also have
        // equal hashes.
        return 31 * result + this.annotationType.hashCode();
    }

    @Override
    public final String toString() {
        Class valueType = this.valueType;
        Class annotationType = this.annotationType;
        if (annotationType == Marker.class) {
            return valueType.getName();
        } else {
            return "@" + annotationType.getName() + " " + valueType.getName();
        }
    }

}
