/*
 * Checks the locale catalogue read from "iso.lng": the locales it declares, their language and
 * country names, and the conversion between locales and locale keys. It also covers the fallbacks
 * for undeclared locales, component orientation by language, and the locales a listener declares
 * through its "_installed.lng" file.
 */
package FenviZa.LocalePackage;

import static FenviZa.LocalePackage.LiveLangageLocaleHandling.*;
import static org.junit.Assert.*;

import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LiveLanguagePackage.LiveLanguageTest;

import java.awt.ComponentOrientation;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Test;

public class LiveLangageLocaleHandlingTest {

    private static final Locale m_LocaleDeCH = new Locale("de", "CH");

    @Test
    public void catalogueComesFromIsoLng() {
        // "ar" is included because the orientation test relies on it.
        assertTrue(getAvailableLocales().containsAll(Arrays.asList(Locale.GERMAN, m_LocaleDeCH, Locale.ENGLISH, new Locale("ar"))));
        assertEquals("Deutsch", getLanguageName(m_LocaleDeCH));
        assertEquals("Schweiz", getCountryName(m_LocaleDeCH));
        // A language-only locale has no country name, "".
        assertEquals("", getCountryName(Locale.GERMAN));
        assertEquals("de_CH", getLocaleKeyFromLocale(m_LocaleDeCH));
        assertEquals(m_LocaleDeCH, getLocaleFromLocaleKey("de_CH"));
        // A key without a country, "de", gives the language-only locale.
        assertEquals(Locale.GERMAN, getLocaleFromLocaleKey("de"));
    }

    @Test
    public void undeclaredLocaleFallsBack() {
        Locale o_Locale = new Locale("sv", "SE");
        assertFalse(isLocaleValid(o_Locale));
        assertEquals("", getLocaleKeyFromLocale(o_Locale));
        assertNull(getLocaleFromLocaleKey("sv_SE"));
        // An undeclared locale falls back to Java's own display names.
        assertEquals(o_Locale.getDisplayLanguage(), getLanguageName(o_Locale));
        assertEquals(o_Locale.getDisplayCountry(), getCountryName(o_Locale));
        // A declared language with an undeclared country is not declared.
        assertEquals("", getLocaleKeyFromLocale(new Locale("de", "LU")));
    }

    @Test
    public void orientationFollowsTheLanguage() {
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, getComponentOrientation(new Locale("ar")));
        assertEquals(ComponentOrientation.LEFT_TO_RIGHT, getComponentOrientation(Locale.GERMAN));
        // A null locale gives no orientation.
        assertNull(getComponentOrientation(null));
    }

    @Test
    public void declaredLocalesOfAListener() throws Exception {
        // Declares three locales for this test class, which acts as the listener.
        LiveLanguageTest.writeLanguageFile(LiveLanguage.getLanguageFileBaseName(this) + "_installed.lng",
                "de = Deutsch", "de_CH = Schweiz", "en = English");
        assertEquals(new HashSet<>(Arrays.asList(Locale.GERMAN, m_LocaleDeCH, Locale.ENGLISH)), new HashSet<>(getDeclaredLocales(this)));
        // Without an installed file none; the null listener gets the catalogue.
        assertTrue(getDeclaredLocales(new Object()).isEmpty());
        // A listener without an installed file declares none. The null listener gets the very
        // catalogue object, as assertSame checks.
        assertSame(getAvailableLocales(), getDeclaredLocales(null));
    }
}
