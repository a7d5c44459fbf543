// The library's example: a small application window that switches its language while it runs.
// Start it from this folder, so that its language files are read from example/Language:
//   cd example && java -cp ../target/classes LiveLanguageExample.java

import FenviZa.EditPackage.LiveLanguageEditFrame;
import FenviZa.LiveLanguagePackage.JComboBox_Language;
import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LiveLanguagePackage.LiveLanguageListener;
import FenviZa.LiveLanguagePackage.LiveLanguageString;
import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A frame whose texts follow the language picked in its combo box.
 */
public class LiveLanguageExample extends JFrame implements LiveLanguageListener {

    // The translatable texts: English until another language is picked.
    @LiveLanguageString String m_Title = "Live language example";
    @LiveLanguageString String m_Greeting = "Pick a language: the texts change at once.";
    @LiveLanguageString String m_Edit = "Edit the translations";

    // Members
    protected JLabel        m_Label         = new JLabel();
    protected JButton       m_ButtonEdit    = new JButton();

    /**
     * Registers before any component is built, so every later selectLanguage reaches this frame.
     * The constructor then puts the fields' current texts on the components itself. That call
     * reads no language file, which is why main selects English first.
     */
    public LiveLanguageExample() {
        LiveLanguage.addLanguageListener_Interest(this);
        JComboBox_Language o_ComboBox = new JComboBox_Language();
        // Binds the box to this listener. As the combo-box test shows, it then lists the languages
        // that this class's "_installed.lng" file declares.
        o_ComboBox.setLanguageListener(this);
        // Each click opens a new editor window for this frame's @LiveLanguageString fields. Saving
        // there rewrites this class's language files, which the next language switch reads.
        m_ButtonEdit.addActionListener(e -> new LiveLanguageEditFrame(this).setVisible(true));
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(o_ComboBox);
        getContentPane().add(m_Label);
        getContentPane().add(m_ButtonEdit);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The old language is null here because nothing was shown before. The selected one is
        // whatever LiveLanguage holds now.
        eventLanguageChanged(null, LiveLanguage.getLocaleActual());
    } // end::Constructor

    @Override
    public void eventLanguageChanged( Locale p_OldLanguage, Locale p_SelectedLanguage ) {
        // LiveLanguage has already set the fields from Language/LiveLanguageExample_<locale key>.lng.
        setTitle(m_Title);
        m_Label.setText(m_Greeting);
        m_ButtonEdit.setText(m_Edit);
        // The orientation is taken from the locale, for example right-to-left for "ar" and
        // left-to-right for "de".
        applyComponentOrientation(LiveLangageLocaleHandling.getComponentOrientation(p_SelectedLanguage));
        // Runs again on every switch, because a translated text may be longer or shorter than the
        // one before.
        pack();
    } // end::eventLanguageChanged

    public static void main( String[] p_Arguments ) {
        // The texts above are English, so the example starts in English.
        LiveLanguage.selectLanguage(Locale.ENGLISH);
        // Builds and shows the frame on the Swing event thread, after the language has been
        // chosen.
        SwingUtilities.invokeLater(() -> new LiveLanguageExample().setVisible(true));
    } // end::main


} // end:class
