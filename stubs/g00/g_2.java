// Stand-in for an obfuscated click target of an ad SDK (not served); app.click.MultiClickListener only casts to it.
package g00;

public final class g_2 {
    private g_2() {
    }
}
