package de.bund.bescha.app.evergabeclient.exception;

import de.bund.bescha.app.evergabeclient.exception.enumeration.ServerApplicationError;

/**
 * Replacement: a technical failure in a client, with the error to show.
 */
public class ClientTechnicalException extends Exception {

    private final ServerApplicationError error;

    public ClientTechnicalException(ServerApplicationError error, Throwable cause) {
        super(error.name(), cause);
        this.error = error;
    }

    public ServerApplicationError getError() {
        return error;
    }
}
