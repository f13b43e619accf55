/*
 * Builds and wires the signature client window. The constructor stores the host settings,
 * normalises the default locale, and creates and sizes the frame. initActions then attaches
 * listeners for quitting, signing, checking signatures, the about dialog, the manuals and the
 * language switch. start shows the frame, and stop disposes it and exits with status 0. The JVM
 * default Locale is shared state: the actions read it when they are created, and the language menu
 * items rewrite it.
 */
package com.daltafen.evergabe.client.sigclient;

import com.daltafen.evergabe.client.sigclient.view.SignatureClientFrame;

import de.bund.bescha.app.evergabeclient.clientcomponent.component.DialogAbout;
import de.bund.bescha.app.evergabeclient.clientpdf.checksignature.PdfSignaturPruefenAction;
import de.bund.bescha.app.evergabeclient.clientpdf.fieldstrategy.FieldStrategies;
import de.bund.bescha.app.evergabeclient.clientpdf.sign.PdfSignierenAction;
import de.bund.bescha.app.evergabeclient.common.ManualUrlBuilder;
import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;
import de.bund.bescha.app.evergabeclient.exception.enumeration.ServerApplicationError;
import de.bund.bescha.app.evergabeclient.exception.handler.ExceptionHandler;
import de.bund.bescha.app.evergabeclient.exception.handler.IExceptionHandler;
import de.bund.bescha.app.evergabeclient.home.ClientID;
import de.bund.bescha.app.evergabeclient.licenses.LicenseReportCopier;
import de.bund.bescha.app.evergabeclient.licenses.LocaleAwareLicenseReportLoader;
import de.bund.bescha.app.evergabeclient.licenses.OpenLicenseReportService;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignatureClientController {

    private static final Logger LOG = LoggerFactory
            .getLogger(SignatureClientController.class);

    private final SignatureClientFrame signatureClientFrame;
    private final FieldStrategies strategy;
    private final String evergabeHost;
    private final String protocol;

    /**
     * These fields are filled in initActions and not declared final. updateLanguage uses them,
     * which works because initActions runs at the end of the constructor.
     */
    private PdfSignierenAction pdfSignierenAction;
    private PdfSignaturPruefenAction pdfSigPruefenAction;
    private final ManualUrlBuilder manualUrlBuilder;

    /**
     * @param strategy      Das Strategy-Objekt, welches festlegt, welcher Client
     *                      gestartet wird.
     * @param title         Der titel des Signaturclients.
     * @param evergabeHost  Host der Evergabe-Anwendung
     * @param protocol      Protokoll der Evergabe-Anwendung
     * @param manualUrlBuilder Erzeugt die URLs der Handbücher
     */
    public SignatureClientController(final FieldStrategies strategy, final String title, String evergabeHost, String protocol, ManualUrlBuilder manualUrlBuilder) {
        this.strategy = strategy;
        this.evergabeHost = evergabeHost;
        this.protocol = protocol;

        // Ist das default Locale nicht GERMAN, dann wird ENGLISH gesetzt.
        if (!Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            Locale.setDefault(Locale.ENGLISH);
        }

        signatureClientFrame = new SignatureClientFrame();
        signatureClientFrame.setTitle(title);

        signatureClientFrame.setSize(400, 300);
        // This must stay before initActions, which builds the manual URLs with it. Moving it after
        // the call would make that build dereference null.
        this.manualUrlBuilder = manualUrlBuilder;
        initActions();
    }

    private IExceptionHandler getExceptionHandler() {
        return ExceptionHandler.getInstance();
    }

    private void initActions() {

        // A single listener serves both the button and the menu item, and both end the JVM through
        // stop.
        final ClientBeendenActionListener clientBeendenActionListener = new ClientBeendenActionListener();
        signatureClientFrame.getBeendenButton().addActionListener(clientBeendenActionListener);
        signatureClientFrame.getBeendenMenuItem().addActionListener(clientBeendenActionListener);

        // PdfSignierenAction
        pdfSignierenAction = new PdfSignierenAction(signatureClientFrame, strategy, true);
        // After the constructor's normalisation this locale has either German or English as its
        // language.
        pdfSignierenAction.setLanguage(Locale.getDefault());
        signatureClientFrame.getSignaturErstellenMenuItem().addActionListener(pdfSignierenAction);
        signatureClientFrame.getSignaturErstellenButton().addActionListener(pdfSignierenAction);

        // PdfSignaturPruefenAction
        pdfSigPruefenAction = new PdfSignaturPruefenAction(signatureClientFrame);
        pdfSigPruefenAction.setLanguage(Locale.getDefault());
        signatureClientFrame.getSignaturPruefenButton().addActionListener(pdfSigPruefenAction);
        signatureClientFrame.getSignaturPruefenMenuItem().addActionListener(pdfSigPruefenAction);

        signatureClientFrame.getInfoMenuItem().addActionListener(event -> {
            // A new service is built on each click. getClass() here is the controller class, which
            // is given to the loader.
            OpenLicenseReportService openLicenseReportService = new OpenLicenseReportService(new LicenseReportCopier(new LocaleAwareLicenseReportLoader(getClass())));
            try {
                DialogAbout myDialog = new DialogAbout(signatureClientFrame,
                        DialogAbout.AboutMode.MODUS_SIGCLIENT, openLicenseReportService);
                myDialog.setVisible(true);
            } catch (ClientTechnicalException exception) {
                // If the dialog cannot be built, the error goes to the shared handler with the
                // frame as parent and does not leave the listener.
                getExceptionHandler().handleException(signatureClientFrame, exception);
            }
        });


        // Each manual URL is built once, here, from the protocol, the host and a client name. Both
        // items are wired in either variant: Ana gets the bidder manual and Oba gets the
        // awarding-authority one.
        String sigClientBieterManualUrl = manualUrlBuilder.build(protocol, evergabeHost, ClientID.SIG_CLIENT_BIETER.getClientName());
        signatureClientFrame.getHilfeMenuItemAna().addActionListener(e -> openManual(sigClientBieterManualUrl));

        String sigClientVstManualUrl = manualUrlBuilder.build(protocol, evergabeHost, ClientID.SIG_CLIENT_VST.getClientName());
        signatureClientFrame.getHilfeMenuItemOba().addActionListener(e -> openManual(sigClientVstManualUrl));

        initItemListenersForLanguage();
    }

    private void initItemListenersForLanguage() {
        signatureClientFrame.getGermanLanguageMenuItem().addItemListener(e -> updateLanguage(e, Locale.GERMAN));
        signatureClientFrame.getEnglishLanguageMenuItem().addItemListener(e -> updateLanguage(e, Locale.ENGLISH));
    }

    private void updateLanguage(ItemEvent event, Locale lang) {
        // Item listeners also receive DESELECTED events. Skipping those keeps a deselected item
        // from switching to its own language.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            updateLanguage(lang);
        }
    }

    private void updateLanguage(Locale lang) {
        // The JVM-wide default is set first. Then the frame is refreshed and the same locale is
        // passed to both actions.
        Locale.setDefault(lang);
        signatureClientFrame.updateLanguage();
        pdfSignierenAction.setLanguage(lang);
        pdfSigPruefenAction.setLanguage(lang);
    }


    private void openManual(String urlToManual) {
        try {
            Desktop.getDesktop().browse(new URI(urlToManual));
        } catch (IOException | URISyntaxException exception) {
            // A malformed URL or a browse failure is wrapped as COULD_NOT_OPEN_MANUAL and reported
            // without a parent window.
            getExceptionHandler().handleException(null, new ClientTechnicalException(ServerApplicationError.COULD_NOT_OPEN_MANUAL, exception));
        }
    }

    /**
     * Startet den Client.
     */
    public void start() {
        signatureClientFrame.setVisible(true);
    }

    /**
     * Beendet den Client
     */
    public void stop() {
        LOG.info("SigClient wird beendet.");
        signatureClientFrame.dispose();
        // Exit status 0 marks a normal quit, unlike the status 1 used when startup fails.
        System.exit(0);
    }


    /**
     * It is an inner class so that it can call the enclosing controller's stop.
     */
    private class ClientBeendenActionListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            stop();
        }

    }
}
