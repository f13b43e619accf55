/*
 * Install4J entry point for the bidder signature client. main logs the start and calls the
 * inherited launchClient. getClientModule returns a new SignatureClientBidderInstall4jModule on
 * each call.
 */
package com.daltafen.evergabe.client.sigclient;

import com.google.inject.AbstractModule;

import de.bund.bescha.app.evergabeclient.install4j.AbstractClientLauncher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignatureClientBidderLauncher extends AbstractClientLauncher {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignatureClientBidderLauncher.class);

    public static void main(final String[] args) {
        LOGGER.info("Starte mit Install4J");
        new SignatureClientBidderLauncher().launchClient();
    }

    @Override
    protected AbstractModule getClientModule() {
        return new SignatureClientBidderInstall4jModule();
    }


}
