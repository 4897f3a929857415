package ads.helpers

interface TokenExtractor {
    /**
     * With this default, extractToken returns null without running the pattern.
     */
    suspend fun fetchCandidate(): String? = null

    // Returns the first capture group of the token pattern found in the candidate text
    suspend fun extractToken(): String? {
        val candidate = fetchCandidate()
        // A candidate without a match also yields null.
        return TokenPatterns.tokenRegex
            .find(candidate ?: return null, 0)
            ?.destructured
            ?.component1()
    }

    suspend fun fetchSource(): Any?
}
