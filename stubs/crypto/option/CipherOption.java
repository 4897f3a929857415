// Stands in for an option object of the crypto library bundled in an SDK (not served): a fresh instance each time, as a provider hands it out.
package crypto.option;

public final class CipherOption {
    private CipherOption() {
    }

    public static CipherOption create() {
        return new CipherOption();
    }
}
