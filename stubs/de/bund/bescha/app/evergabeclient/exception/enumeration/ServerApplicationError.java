package de.bund.bescha.app.evergabeclient.exception.enumeration;

import java.util.Locale;

/**
 * Replacement: the errors that the client shows, each with its German and English text.
 */
public enum ServerApplicationError {
    COULD_NOT_OPEN_MANUAL("Das Handbuch konnte nicht geöffnet werden.", "The manual could not be opened."),
    COULD_NOT_OPEN_LICENSE_REPORT("Der Lizenzbericht konnte nicht geöffnet werden.", "The licence report could not be opened.");

    private final String german;
    private final String english;

    ServerApplicationError(String german, String english) {
        this.german = german;
        this.english = english;
    }

    /** The text in the current default language. */
    public String getMessage() {
        return Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage()) ? german : english;
    }
}
