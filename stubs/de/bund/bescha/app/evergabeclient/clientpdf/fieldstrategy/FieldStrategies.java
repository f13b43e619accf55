package de.bund.bescha.app.evergabeclient.clientpdf.fieldstrategy;

/**
 * Replacement: the role in which a client signs; the name is used in the title key.
 */
public enum FieldStrategies {
    AWARDING_AUTHORITY,
    BIDDER
}
