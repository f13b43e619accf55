/*
 * Shows an error dialog titled in the default locale's language.
 */
package de.bund.bescha.app.evergabeclient.clientdeprecation.messagedialogs;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Replacement: the clients' message dialogs.
 */
public final class EvergabeMessageDialogs {

    private EvergabeMessageDialogs() {
    }

    public static void showError(Component parent, String message) {
        String title = Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage()) ? "Fehler" : "Error";
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
