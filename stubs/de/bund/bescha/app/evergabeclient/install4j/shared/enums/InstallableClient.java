package de.bund.bescha.app.evergabeclient.install4j.shared.enums;

/**
 * Replacement: the clients that the installer can start.
 */
public enum InstallableClient {
    SIGNATURE_CLIENT_AWARDING_AUTHORITY,
    SIGNATURE_CLIENT_BIDDER
}
