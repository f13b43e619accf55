package de.bund.bescha.app.evergabeclient.install4j;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import java.util.Properties;

/**
 * Replacement of the installer's launcher: the start properties are the system properties that
 * the launcher hands in (given with -D).
 */
public abstract class AbstractClientLauncher {

    protected abstract AbstractModule getClientModule();

    public void launchClient() {
        launch(getClientModule(), System.getProperties());
    }

    static void launch(AbstractModule module, Properties startProperties) {
        Guice.createInjector(module).getInstance(ExecuteClientService.class).executeClient(startProperties);
    }
}
