package de.bund.bescha.lib.crypto.cryptodomain.common;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Replacement: registers the Bouncy Castle provider, once.
 */
public final class SecurityProviderInitializer {

    private SecurityProviderInitializer() {
    }

    public static synchronized void registerSecurityProvider() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
