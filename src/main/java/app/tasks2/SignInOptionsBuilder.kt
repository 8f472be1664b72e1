/*
 * Collects settings for a GoogleSignInOptions in loosely typed public fields and builds the
 * options from them. One constructor starts with a new empty scope set and option map, and another
 * copies every setting from existing options. addScope grows the scope set, and build() adjusts
 * that set before casting each field back to its real type for the options constructor.
 */
package app.tasks2

import android.accounts.Account
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

class SignInOptionsBuilder {
    @JvmField var scopes: Any? = null
    @JvmField var extraOptions: Any? = null
    @JvmField var serverClientId: Any? = null
    @JvmField var hostedDomain: Any? = null
    @JvmField var codeRequested: Boolean = false
    @JvmField var refreshForced: Boolean = false
    @JvmField var idRequested: Boolean = false
    @JvmField var account: Any? = null
    @JvmField var sessionId: String? = null

    constructor() {
        this.scopes = HashSet<Scope>()
        this.extraOptions = HashMap<Any?, Any?>()
    }

    constructor(context: Context) {
        this.scopes = context
        this.serverClientId = InAppLogger.DEFAULT
        this.hostedDomain = InAppInstanceProvider.DEFAULT
    }

    /**
     * Chains to the no-arg constructor first, so a scope set and map exist, and then overwrites
     * them with the values copied from the given options.
     */
    constructor(googleSignInOptions: GoogleSignInOptions) : this() {
        checkNotNull(googleSignInOptions)
        this.scopes = HashSet(googleSignInOptions.b)
        this.codeRequested = googleSignInOptions.e
        this.refreshForced = googleSignInOptions.f
        this.idRequested = googleSignInOptions.d
        this.serverClientId = googleSignInOptions.v
        this.account = googleSignInOptions.c
        this.hostedDomain = googleSignInOptions.w
        this.extraOptions = GoogleSignInOptions.t(googleSignInOptions.x)
        this.sessionId = googleSignInOptions.y
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): GoogleSignInOptions {
        // build() changes the builder's own set in place, so the removal and addition below
        // persist and a second build() call sees the changed set.
        val scopeSet = this.scopes as MutableSet<Scope>
        // scope D is dropped when scope E is already requested
        if (scopeSet.contains(GoogleSignInOptions.E)) {
            val scope = GoogleSignInOptions.D
            if (scopeSet.contains(scope)) {
                scopeSet.remove(scope)
            }
        }

        // When an id is requested, C is added unless an account is set and the scope set is empty;
        // e.g. a null account adds it, while a set account with no scopes skips it.
        if (this.idRequested && (this.account as Account? == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.C)
        }

        // The scope set is copied into a new ArrayList, so later addScope calls on this builder do
        // not change the list handed over here.
        return GoogleSignInOptions(
            3,
            ArrayList(scopeSet),
            this.account as Account?,
            this.idRequested,
            this.codeRequested,
            this.refreshForced,
            this.serverClientId as String?,
            this.hostedDomain as String?,
            this.extraOptions as Map<Int, Nothing>?,
            this.sessionId
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun addScope(scope: Scope, vararg scopes: Scope) {
        val scopeSet = this.scopes as MutableSet<Scope>
        scopeSet.add(scope)
        scopeSet.addAll(Arrays.asList(*scopes))
    }
}
