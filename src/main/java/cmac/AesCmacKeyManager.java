/*
 * The constructor throws GeneralSecurityException when Tink reports that non-FIPS algorithms are
 * not allowed, so AES-CMAC cannot be created in FIPS-only mode.
 */
package cmac;

import com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility;

import primitives.MacPrimitive;

import java.security.GeneralSecurityException;

public final class AesCmacKeyManager implements MacPrimitive {
    public AesCmacKeyManager() throws GeneralSecurityException {
        if (!AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }
}
