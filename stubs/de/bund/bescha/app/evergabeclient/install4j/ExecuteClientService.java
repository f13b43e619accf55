package de.bund.bescha.app.evergabeclient.install4j;

import java.util.Properties;

/**
 * Replacement of the installer's client service: runs one client with its start properties.
 */
public interface ExecuteClientService {

    void executeClient(Properties startProperties);
}
