/*
 * A modal dialog that names the client in German or English, chosen by the default locale. It has
 * a button that opens the licence report, copied in the constructor, and a button that closes it;
 * failures go to ExceptionHandler.
 */
package de.bund.bescha.app.evergabeclient.clientcomponent.component;

import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;
import de.bund.bescha.app.evergabeclient.exception.handler.ExceptionHandler;
import de.bund.bescha.app.evergabeclient.licenses.OpenLicenseReportService;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Replacement: the modal info dialog, naming the client, with the licence report.
 */
public class DialogAbout extends JDialog {

    /** The client that the dialog names. */
    public enum AboutMode {
        MODUS_SIGCLIENT("Signatur-Client", "Signature client");

        private final String german;
        private final String english;

        AboutMode(String german, String english) {
            this.german = german;
            this.english = english;
        }
    }

    /**
     * @throws ClientTechnicalException when the licence report cannot be found or copied
     */
    public DialogAbout(Frame owner, AboutMode mode, OpenLicenseReportService openLicenseReportService)
            throws ClientTechnicalException {
        super(owner, true);
        boolean german = Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage());
        Path licenseReport = openLicenseReportService.copyLicenseReport();
        setTitle(german ? "Info" : "About");

        JButton licenseButton = new JButton(german ? "Lizenzbericht" : "Licence report");
        licenseButton.addActionListener(event -> {
            try {
                openLicenseReportService.openLicenseReport(licenseReport);
            } catch (ClientTechnicalException exception) {
                ExceptionHandler.getInstance().handleException(this, exception);
            }
        });
        JButton closeButton = new JButton(german ? "Schließen" : "Close");
        closeButton.addActionListener(event -> dispose());

        JPanel buttons = new JPanel();
        buttons.add(licenseButton);
        buttons.add(closeButton);
        JLabel name = new JLabel(german ? mode.german : mode.english);
        name.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        add(name, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }
}
