package de.bund.bescha.app.evergabeclient.common;

/**
 * Replacement: builds the address of a client's manual on the given host.
 */
public class ManualUrlBuilder {

    public String build(String protocol, String host, String clientName) {
        return protocol + "://" + host + "/handbuch/" + clientName + ".pdf";
    }
}
