// Stand-in for an obfuscated class of an app build's lifecycle code (not in the served lifecycle jars): the lifecycle an init session is tied to.
package androidx.lifecycle;

public class h0_2 {
}
