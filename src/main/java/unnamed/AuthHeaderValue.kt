package unnamed

class AuthHeaderValue (
    val scheme: kotlin.String,
    authParams: kotlin.collections.Map<kotlin.String?, kotlin.String?>
) {
    /**
     * Authentication parameters. Map keys are lowercase characters.
     */
    val authParams: kotlin.collections.Map<kotlin.String?, kotlin.String?>

    /**
     * Keys are lowercased with Locale.US, so the default locale cannot change the result. Null
     * keys stay null, and keys differing only in case collapse, with the last one kept.
     */
    init {
        val builder = kotlin.collections.LinkedHashMap<kotlin.String?, kotlin.String?>()
        for ((key, value) in authParams) {
            builder[key?.lowercase(java.util.Locale.US)] = value
        }
        this.authParams = java.util.Collections.unmodifiableMap<kotlin.String?, kotlin.String?>(builder)
    }

    /**
     * Because the keys are already lowercased, parameter names compare without regard to case.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        return other is unnamed.AuthHeaderValue &&
                other.scheme == scheme &&
                other.authParams == authParams
    }

    override fun hashCode(): kotlin.Int {
        var result = 899
        result = unnamed.TedActionDispatcher.hashScaled(result, 31, scheme)
        result = authParams.hashCode() + result
        return result
    }

    override fun toString(): kotlin.String {
        return "$scheme authParams=$authParams"
    }
}
