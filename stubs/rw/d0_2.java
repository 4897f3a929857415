/* Stand-in for an obfuscated class of the Moloco SDK build (not served): an MRAID ad view listener. */
package rw;

/** What an MRAID ad view reports: clicks (A, p, z), errors (C, G, v), page events and closing (r). */
public interface d0_2 {
    void A(c0_2 view, String url, tw.m_2 clickCallback);

    void C(c0_2 view, ow.b_2 error);

    void F(c0_2 view, y00.z0_2 params);

    void G(c0_2 view, ow.b_2 error);

    void H(c0_2 view, String baseUrl);

    void p(c0_2 view, String url, tw.m_2 clickCallback);

    void q(c0_2 view);

    void r(c0_2 view);

    void s(c0_2 view);

    void v(c0_2 view, ow.b_2 error);

    void x(c0_2 view);

    void z(c0_2 view, String url, tw.m_2 clickCallback);
}
