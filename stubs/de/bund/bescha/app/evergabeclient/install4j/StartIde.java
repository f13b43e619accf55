package de.bund.bescha.app.evergabeclient.install4j;

import com.google.inject.AbstractModule;

import java.util.Properties;

/**
 * Replacement: starts a client from the IDE, with start properties given as key=value arguments.
 */
public final class StartIde {

    private StartIde() {
    }

    public static void startClient(String[] args, AbstractModule module) {
        Properties startProperties = new Properties();
        for (String arg : args) {
            int separator = arg.indexOf('=');
            if (separator > 0) {
                startProperties.setProperty(arg.substring(0, separator), arg.substring(separator + 1));
            }
        }
        AbstractClientLauncher.launch(module, startProperties);
    }
}
