package de.bund.bescha.app.evergabeclient.home;

/**
 * Replacement: the clients, each with the name that its manual's address uses.
 */
public enum ClientID {
    SIG_CLIENT_BIETER("signaturclient-bieter"),
    SIG_CLIENT_VST("signaturclient-vergabestelle");

    private final String clientName;

    ClientID(String clientName) {
        this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }
}
