/*
 * Checks how the flag model orders and looks up locales. It also checks which locales carry a flag
 * icon.
 */
package FenviZa.FlagsPackage;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class LiveLanguageFlagModelTest {

    @Test
    public void sortsLanguagesFirstAndFallsBackToTheLanguage() {
        Locale o_LocaleDeAT = new Locale("de", "AT");
        Locale o_LocaleFrCH = new Locale("fr", "CH");
        // The null entry is dropped, which leaves 4 items.
        LiveLanguageFlagModel o_Model = new LiveLanguageFlagModel(new ArrayList<>(Arrays.asList(o_LocaleFrCH, o_LocaleDeAT, Locale.ENGLISH, null, Locale.GERMAN)));

        // Languages by name, then the countries by language and country name.
        assertEquals(4, o_Model.getSize());
        // Language-only locales come first, German before English by name, then de_AT before fr_CH
        // by language.
        assertEquals(Locale.GERMAN, o_Model.getElementAt(0).getLocale());
        assertEquals(Locale.ENGLISH, o_Model.getElementAt(1).getLocale());
        assertEquals(o_LocaleDeAT, o_Model.getElementAt(2).getLocale());
        assertEquals(o_LocaleFrCH, o_Model.getElementAt(3).getLocale());

        assertSame(o_Model.getElementAt(2), o_Model.getLanguageFlagItem(o_LocaleDeAT));
        // de_CH has no item of its own, so the lookup falls back to the German item.
        assertSame(o_Model.getElementAt(0), o_Model.getLanguageFlagItem(new Locale("de", "CH")));
        // French has no item of its own, and the item found is fr_CH, the one with the same
        // language.
        assertSame(o_Model.getElementAt(3), o_Model.getLanguageFlagItem(Locale.FRENCH));
        // No item shares Italian's language, so the lookup gives null.
        assertNull(o_Model.getLanguageFlagItem(Locale.ITALIAN));

        // Declared locales have a flag, undeclared ones none.
        assertNotNull(o_Model.getElementAt(2).getIcon());
        // "sv" is not declared, so it has no flag.
        assertNull(LiveLanguageFlagModel.getFlagFromLocale(new Locale("sv")));
    }
}
