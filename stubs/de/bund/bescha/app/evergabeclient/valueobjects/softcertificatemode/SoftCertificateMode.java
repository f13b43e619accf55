package de.bund.bescha.app.evergabeclient.valueobjects.softcertificatemode;

/**
 * Replacement: whether software certificates may be used instead of the signature card.
 */
public final class SoftCertificateMode {

    private static volatile boolean softwareCertificateEnabled;

    private SoftCertificateMode() {
    }

    public static void setSoftwareCertificateEnabled(boolean enabled) {
        softwareCertificateEnabled = enabled;
    }
}
