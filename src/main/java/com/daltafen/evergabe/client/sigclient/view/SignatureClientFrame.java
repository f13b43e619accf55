/*
 * Builds a fixed-size Swing window for a signature client: a menu bar with file, extras, language
 * and about menus, and three icon buttons stacked in one column. The constructor first creates
 * every component through initComponents and then calls updateLanguage, which fills all titles,
 * labels and tooltips from a resource bundle chosen by the JVM default locale. No action listeners
 * are attached here; the getters hand the buttons and menu items out so other code can wire them.
 * Calling updateLanguage again re-reads every text and re-marks the language item for whatever
 * default locale is current at that moment.
 */
package com.daltafen.evergabe.client.sigclient.view;

import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class SignatureClientFrame extends JFrame {

    // MENU
    private JMenu fileMenu;
    private JMenuItem beendenMenuItem;
    private JMenu extrasMenu;
    private JMenuItem signaturPruefenMenuItem;
    private JMenuItem signaturErstellenMenuItem;
    private JMenu languageMenu;
    private JCheckBoxMenuItem germanLanguageMenuItem;
    private JCheckBoxMenuItem englishLanguageMenuItem;
    private JMenu aboutMenu;
    private JMenuItem infoMenuItem;
    private JMenuItem hilfeMenuItemAna;
    private JMenuItem hilfeMenuItemOba;

    // TOOLBAR
    private JButton signaturErstellenButton;
    private JButton signaturPruefenButton;
    private JButton beendenButton;

    /**
     * The order is required: updateLanguage dereferences every menu and button field, and those
     * fields stay null until initComponents has run.
     */
    public SignatureClientFrame() {
        initComponents();
        updateLanguage();
    }

    /**
     * The frame's own content uses a three-row, one-column grid that the three buttons from
     * initToolbar fill exactly. The menus come from the init methods, each of which also assigns
     * its fields. A second call would create fresh components and add three more buttons to the
     * same grid.
     */
    public void initComponents() {

        JMenuBar menuBar = new JMenuBar();
        this.signaturErstellenButton = new JButton();
        this.signaturPruefenButton = new JButton();
        this.beendenButton = new JButton();

        // Components inits
        setResizable(false);
        // Closing this window ends the whole JVM.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // getResource yields null when the image is not on the classpath, and the ImageIcon
        // constructor then fails, so construction of the frame fails too.
        this.setIconImage(new ImageIcon(getClass().getResource("/e-vergabe-icon.gif")).getImage());
        this.setName("this");

        this.setLayout(new GridLayout(3, 1));

        menuBar.setName("sigClientMenuBar");
        menuBar.add(initFileMenu());
        menuBar.add(initExtraMenu());
        menuBar.add(initLanguageMenu());
        menuBar.add(initAboutMenu());
        setJMenuBar(menuBar);

        initToolbar();

        // A top-level frame normally has no owner, so this passes null, which centers the window
        // on the screen using its size at this moment.
        this.setLocationRelativeTo(getOwner());
    }

    private JMenu initFileMenu() {

        fileMenu = new JMenu();
        beendenMenuItem = new JMenuItem();

        // The mnemonic letters are fixed here while the visible texts come from the bundle, so a
        // letter may not appear in every translated label.
        fileMenu.setMnemonic('D');
        fileMenu.setName("fileMenu");

        beendenMenuItem.setMnemonic('B');
        // Alt+F4 only shows as the item's shortcut and fires it; what quitting does depends on the
        // listener attached elsewhere.
        beendenMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK));
        beendenMenuItem.setName("beendenMenuItem");
        fileMenu.add(beendenMenuItem);

        return fileMenu;
    }

    private JMenu initExtraMenu() {
        extrasMenu = new JMenu();
        signaturPruefenMenuItem = new JMenuItem();
        signaturErstellenMenuItem = new JMenuItem();

        extrasMenu.setMnemonic('X');
        extrasMenu.setName("extrasMenu");

        signaturPruefenMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK));
        signaturPruefenMenuItem.setMnemonic('P');
        signaturPruefenMenuItem.setName("signaturPruefenMenuItem");
        extrasMenu.add(signaturPruefenMenuItem);

        signaturErstellenMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK));
        signaturErstellenMenuItem.setMnemonic('E');
        signaturErstellenMenuItem.setName("signaturErstellenMenuItem");
        extrasMenu.add(signaturErstellenMenuItem);

        return extrasMenu;
    }

    private JMenu initLanguageMenu() {
        languageMenu = new JMenu();
        // The group makes the two check-box items mutually exclusive: selecting one clears the
        // other, so at most one language is ever shown as active.
        ButtonGroup buttonGroup = new ButtonGroup();

        germanLanguageMenuItem = new JCheckBoxMenuItem();
        languageMenu.add(germanLanguageMenuItem);
        buttonGroup.add(germanLanguageMenuItem);

        englishLanguageMenuItem = new JCheckBoxMenuItem();
        languageMenu.add(englishLanguageMenuItem);
        buttonGroup.add(englishLanguageMenuItem);

        return languageMenu;
    }

    private JMenu initAboutMenu() {
        aboutMenu = new JMenu();
        infoMenuItem = new JMenuItem();
        hilfeMenuItemAna = new JMenuItem();
        hilfeMenuItemOba = new JMenuItem();

        // This 'B' does not clash with the exit item's 'B', because an item mnemonic only acts
        // while its own menu is open.
        aboutMenu.setMnemonic('B');
        aboutMenu.setName("aboutMenu");

        infoMenuItem.setMnemonic('I');
        infoMenuItem.setIcon(new ImageIcon(getClass().getResource("/info.gif")));
        infoMenuItem.setName("infoMenuItem");
        aboutMenu.add(infoMenuItem);

        hilfeMenuItemAna.setMnemonic('H');
        hilfeMenuItemAna.setIcon(new ImageIcon(getClass().getResource("/help.gif")));
        hilfeMenuItemAna.setName("hilfeMenuItemAna");
        aboutMenu.add(hilfeMenuItemAna);

        hilfeMenuItemOba.setMnemonic('V');
        hilfeMenuItemOba.setIcon(new ImageIcon(getClass().getResource("/help.gif")));
        hilfeMenuItemOba.setName("hilfeMenuItemOba");
        aboutMenu.add(hilfeMenuItemOba);

        return aboutMenu;
    }

    private void initToolbar() {
        signaturErstellenButton.setIcon(new ImageIcon(getClass().getResource("/erstellen.png")));
        signaturErstellenButton.setName("signaturErstellenButton");
        this.signaturErstellenButton.setHorizontalAlignment(SwingConstants.LEFT);
        add(signaturErstellenButton);

        signaturPruefenButton.setIcon(new ImageIcon(getClass().getResource("/pruefen.png")));
        signaturPruefenButton.setName("signaturPruefenButton");
        this.signaturPruefenButton.setHorizontalAlignment(SwingConstants.LEFT);
        add(signaturPruefenButton);

        beendenButton.setIcon(new ImageIcon(getClass().getResource("/beenden.png")));
        beendenButton.setName("beendenButton");
        this.beendenButton.setHorizontalAlignment(SwingConstants.LEFT);
        add(beendenButton);
    }

    /**
     * The language items are marked first, then every text is replaced. The first key missing from
     * the bundle makes getString throw, and every text after it keeps its old value.
     */
    public void updateLanguage() {
        setSelectedLanguage();

        setTitle(getString("frame.title"));
        // Datei-Menu
        fileMenu.setText(getString("dateiMenu.text"));
        fileMenu.setToolTipText(getString("dateiMenu.toolTipText"));
        beendenMenuItem.setText(getString("beendenMenuItem.text"));
        beendenMenuItem.setToolTipText(getString("beendenMenuItem.toolTipText"));

        languageMenu.setText(getString("languageMenu"));
        germanLanguageMenuItem.setText(getString("languageMenu.german"));
        englishLanguageMenuItem.setText(getString("languageMenu.english"));
        // Extra-Menu
        extrasMenu.setText(getString("extrasMenu.text"));
        extrasMenu.setToolTipText(getString("extrasMenu.toolTipText"));
        signaturPruefenMenuItem.setText(getString("signaturPruefenMenuItem.text"));
        signaturPruefenMenuItem.setToolTipText(getString("signaturPruefenMenuItem.toolTipText"));
        signaturErstellenMenuItem.setText(getString("signaturErstellenMenuItem.text"));
        signaturErstellenMenuItem.setToolTipText(getString("signaturErstellenMenuItem.toolTipText"));
        // ToolBarButton
        signaturErstellenButton.setText(getString("signaturErstellenButton.toolTipText"));
        signaturPruefenButton.setText(getString("signaturPruefenButton.toolTipText"));
        beendenButton.setText(getString("beendenButton.toolTipText"));

        //About-Menu
        aboutMenu.setText(getString("ueberMenu.text"));
        infoMenuItem.setToolTipText(getString("infoMenuItem.toolTipText"));
        infoMenuItem.setText(getString("infoMenuItem.text"));
        hilfeMenuItemAna.setToolTipText(getString("hilfeMenuItemAna.toolTipText"));
        hilfeMenuItemAna.setText(getString("hilfeMenuItemAna.text"));
        hilfeMenuItemOba.setToolTipText(getString("hilfeMenuItemOba.toolTipText"));
        hilfeMenuItemOba.setText(getString("hilfeMenuItemOba.text"));

        //ToolTips
        signaturErstellenButton.setToolTipText(getString("signaturErstellenButton.toolTipText"));
        signaturPruefenButton.setToolTipText(getString("signaturPruefenButton.toolTipText"));
        beendenButton.setToolTipText(getString("beendenButton.toolTipText"));
    }

    /**
     * getBundle resolves against the default locale each call and relies on ResourceBundle's own
     * caching, so repeated lookups do not reload the properties. A missing key throws
     * MissingResourceException rather than returning null.
     */
    private String getString(String key) {
        ResourceBundle bundle = ResourceBundle.getBundle("com.daltafen.evergabe.client.sigclient.sigclient"); // NOI18N
        return bundle.getString(key);
    }

    private void setSelectedLanguage() {
        // Compares the language only, so a regional English default such as en_US selects English.
        boolean isEnglishSelected = Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
        // Any language other than English checks German. For example, a default of fr_FR gives
        // isEnglishSelected false, so the German item is marked.
        englishLanguageMenuItem.setSelected(isEnglishSelected);
        germanLanguageMenuItem.setSelected(!isEnglishSelected);
    }

    /**
     * Each getter returns the instance that initComponents stored, which is also the one
     * updateLanguage relabels, so listeners attached to it keep working after a language switch.
     */
    public JButton getSignaturPruefenButton() {
        return signaturPruefenButton;
    }

    public JButton getBeendenButton() {
        return beendenButton;
    }

    public JMenuItem getBeendenMenuItem() {
        return beendenMenuItem;
    }

    public JMenuItem getSignaturPruefenMenuItem() {
        return signaturPruefenMenuItem;
    }

    public JMenuItem getSignaturErstellenMenuItem() {
        return signaturErstellenMenuItem;
    }

    public JButton getSignaturErstellenButton() {
        return signaturErstellenButton;
    }

    public JMenuItem getInfoMenuItem() {
        return infoMenuItem;
    }

    public JMenuItem getHilfeMenuItemAna() {
        return hilfeMenuItemAna;
    }

    public JMenuItem getHilfeMenuItemOba() {
        return hilfeMenuItemOba;
    }

    /**
     * Selecting this item does not by itself change any text; the caller must change the locale
     * and call updateLanguage.
     */
    public JCheckBoxMenuItem getGermanLanguageMenuItem() {
        return germanLanguageMenuItem;
    }

    public JCheckBoxMenuItem getEnglishLanguageMenuItem() {
        return englishLanguageMenuItem;
    }
}
