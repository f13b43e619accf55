/*
 * Drives the signature client from outside, in the same JVM. Each test sets the default locale and
 * starts the client through a launcher or IDE start. It then waits for windows by polling
 * Window.getWindows and presses buttons and menu items on the event thread. choose and message act
 * for the user at the file chooser and at the message dialog that follows, closing each so the
 * action can finish, while opened watches the OPENED file for the next address the desktop is
 * handed. The exit test runs this class's own main in a child JVM.
 */
package com.daltafen.evergabe.client.sigclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltafen.evergabe.client.sigclient.view.SignatureClientFrame;

import de.bund.bescha.app.evergabeclient.clientcomponent.component.DialogAbout;
import de.bund.bescha.app.evergabeclient.common.ManualUrlBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs the clients as a user does, under a display, through their launchers and IDE starts; the
 * help and licence jobs need the desktop stand-in (stubs/desktop) and a D-Bus session.
 */
class SignatureClientTest {

    /**
     * Start arguments in key=value form, passed to the IDE starts as their args.
     */
    private static final String[] LOCAL_HOST = {"downloadHostProtocol=http", "downloadHost=localhost", "downloadHostPort=8080"};
    /**
     * opened counts this file's lines, and each line added after a click is taken as one address
     * handed to the desktop.
     */
    private static final Path OPENED = Path.of("/tmp/desktop-stand-in.log");

    /**
     * JUnit makes a fresh directory for each test and deletes it afterwards, so the _signiert
     * outputs of one test cannot satisfy another test's asserts.
     */
    @TempDir
    Path dir;

    /**
     * Disposing every window on the event thread, and waiting until that is done, means a frame
     * that showing finds belongs to the current test.
     */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    void bidderClientStartsFromItsLauncherInGerman() throws Exception {
        // Set before main, since the labels asserted below follow the default locale at start; the
        // setting outlives the test, so each test sets its own.
        Locale.setDefault(Locale.GERMAN);
        System.setProperty("downloadHost", "localhost");
        SignatureClientBidderLauncher.main(new String[0]);
        SignatureClientFrame frame = showing(SignatureClientFrame.class);
        assertEquals("Signatur-Client für Bieter", frame.getTitle());
        assertEquals(List.of("Datei", "Extras", "Sprache", "Hilfe", "Signatur erstellen", "Signatur prüfen", "Beenden"), labels(frame));
        assertTrue(frame.getGermanLanguageMenuItem().isSelected());
    }

    @Test
    void awardingAuthorityClientStartsFromTheIdeAndSwitchesLanguage() throws Exception {
        // Under the US locale only the title is German; the menus and buttons asserted next are
        // English.
        Locale.setDefault(Locale.US);
        StartIdeSigClientAwardingAuthority.main(LOCAL_HOST);
        SignatureClientFrame frame = showing(SignatureClientFrame.class);
        assertEquals("Signatur-Client für Vergabestellen", frame.getTitle());
        List<String> english = List.of("File", "Extras", "Language", "Help", "Create signature", "Check signature", "Exit");
        assertEquals(english, labels(frame));

        // invokeAndWait, so the relabelling has finished on the event thread before labels reads
        // the texts.
        SwingUtilities.invokeAndWait(frame.getGermanLanguageMenuItem()::doClick);
        assertEquals(List.of("Datei", "Extras", "Sprache", "Hilfe", "Signatur erstellen", "Signatur prüfen", "Beenden"), labels(frame));
        // Both PDF actions now answer in German; a file that is not a PDF is neither signed nor checked.
        File note = Files.writeString(dir.resolve("note.pdf"), "kein PDF").toFile();
        // note.pdf has a PDF name but plain text content, so loading fails and choose returns the
        // German error message.
        assertEquals("note.pdf ist keine lesbare PDF-Datei oder konnte nicht signiert werden.", choose(frame.getSignaturErstellenButton(), note));
        // A failed signing leaves no output file, because the stream to it is only opened after
        // the PDF has loaded.
        assertFalse(Files.exists(dir.resolve("note_signiert.pdf")));
        assertEquals("note.pdf ist keine lesbare PDF-Datei.", choose(frame.getSignaturPruefenButton(), note));

        SwingUtilities.invokeAndWait(frame.getEnglishLanguageMenuItem()::doClick);
        assertEquals(english, labels(frame));
    }

