package de.bund.bescha.app.evergabeclient.licenses;

import de.bund.bescha.app.evergabeclient.exception.ClientTechnicalException;
import de.bund.bescha.app.evergabeclient.exception.enumeration.ServerApplicationError;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Replacement: finds the licence report beside the given class, in the default language:
 * lizenzbericht_LANG.txt, else the German base lizenzbericht.txt.
 */
public class LocaleAwareLicenseReportLoader {

    private final Class<?> owner;

    public LocaleAwareLicenseReportLoader(Class<?> owner) {
        this.owner = owner;
    }

    public InputStream load() throws ClientTechnicalException {
        InputStream report = owner.getResourceAsStream("lizenzbericht_" + Locale.getDefault().getLanguage() + ".txt");
        if (report == null) {
            report = owner.getResourceAsStream("lizenzbericht.txt");
        }
        if (report == null) {
            throw new ClientTechnicalException(ServerApplicationError.COULD_NOT_OPEN_LICENSE_REPORT,
                    new FileNotFoundException("lizenzbericht.txt beside " + owner.getName()));
        }
        return report;
    }
}
