package de.bund.bescha.app.evergabeclient.licenses;

import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;
import de.bund.bescha.app.evergabeclient.exception.enumeration.ServerApplicationError;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Replacement: writes the licence report to a temporary file, so that a viewer can open it.
 */
public class LicenseReportCopier {

    private final LocaleAwareLicenseReportLoader loader;

    public LicenseReportCopier(LocaleAwareLicenseReportLoader loader) {
        this.loader = loader;
    }

    public Path copy() throws ClientTechnicalException {
        try (InputStream report = loader.load()) {
            Path copy = Files.createTempFile("lizenzbericht", ".txt");
            copy.toFile().deleteOnExit();
            Files.copy(report, copy, StandardCopyOption.REPLACE_EXISTING);
            return copy;
        } catch (IOException e) {
            throw new ClientTechnicalException(ServerApplicationError.COULD_NOT_OPEN_LICENSE_REPORT, e);
        }
    }
}
