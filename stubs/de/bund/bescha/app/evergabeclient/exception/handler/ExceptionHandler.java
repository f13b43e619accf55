/*
 * One shared handler: logs the error's name, then shows its localized text in an error dialog.
 */
package de.bund.bescha.app.evergabeclient.exception.handler;

import de.bund.bescha.app.evergabeclient.clientdeprecation.messagedialogs.EvergabeMessageDialogs;
import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;

import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replacement: logs the failure and shows its error's text in an error dialog.
 */
public final class ExceptionHandler implements IExceptionHandler {

    private static final Logger LOG = LoggerFactory.getLogger(ExceptionHandler.class);
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();

    private ExceptionHandler() {
    }

    public static IExceptionHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handleException(Component parent, ClientTechnicalException exception) {
        LOG.error(exception.getError().name(), exception);
        EvergabeMessageDialogs.showError(parent, exception.getError().getMessage());
    }
}
