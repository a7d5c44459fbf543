/*
 * Checks the language combo box: the entries it lists for a listener, that picking one switches
 * the language, and that its selection follows a switch made elsewhere.
 */
package FenviZa.LiveLanguagePackage;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

public class JComboBox_LanguageTest {

    @Test
    public void listsDeclaredLanguagesSwitchesAndFollows() throws Exception {
        // The listener is the test itself, so the installed file is named after this test class.
        LiveLanguageTest.writeLanguageFile(LiveLanguage.getLanguageFileBaseName(this) + "_installed.lng",
                "en = English", "fr = Français", "de = Deutsch");
        // Makes English the selected language, so the box opens on it.
        LiveLanguage.selectLanguage(Locale.ENGLISH);
        JComboBox_Language o_Box = new JComboBox_Language();
        o_Box.setLanguageListener(this);

        // Sorted by language name.
        assertEquals(3, o_Box.getItemCount());
        assertEquals(Locale.GERMAN, o_Box.getItemAt(0).getLocale());
        assertEquals(Locale.ENGLISH, o_Box.getItemAt(1).getLocale());
        assertEquals(Locale.FRENCH, o_Box.getItemAt(2).getLocale());
        assertEquals(Locale.ENGLISH, o_Box.getLiveLanguageFlagModel().getSelectedItem().getLocale());

        // Picking an entry switches the language.
        o_Box.setSelectedIndex(2);
        // Picking index 2, French, switches the language through LiveLanguage.
        assertEquals(Locale.FRENCH, LiveLanguage.getLocaleActual());

        // A switch made elsewhere moves the selection.
        LiveLanguage.selectLanguage(Locale.GERMAN);
        // The box's selection moves to German without being touched.
        assertEquals(Locale.GERMAN, o_Box.getLiveLanguageFlagModel().getSelectedItem().getLocale());
    }
}