    @Test
    void signsAndChecksPdfs() throws Exception {
        Locale.setDefault(Locale.US);
        StartIdeSigClientBidder.main(LOCAL_HOST);
        SignatureClientFrame frame = showing(SignatureClientFrame.class);
        File pdf = dir.resolve("offer.pdf").toFile();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // The signed copy sits beside the original, named with the trailing .pdf replaced by
        // _signiert.pdf.
        File once = dir.resolve("offer_signiert.pdf").toFile();
        assertEquals("The signed file was saved as:\n" + once, choose(frame.getSignaturErstellenButton(), pdf));
        // The menu item signs the signed copy again, giving offer_signiert_signiert.pdf with two
        // signatures; the message is not asserted, but choose still waits for it and closes it.
        choose(frame.getSignaturErstellenMenuItem(), once);

        String twice = choose(frame.getSignaturPruefenButton(), dir.resolve("offer_signiert_signiert.pdf").toFile());
        // Signature 1 covers only the first signed file, so its byte range ends before the end of
        // the twice-signed file and is not whole; its reason is the name of the BIDDER role.
        assertTrue(twice.contains("Signature 1: intact\nSigner: CN=") && twice.contains("Reason: BIDDER\nCovers the whole document: no"), twice);
        // Signature 2 was added last by an incremental save, so its range reaches the end of the
        // file and the last entry says yes.
        assertTrue(twice.contains("Signature 2: intact") && twice.endsWith("Reason: BIDDER\nCovers the whole document: yes\n"), twice);

        // The once-signed file's only signature has a range starting at 0, which covers byte 10,
        // so flipping that bit makes its check fail.
        byte[] content = Files.readAllBytes(once.toPath());
        content[10] ^= 1; // inside the header's comment, so the file still reads as a PDF
        File changed = Files.write(dir.resolve("changed.pdf"), content).toFile();
        assertTrue(choose(frame.getSignaturPruefenMenuItem(), changed).startsWith("Signature 1: broken"));
        // The unsigned original has no signature dictionary, which is the empty case of the
        // report.
        assertEquals("The document holds no signature.", choose(frame.getSignaturPruefenButton(), pdf));
    }

    @Test
    void infoAndHelpHandTheReportAndTheManualsToTheDesktop() throws Exception {
        Locale.setDefault(Locale.US);
        StartIdeSigClientBidder.main(LOCAL_HOST);
        SignatureClientFrame frame = showing(SignatureClientFrame.class);
        // invokeLater, because the info dialog is modal: showing it blocks its caller until it
        // closes, so invokeAndWait would hang here.
        SwingUtilities.invokeLater(frame.getInfoMenuItem()::doClick);
        DialogAbout about = showing(DialogAbout.class);
        // find walks depth-first in add order, so the first JButton is the licence button, which
        // is added before the close button.
        String report = opened(find(about, JButton.class));
        // The address handed over may be a file: URI or a plain path, and both are turned into a
        // Path before the report is read.
        Path reportFile = report.startsWith("file:") ? Path.of(URI.create(report)) : Path.of(report);
        assertTrue(Files.readString(reportFile).startsWith("Licence report of the signature client"));
        SwingUtilities.invokeAndWait(about::dispose);

        assertEquals("http://localhost/handbuch/signaturclient-bieter.pdf", opened(frame.getHilfeMenuItemAna()));
        assertEquals("http://localhost/handbuch/signaturclient-vergabestelle.pdf", opened(frame.getHilfeMenuItemOba()));
    }

    @Test
    void aManualAddressThatIsNotValidShowsTheError() throws Exception {
        Locale.setDefault(Locale.US);
        // A host containing a space cannot form a valid address, so the help item is expected to
        // show the error dialog rather than hand anything to the desktop.
        StartIdeSigClientBidder.main(new String[] {"downloadHostProtocol=http", "downloadHost=bad host"});
        // invokeLater, because the error dialog is modal; message then reads it and closes it.
        SwingUtilities.invokeLater(showing(SignatureClientFrame.class).getHilfeMenuItemAna()::doClick);
        assertEquals("The manual could not be opened.", message());
    }

