package de.bund.bescha.app.evergabeclient.install4j;

import com.google.inject.AbstractModule;

import de.bund.bescha.app.evergabeclient.install4j.shared.enums.InstallableClient;

/**
 * Replacement: base Guice module of an installed client; binds which client it is.
 */
public class Install4JClientModule extends AbstractModule {

    private final InstallableClient installableClient;

    public Install4JClientModule(InstallableClient installableClient) {
        this.installableClient = installableClient;
    }

    @Override
    protected void configure() {
        bind(InstallableClient.class).toInstance(installableClient);
    }
}
