/*
 * Lets the user pick a PDF, adds one detached PKCS#7 signature whose reason is the strategy's
 * name, and saves it incrementally beside the original as NAME_signiert.pdf. A load or signing
 * failure shows an error dialog; success shows the saved path only when confirmSaved is set.
 */
package de.bund.bescha.app.evergabeclient.clientpdf.sign;

import de.bund.bescha.app.evergabeclient.clientpdf.fieldstrategy.FieldStrategies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replacement: signs a PDF that the user chooses with the signature card, in the role of the
 * strategy, and saves it incrementally beside the original as NAME_signiert.pdf.
 */
public class PdfSignierenAction implements ActionListener {

    private static final Logger LOG = LoggerFactory.getLogger(PdfSignierenAction.class);

    private final JFrame frame;
    private final FieldStrategies strategy;
    private final boolean confirmSaved;
    private Locale language = Locale.getDefault();

    /**
     * @param confirmSaved whether the user is told where the signed file was saved
     */
    public PdfSignierenAction(JFrame frame, FieldStrategies strategy, boolean confirmSaved) {
        this.frame = frame;
        this.strategy = strategy;
        this.confirmSaved = confirmSaved;
    }

    public void setLanguage(Locale language) {
        this.language = language;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File source = chooser.getSelectedFile();
        File signed = new File(source.getParentFile(), source.getName().replaceFirst("(?i)\\.pdf$", "") + "_signiert.pdf");
        boolean german = Locale.GERMAN.getLanguage().equals(language.getLanguage());
        String title = german ? "Signatur erstellen" : "Create signature";
        try (PDDocument document = Loader.loadPDF(source)) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setReason(strategy.toString());
            signature.setSignDate(Calendar.getInstance());
            document.addSignature(signature, SignatureCard.getInstance());
            try (OutputStream out = new FileOutputStream(signed)) {
                document.saveIncremental(out);
            }
        } catch (IOException e) {
            LOG.error("Signieren von {} fehlgeschlagen", source, e);
            JOptionPane.showMessageDialog(frame, MessageFormat.format(german
                    ? "{0} ist keine lesbare PDF-Datei oder konnte nicht signiert werden."
                    : "{0} is not a readable PDF file or could not be signed.", source.getName()),
                    title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (confirmSaved) {
            JOptionPane.showMessageDialog(frame, MessageFormat.format(german
                    ? "Die signierte Datei wurde gespeichert unter:\n{0}"
                    : "The signed file was saved as:\n{0}", signed), title, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