    /**
     * Each row names how the client is ended, the expected exit code and a text its output must
     * contain; for close the text is empty, which any output contains.
     */
    @ParameterizedTest
    @CsvSource({"button,0,SigClient wird beendet", "menu,0,SigClient wird beendet", "close,0,''",
            "unsupported,1,Der Typ null wird für den Signaturclient nicht unterstützt."})
    void clientEndsWithItsExitCode(String how, int exitCode, String output) throws Exception {
        File out = dir.resolve("out.txt").toFile();
        // The client runs in a child JVM with this JVM's java and class path, because ending it
        // sets the exit code of its own process; stderr is merged into out.txt along with stdout.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), getClass().getName(), how)
                .redirectErrorStream(true).redirectOutput(out).start();
        // waitFor returns false if the child has not ended within 60 s.
        assertTrue(client.waitFor(60, TimeUnit.SECONDS), "client still running");
        String printed = Files.readString(out.toPath());
        assertEquals(exitCode, client.exitValue(), printed);
        assertTrue(printed.contains(output), printed);
    }

    /** The client that clientEndsWithItsExitCode runs: started as a user does, then ended as args[0] says. */
    public static void main(String[] args) throws Exception {
        // With a null type and empty properties the service is expected to refuse the start; the
        // text of the dialog it shows is printed for the parent test to find.
        if ("unsupported".equals(args[0])) {
            // The dialog is awaited on a separate thread, because main itself goes on into
            // executeClient, which shows that dialog.
            new Thread(() -> {
                try {
                    System.out.println(message());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            new ExecuteSignatureClientService(null, new ManualUrlBuilder()).executeClient(new Properties());
        }
        SignatureClientBidderLauncher.main(new String[0]);
        SignatureClientFrame frame = showing(SignatureClientFrame.class);
        // Each way of ending runs on the event thread: the exit button, the exit menu item, or a
        // WINDOW_CLOSING event like the one a window's close box sends.
        SwingUtilities.invokeLater("button".equals(args[0]) ? frame.getBeendenButton()::doClick
                : "menu".equals(args[0]) ? frame.getBeendenMenuItem()::doClick
                : () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    }

    /**
     * Menu texts in menu-bar order, followed by the texts of the create, check and exit buttons.
     */
    private static List<String> labels(SignatureClientFrame frame) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            labels.add(frame.getJMenuBar().getMenu(i).getText());
        }
        Arrays.asList(frame.getSignaturErstellenButton(), frame.getSignaturPruefenButton(), frame.getBeendenButton())
                .forEach(button -> labels.add(button.getText()));
        return labels;
    }

    /** Clicks, picks the file in the file chooser that opens, and gives the message that follows. */
    private static String choose(AbstractButton button, File file) throws Exception {
        // invokeLater, because the action's file chooser is modal and would block an invokeAndWait
        // until it closed.
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser chooser = showing(JFileChooser.class);
        // approveSelection closes the chooser with APPROVE_OPTION, so the action goes on with the
        // chosen file; both calls belong on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return message();
    }

    /** The text of the message dialog that shows, which is then closed. */
    private static String message() throws Exception {
        // Any showing JOptionPane counts, the first one found in window order.
        JOptionPane pane = showing(JOptionPane.class);
        // Disposing the dialog's window makes the blocked showMessageDialog call return, so the
        // action that opened it can finish; the pane still holds its message afterwards.
        SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(pane)::dispose);
        return String.valueOf(pane.getMessage());
    }

    /** Clicks and gives the address that the desktop stand-in is then handed. */
    private static String opened(AbstractButton button) throws Exception {
        // A file that does not exist yet counts as zero lines.
        Callable<List<String>> lines = () -> Files.exists(OPENED) ? Files.readAllLines(OPENED) : List.of();
        // Counting before the click means only a line added afterwards is returned: with 2 lines
        // before and 3 after, the result is now.get(2).
        int before = lines.call().size();
        SwingUtilities.invokeLater(button::doClick);
        return await(() -> {
            try {
                List<String> now = lines.call();
                return now.size() > before ? now.get(before) : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /**
     * Searches the component tree of each showing window, in Window.getWindows order, and returns
     * the first match; await retries while there is none.
     */
    private static <T> T showing(Class<T> type) throws InterruptedException {
        return await(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .map(window -> find(window, type)).filter(Objects::nonNull).findFirst().orElse(null));
    }

    /**
     * Depth-first: the component itself, then each child's subtree in order; gives null when
     * nothing in the tree matches.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        // 400 tries 50 ms apart give the 20 s named in the error, and the first non-null value
        // ends the wait.
        for (int i = 0; i < 400; i++) {
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing showed up in 20 s");
    }
}
