/*
 * Holds one lazily made instance with a fresh 2048-bit RSA key pair and a self-signed
 * SHA256withRSA certificate, valid from one minute before creation for a year. sign returns a
 * detached CMS structure that carries that certificate. Setup failures surface from getInstance as
 * IOException, and each new process gets a new key.
 */
package de.bund.bescha.app.evergabeclient.clientpdf.sign;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureInterface;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Stand-in for the signature card (a device): it holds one RSA key pair and a self-signed
 * certificate, made when first used, and signs with them. No real card or card reader is used.
 */
final class SignatureCard implements SignatureInterface {

    private static SignatureCard instance;

    private final KeyPair keyPair;
    private final X509Certificate certificate;

    private SignatureCard() throws GeneralSecurityException, OperatorCreationException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        X500Name holder = new X500Name("CN=Signaturkarte (Stand-in), O=Signatur-Client");
        long now = System.currentTimeMillis();
        X509CertificateHolder certificateHolder = new JcaX509v3CertificateBuilder(holder, BigInteger.valueOf(now),
                new Date(now - 60_000L), new Date(now + 365L * 24 * 3600 * 1000), holder, keyPair.getPublic())
                .build(contentSigner());
        certificate = new JcaX509CertificateConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME)
                .getCertificate(certificateHolder);
    }

    static synchronized SignatureCard getInstance() throws IOException {
        if (instance == null) {
            try {
                instance = new SignatureCard();
            } catch (GeneralSecurityException | OperatorCreationException e) {
                throw new IOException("Signaturkarte nicht bereit", e);
            }
        }
        return instance;
    }

    private ContentSigner contentSigner() throws OperatorCreationException {
        return new JcaContentSignerBuilder("SHA256withRSA").setProvider(BouncyCastleProvider.PROVIDER_NAME)
                .build(keyPair.getPrivate());
    }

    /** A detached CMS signature of the content, with the certificate and the signing time. */
    @Override
    public byte[] sign(InputStream content) throws IOException {
        try {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BouncyCastleProvider.PROVIDER_NAME).build())
                    .build(contentSigner(), certificate));
            generator.addCertificates(new JcaCertStore(List.of(certificate)));
            return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
        } catch (GeneralSecurityException | OperatorCreationException | CMSException e) {
            throw new IOException(e);
        }
    }
}
