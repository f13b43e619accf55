package de.bund.bescha.app.evergabeclient.licenses;

import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;
import de.bund.bescha.app.evergabeclient.exception.enumeration.ServerApplicationError;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Replacement: copies the licence report and opens the copy with the desktop's viewer.
 */
public class OpenLicenseReportService {

    private final LicenseReportCopier copier;

    public OpenLicenseReportService(LicenseReportCopier copier) {
        this.copier = copier;
    }

    public Path copyLicenseReport() throws ClientTechnicalException {
        return copier.copy();
    }

    public void openLicenseReport(Path report) throws ClientTechnicalException {
        try {
            Desktop.getDesktop().open(report.toFile());
        } catch (IOException | RuntimeException e) {
            throw new ClientTechnicalException(ServerApplicationError.COULD_NOT_OPEN_LICENSE_REPORT, e);
        }
    }
}
