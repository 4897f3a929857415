// Stand-in for an obfuscated media3 build class (not in the served media3 1.4.1 jars): the id of a media period that analytics events are stamped with.
package androidx.media3.exoplayer.source;

public class h0_2 {
}
