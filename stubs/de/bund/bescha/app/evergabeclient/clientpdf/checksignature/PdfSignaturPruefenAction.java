/*
 * Lets the user pick a file, loads it with PDFBox from bytes read once, and reports every
 * signature dictionary in one information dialog, or a no-signature line when there are none. Each
 * entry is verified against its signed byte ranges using the certificate embedded in it. An entry
 * counts as covering the whole document when its range starts at 0 and ends at the file's end.
 * Read failures show an error dialog instead.
 */
package de.bund.bescha.app.evergabeclient.clientpdf.checksignature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replacement: checks every signature of a PDF that the user chooses and reports them in one
 * message dialog.
 */
public class PdfSignaturPruefenAction implements ActionListener {

    private static final Logger LOG = LoggerFactory.getLogger(PdfSignaturPruefenAction.class);
    private static final String GERMAN_ENTRY = "Signatur {0}: {1}\nUnterzeichner: {2}\nZeitpunkt: {3}\nGrund: {4}\nDeckt das ganze Dokument ab: {5}\n";
    private static final String ENGLISH_ENTRY = "Signature {0}: {1}\nSigner: {2}\nTime: {3}\nReason: {4}\nCovers the whole document: {5}\n";

    private final JFrame frame;
    private Locale language = Locale.getDefault();

    public PdfSignaturPruefenAction(JFrame frame) {
        this.frame = frame;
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
        File file = chooser.getSelectedFile();
        boolean german = Locale.GERMAN.getLanguage().equals(language.getLanguage());
        String title = german ? "Signaturen prüfen" : "Check signatures";
        StringBuilder report = new StringBuilder();
        try {
            // Read once: PDFBox parses these bytes, and the signatures are checked against them.
            byte[] content = Files.readAllBytes(file.toPath());
            try (PDDocument document = Loader.loadPDF(content)) {
                List<PDSignature> signatures = document.getSignatureDictionaries();
                if (signatures.isEmpty()) {
                    report.append(german ? "Das Dokument enthält keine Signatur." : "The document holds no signature.");
                }
                for (int i = 0; i < signatures.size(); i++) {
                    report.append(describe(i + 1, signatures.get(i), content, german));
                }
            }
        } catch (IOException e) {
            LOG.error("Prüfen von {} fehlgeschlagen", file, e);
            JOptionPane.showMessageDialog(frame, MessageFormat.format(german
                    ? "{0} ist keine lesbare PDF-Datei." : "{0} is not a readable PDF file.", file.getName()),
                    title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(frame, report.toString(), title, JOptionPane.INFORMATION_MESSAGE);
    }

    private String describe(int number, PDSignature signature, byte[] content, boolean german) {
        String signer = "?";
        boolean intact;
        try {
            // The contents are padded with zeros after the CMS structure, so only its first object is read.
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(content)),
                    ContentInfo.getInstance(new ASN1InputStream(signature.getContents()).readObject()));
            SignerInformation signerInformation = cms.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder certificate = (X509CertificateHolder) cms.getCertificates().getMatches(signerInformation.getSID()).iterator().next();
            signer = certificate.getSubject().toString();
            intact = signerInformation.verify(new JcaSimpleSignerInfoVerifierBuilder()
                    .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(certificate));
        } catch (Exception e) {
            LOG.warn("Signatur {} ist nicht gültig", number, e);
            intact = false;
        }
        int[] byteRange = signature.getByteRange();
        boolean whole = byteRange.length == 4 && byteRange[0] == 0 && byteRange[2] + byteRange[3] == content.length;
        String time = signature.getSignDate() == null ? "?"
                : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, language).format(signature.getSignDate().getTime());
        return MessageFormat.format(german ? GERMAN_ENTRY : ENGLISH_ENTRY, number,
                german ? (intact ? "intakt" : "gebrochen") : (intact ? "intact" : "broken"),
                signer, time, signature.getReason(), german ? (whole ? "ja" : "nein") : (whole ? "yes" : "no"));
    }
}
