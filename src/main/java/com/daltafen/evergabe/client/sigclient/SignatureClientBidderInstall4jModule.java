/*
 * Guice module for the bidder signature client. Its constructor passes the client kind to the base
 * module and registers the security provider. configure binds the strategy constant and routes
 * ExecuteClientService to ExecuteSignatureClientService.
 */
package com.daltafen.evergabe.client.sigclient;

import de.bund.bescha.app.evergabeclient.clientpdf.fieldstrategy.FieldStrategies;
import de.bund.bescha.app.evergabeclient.install4j.ExecuteClientService;
import de.bund.bescha.app.evergabeclient.install4j.Install4JClientModule;
import de.bund.bescha.app.evergabeclient.install4j.shared.enums.InstallableClient;
import de.bund.bescha.lib.crypto.cryptodomain.common.SecurityProviderInitializer;

public class SignatureClientBidderInstall4jModule extends Install4JClientModule {

    public SignatureClientBidderInstall4jModule() {
        super(InstallableClient.SIGNATURE_CLIENT_BIDDER);
        SecurityProviderInitializer.registerSecurityProvider();
    }

    @Override
    protected void configure() {
        super.configure();
        // ExecuteSignatureClientService's constructor receives this instance, so it picks the
        // bidder title and signing strategy.
        bind(FieldStrategies.class).toInstance(FieldStrategies.BIDDER);
        bind(ExecuteClientService.class).to(ExecuteSignatureClientService.class);
    }

}
