/*
 * Checks LiveLanguage and its bundle. The language folder comes from the working directory. A
 * switch sets annotated fields, including inherited, private and static ones, before the listener
 * is told, and leaves unannotated fields and keys absent from the file alone. It also checks that
 * a null or unchanged locale tells nobody, and that a language without a file is still told. The
 * selected locale is static and shared across tests, so the test first selects a known starting
 * language.
 */
package FenviZa.LiveLanguagePackage;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class LiveLanguageTest {

    /**
     * Writes a file into the language folder (target/test-work/Language under the build).
     */
    public static void writeLanguageFile( String p_FileName, String... p_Lines ) throws IOException {
        Path o_Folder = Paths.get(LiveLanguage.getDefaultLanguageFolder());
        // Does nothing when the folder already exists.
        Files.createDirectories(o_Folder);
        // One line per argument, in UTF-8 like every .lng file. An existing file is overwritten.
        Files.write(o_Folder.resolve(p_FileName), Arrays.asList(p_Lines), StandardCharsets.UTF_8);
    }

    static class Base {
        /**
         * A private field in a superclass, reached only because getLanguageFields makes fields
         * accessible.
         */
        @LiveLanguageString private String m_Inherited = "inherited";
    }

    public static class Window extends Base implements LiveLanguageListener {
        @LiveLanguageString String m_Title = "Title";
        /**
         * Static: translated like the others, with its value shared by the class.
         */
        @LiveLanguageString static String m_Static = "static";
        /**
         * Has no key in the file, so it keeps its text.
         */
        @LiveLanguageString String m_Missing = "missing";
        /**
         * Has a key in the file but no annotation, so it is never set.
         */
        String m_Plain = "plain";
        ArrayList<Locale[]> m_Events = new ArrayList<>();

        public void eventLanguageChanged( Locale p_OldLanguage, Locale p_SelectedLanguage ) {
            // Records each call as {old, new}, so both the count and the order can be checked.
            m_Events.add(new Locale[] {p_OldLanguage, p_SelectedLanguage});
        }
    }

    @Test
    public void selectLanguageTranslatesTheListenerThenTellsIt() throws Exception {
        // A known start makes the switch to Italian a real change with English as the old locale.
        LiveLanguage.selectLanguage(Locale.ENGLISH);
        Window o_Window = new Window();
        LiveLanguage.addLanguageListener_Interest(o_Window);
        // Written after registering, because the file is read only at the switch.
        writeLanguageFile(LiveLanguage.getLanguageFileBaseName(o_Window) + "_it.lng",
                "m_Title = Titolo", "m_Inherited = ereditato", "m_Static = statico", "m_Plain = semplice");

        LiveLanguage.selectLanguage(Locale.ITALIAN);

        assertEquals(Locale.ITALIAN, LiveLanguage.getLocaleActual());
        assertEquals("Titolo", o_Window.m_Title);
        assertEquals("ereditato", ((Base) o_Window).m_Inherited);
        assertEquals("statico", Window.m_Static);
        assertEquals("missing", o_Window.m_Missing);
        assertEquals("plain", o_Window.m_Plain);
        assertEquals(1, o_Window.m_Events.size());
        // The old locale English and the new Italian, from a single event.
        assertArrayEquals(new Locale[] {Locale.ENGLISH, Locale.ITALIAN}, o_Window.m_Events.get(0));

        // An unchanged or null locale tells nobody.
        LiveLanguage.selectLanguage(Locale.ITALIAN);
        LiveLanguage.selectLanguage(null);
        // Still one event: neither selecting Italian again nor selecting null told the listener.
        assertEquals(1, o_Window.m_Events.size());

        // A language without a file leaves the fields as they are, but is still told.
        LiveLanguage.selectLanguage(new Locale("pl"));
        // There is no "_pl.lng" file, so the Italian text stays.
        assertEquals("Titolo", o_Window.m_Title);
        assertEquals(2, o_Window.m_Events.size());
    }

    @Test
    public void resourceBundleLoadsPresentFileOnly() throws Exception {
        // "Grüße" checks that the file is read as UTF-8.
        writeLanguageFile("bundle.lng", "m_Text = Grüße");
        LiveLanguageResourceBundle o_Bundle = new LiveLanguageResourceBundle(new File(LiveLanguage.getDefaultLanguageFolder(), "bundle.lng"));
        assertTrue(o_Bundle.isValid());
        assertEquals("Grüße", o_Bundle.getPropertyResourceBundle().getString("m_Text"));
        o_Bundle.close();

        LiveLanguageResourceBundle o_Missing = new LiveLanguageResourceBundle();
        // A missing file makes loadFile return false and leaves the bundle without a
        // PropertyResourceBundle.
        assertFalse(o_Missing.loadFile(new File(LiveLanguage.getDefaultLanguageFolder(), "missing.lng")));
        assertFalse(o_Missing.isValid());
        assertNull(o_Missing.getPropertyResourceBundle());
    }
}
