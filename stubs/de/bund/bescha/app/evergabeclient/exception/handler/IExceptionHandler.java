package de.bund.bescha.app.evergabeclient.exception.handler;

import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;

import java.awt.Component;

/**
 * Replacement: shows a technical failure to the user.
 */
public interface IExceptionHandler {

    void handleException(Component parent, ClientTechnicalException exception);
}
