/*
 * Starts the signature client from its start properties. It checks that the injected strategy is
 * the awarding-authority or bidder variant, logs the download host settings, and looks up a title
 * for that variant in a resource bundle. It then turns off software-certificate mode and hands the
 * values to a new SignatureClientController, whose start shows the window. Any exception on this
 * path is logged and shown in an error dialog with no parent window, and the process ends with
 * exit status 1.
 */
package com.daltafen.evergabe.client.sigclient;

import de.bund.bescha.app.evergabeclient.clientdeprecation.messagedialogs.EvergabeMessageDialogs;
import de.bund.bescha.app.evergabeclient.clientpdf.fieldstrategy.FieldStrategies;
import de.bund.bescha.app.evergabeclient.common.ManualUrlBuilder;
import de.bund.bescha.app.evergabeclient.install4j.ExecuteClientService;
import de.bund.bescha.app.evergabeclient.valueobjects.softcertificatemode.SoftCertificateMode;

import jakarta.inject.Inject;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecuteSignatureClientService implements ExecuteClientService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecuteSignatureClientService.class);

    private final FieldStrategies fieldStrategies;
    private final ManualUrlBuilder manualUrlBuilder;

    @Inject
    public ExecuteSignatureClientService(FieldStrategies fieldStrategies, ManualUrlBuilder manualUrlBuilder) {
        this.fieldStrategies = fieldStrategies;
        this.manualUrlBuilder = manualUrlBuilder;
    }

    @Override
    public void executeClient(Properties startProperties) {
        try {

            // The injected strategy is compared by reference against the two constants. Any other
            // value throws IllegalArgumentException, which the catch below turns into an error
            // dialog and exit status 1.
            if (FieldStrategies.AWARDING_AUTHORITY == fieldStrategies) {
                LOGGER.info("Starte Signatur-Client für Vergabestellen");
            } else if (FieldStrategies.BIDDER == fieldStrategies) {
                LOGGER.info("Starte Signatur-Client für Bieter");
            } else {
                throw new IllegalArgumentException(MessageFormat.format("Der Typ {0} wird für den Signaturclient nicht unterstützt.", fieldStrategies));
            }

            // getProperty returns null for a missing key, and such a null is only logged and
            // passed on unchecked.
            String downloadHostProtocol = startProperties.getProperty("downloadHostProtocol");
            LOGGER.info("Protocol: {}", downloadHostProtocol);
            String downloadHost = startProperties.getProperty("downloadHost");
            LOGGER.info("Evergabe_Host: {}", downloadHost);
            String downloadHostPort = startProperties.getProperty("downloadHostPort");
            LOGGER.info("Evergabe_Port: {}", downloadHostPort);

            ResourceBundle bundle = ResourceBundle.getBundle("com.daltafen.evergabe.client.sigclient.title");
            // The key is "Sigclient.Title." followed by the strategy's string form. A missing
            // bundle or key throws MissingResourceException, which ends in the catch below.
            String sigClientTitle = bundle.getString(MessageFormat.format("Sigclient.Title.{0}", fieldStrategies));

            // This runs before the controller, and with it the signing action, is constructed.
            SoftCertificateMode.setSoftwareCertificateEnabled(false);

            new SignatureClientController(fieldStrategies, sigClientTitle, downloadHost, downloadHostProtocol, manualUrlBuilder).start();
        } catch (Exception e) {
            LOGGER.error("Fehler beim starten des Signaturclients.", e);
            // The dialog has a null parent because no client window exists when startup fails.
            EvergabeMessageDialogs.showError(null, e.getMessage());
            System.exit(1);
        }
    }
}
