package cmac;

import fips.FipsCompatibility;

import primitives.MacPrimitive;

import java.security.GeneralSecurityException;

public final class AesCmacKeyManager implements MacPrimitive {
    /**
     * Construction throws whenever the FIPS check reports incompatibility, so no instance exists
     * then.
     */
    public AesCmacKeyManager() throws GeneralSecurityException {
        if (!FipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }
}
