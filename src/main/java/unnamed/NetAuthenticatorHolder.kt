/*
 * Exposes OkHttp's NONE authenticator as DEFAULT, and loading the companion also builds one
 * JavaNetAuthenticator.
 */
package unnamed

import okhttp3.internal.authenticator.JavaNetAuthenticator

interface NetAuthenticatorHolder {
    companion object {
        @JvmField
        val DEFAULT: okhttp3.Authenticator = okhttp3.Authenticator.NONE

        init {
            // The created instance is not kept.
            JavaNetAuthenticator()
        }
    }
}
