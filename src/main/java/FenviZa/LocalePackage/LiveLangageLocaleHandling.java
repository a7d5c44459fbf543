package FenviZa.LocalePackage;

import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LiveLanguagePackage.LiveLanguageResourceBundle;

import java.awt.ComponentOrientation;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;

/**
 * Will keep information about the supported locales, and its string properties.
 * <p>
 * The supported locales are read from the property resource "iso.lng" in this package. Example entries:
 *  de = Deutsch
 *  de_CH = Schweiz
 * The key before the underscore is the language, the part after the underscore is the country.
 * The value of the language-only key is used as the language name, the value of the full key as the country name.
 */
public class LiveLangageLocaleHandling {

    // Static members
    protected static ArrayList<Locale>                  m_ArrayListLocales;
    /**
     * Both lists are null until the first load from "iso.lng". Once set they are not reloaded, and
     * only that load fills the resources list.
     */
    protected static ArrayList<LocaleResource>          m_ArrayListLocaleResources;    
    
    /**
     * Will get a name like e.g. "com.example.Package.Name" and output
     * this name with a format like this "com/example/Package/Name"
     * @param p_FileName Internal Java string name.
     * @return The name with all points replaced by slashes.
     */
    public static String getName_ReplacedPoint( String p_FileName ) {
        // For example, "FenviZa.LocalePackage" becomes "FenviZa/LocalePackage". A null
        // name throws NullPointerException.
        return p_FileName.replace(".","/");
    } // end::getName_ReplacedPoint
    
    /**
     * See comment @getAvailableLocales()
     * @param p_LanguageListener [null: Load the global "iso.lng" and fill the static lists]. [Other: Load the installed language file of this listener].
     * @return A list of locales, which have been read from the resource file.
     */
    private static ArrayList<Locale> loadAvailableLocalesPropertyResourceBundle( Object p_LanguageListener ) {
        
        // This is the list returned to the caller. For the global load it holds the same locales
        // as the static list, but it is a separate instance.
        ArrayList<Locale> o_ArrayListLocales = new ArrayList();
        
        // Variables
        LiveLanguageResourceBundle o_LiveLanguageResourceBundle = null;
        InputStream o_InputStream = null;
        InputStreamReader o_InputStreamReader = null;
        if (p_LanguageListener == null) {
            // The static lists are replaced before reading. If "iso.lng" cannot be read they stay
            // empty rather than null, and the load is not retried.
            m_ArrayListLocales = new ArrayList();
            m_ArrayListLocaleResources = new ArrayList();
        }
        PropertyResourceBundle o_PropertyResourceBundle;

        // Check if the requester is the 'origin' - or not
        if (p_LanguageListener == null) {
            // Access to a general resource - extra for all listeners
            String stringFileName = getName_ReplacedPoint(LiveLangageLocaleHandling.class.getPackage().getName()) + "/iso.lng";
            // Loading the .lng file using class loader.
            o_PropertyResourceBundle = null;
            try {
                // getResourceAsStream returns null when the resource is missing. The reader then
                // throws NullPointerException, which the catch turns into an empty result.
                o_InputStream = LiveLangageLocaleHandling.class.getClassLoader().getResourceAsStream(stringFileName);
                o_InputStreamReader = new InputStreamReader(o_InputStream, LiveLanguage.DEFAULTCHARSET_FILE);
                o_PropertyResourceBundle = new PropertyResourceBundle(o_InputStreamReader);
            } catch (Exception e) {
                // Try to close everything that has partially opened.
                try {
                    if (o_PropertyResourceBundle != null) PropertyResourceBundle.clearCache();
                    if (o_InputStreamReader != null) o_InputStreamReader.close();
                    if (o_InputStream != null) o_InputStream.close();
                } catch (Exception e2) {
                    // This exception can be ignored.
                } // end::try=catch
                o_PropertyResourceBundle = null;
            } // end::try=catch
        } else {
            // The installed language file of the listener: <default language folder>/<base name>_installed.lng
            String stringFileName = LiveLanguage.getDefaultLanguageFolder() + File.separator + LiveLanguage.getLanguageFileBaseName(p_LanguageListener) + "_installed.lng";
            // The path is <default language folder>/<base name>_installed.lng. A missing or
            // unreadable file yields an empty list.
            o_LiveLanguageResourceBundle = new LiveLanguageResourceBundle(new File(stringFileName));
            if ( o_LiveLanguageResourceBundle.isValid() == false ) {
                o_PropertyResourceBundle = null;
            } else {
                o_PropertyResourceBundle = o_LiveLanguageResourceBundle.getPropertyResourceBundle();
            } // end::if
        } // end::if

        // If no object - return the current list.
        if (o_PropertyResourceBundle == null) return o_ArrayListLocales;

        // Create a locale for each key.
        Enumeration<String> o_Keys = o_PropertyResourceBundle.getKeys();
        while (o_Keys.hasMoreElements()) {
            String stringKey = o_Keys.nextElement();
            // Keys of 3 or 4 characters are accepted too, and only their first two characters
            // become the language. For example, "deu" gives Locale("de").
            if ( stringKey == null   ||   stringKey.length() > 5   ||   stringKey.length() < 2) continue;
            // Only keys with 2 to 5 characters are supported (e.g. "de" or "de_CH").
            Locale o_Locale;
            // For 5 characters the character at index 2 is not checked, so "de-CH" also gives
            // language "de" and country "CH".
            if (stringKey.length() < 5)
                o_Locale = new Locale(stringKey.substring(0, 2));
            else
                o_Locale = new Locale(stringKey.substring(0, 2), stringKey.substring(3, 5));
            // Add the locale to the global member.
            if (p_LanguageListener == null) m_ArrayListLocales.add(o_Locale);
            // There is no duplicate check, so two keys that map to the same locale add it twice.
            o_ArrayListLocales.add(o_Locale);
            // Split the key into language and country: en_CH -> 0: en, 1: CH.
            String[] o_StringValues = stringKey.split("_", -1);
            // The value of the part before "_" is the language name, so "de_CH" needs a "de" key
            // as well. Without it, the language name is empty. A key without "_", such as "deu",
            // is looked up as a whole.
            if (o_StringValues.length < 1) continue;
            // This is for language.
            String stringLanguage = o_PropertyResourceBundle.containsKey(o_StringValues[0]) ? o_PropertyResourceBundle.getString(o_StringValues[0]) : "";
            // This is for country.
            String stringCountry;
            // A key without "_" gets an empty country name. With "_", the whole key's value is the
            // country name, e.g. "de_CH = Schweiz".
            if (o_StringValues.length < 2)
                stringCountry = "";
            else
                stringCountry = o_PropertyResourceBundle.getString(stringKey);
            // Create and add an new locale entry.
            if (p_LanguageListener == null) {
                // Resources are kept only for "iso.lng". Listener files contribute locales only.
                LocaleResource o_LocaleResource = new LocaleResource(stringKey, o_Locale, stringLanguage, stringCountry);
                m_ArrayListLocaleResources.add(o_LocaleResource);
            } // end::if
        } // end::while

        // Release the resources.
        try {
            // This runs only after every key has been read, so the listener file's streams stay
            // open until here.
            if (o_PropertyResourceBundle != null) PropertyResourceBundle.clearCache();
            if (o_LiveLanguageResourceBundle != null) o_LiveLanguageResourceBundle.close();
            if (o_InputStreamReader != null) o_InputStreamReader.close();
            if (o_InputStream != null) o_InputStream.close();
        } catch (Exception ex) {
            // Ignored on close.
        }
        
        // Return the new generated list.
        return o_ArrayListLocales;
    }
    
    
    /**
     * Will return all supported locales as a locale-list. The data come from the 
     * locale file "iso.lng", which is loaded on the first call.
     * @return All supported locales (which have been declared in "iso.lng").
     */
    public static ArrayList<Locale> getAvailableLocales() {
        // Check if already initialized.
        if (m_ArrayListLocales != null) return m_ArrayListLocales;
        // Returns the shared static list itself, so changes made by the caller affect every later
        // lookup.
        loadAvailableLocalesPropertyResourceBundle(null);
        return m_ArrayListLocales;
    } // end::getAvailableLocales

    /**
     * Will identify the locales, which have been declared in the language file of the given object.
     * @param p_LanguageListener A language listener (e.g. a frame, dialog, etc). 
     * This object will be used to find the apposite language file.
     * If this object is "null", it will use the default languages.
     * @return The languages, which have been found in the language-file for this object.
     */
    public static ArrayList<Locale> getDeclaredLocales( Object p_LanguageListener ) {
        // If the request is for all locales - use the global list.
        if (p_LanguageListener == null) {
            // Check if already initialized.
            if (m_ArrayListLocales != null) return m_ArrayListLocales;
            // This is the same shared list that getAvailableLocales returns.
            loadAvailableLocalesPropertyResourceBundle(null);
            return m_ArrayListLocales;
        } else {
            // This is for a listener: get and return only apposite locales.
            return loadAvailableLocalesPropertyResourceBundle(p_LanguageListener);
        } // end::if
    } // end::getDeclaredLocales
    
    /**
     * Will get the according locale resource - if it has been registered in the locale file "iso.lng".
     * @param p_Locale Java (country/language) locale object.
     * @return [null: Object param p_Locale is null or not registered]. [Other: The registered locale resource.]
     */
    public static LocaleResource getLocaleResourceString( Locale p_Locale ) {
        // Check
        if (p_Locale == null) return null;
        // Check if already initialized. If not - initialize it.
        if (m_ArrayListLocaleResources == null) loadAvailableLocalesPropertyResourceBundle(null);
        // Try to identify the Desired value.
        for (int intLocale = 0; intLocale < m_ArrayListLocaleResources.size(); intLocale++) {
            // Locale.equals compares language, country and variant, so Locale("de") does not match
            // a "de_CH" entry.
            LocaleResource o_LocaleResource = m_ArrayListLocaleResources.get(intLocale);
            if (o_LocaleResource.m_Locale.equals(p_Locale)) return o_LocaleResource;
        }
        // Not found.
        return null;
    } // end::getLocaleResourceString
    
    
    /**
     * Will try to identify the desired locale resource object.
     * @param p_LocaleKey The desired locale key. If it is wrong - "null" will be returned.
     * @return [null|valid LocaleResource object: Depending if this is not available or if it is]
     */
    public static LocaleResource getLocaleResource( String p_LocaleKey ) {
        // Check
        if (p_LocaleKey == null) return null;
        // Check if already initialized. If not - initialize it.
        if (m_ArrayListLocaleResources == null) loadAvailableLocalesPropertyResourceBundle(null);
        // Try to identify the Desired value.
        for (int intLocale = 0; intLocale < m_ArrayListLocaleResources.size(); intLocale++) {
            LocaleResource o_LocaleResource = m_ArrayListLocaleResources.get(intLocale);
            // The key must match the text in "iso.lng" exactly, case included. "de_CH" matches,
            // "de_ch" does not.
            if (o_LocaleResource.m_LocaleKey.equals(p_LocaleKey) == true) return o_LocaleResource;
        }
        // Not found.
        return null;
    } // end::getLocaleResource
    
    /**
     * Will return the appropriate locale key name from the given locale. The key name is only returned
     * if the locale is listed in the locale file.
     * @param p_Locale The desired locale.
     * @return [Invalid parameter: ""], [Other case: The locale key name]
     */
    public static String getLocaleKeyFromLocale( Locale p_Locale ) {
        // Validation.
        if (p_Locale == null) return "";
        // Returns Locale.toString(), e.g. "de_CH". This can differ from the file key when that key
        // used another separator.
        if (isLocaleValid(p_Locale) == false) return "";
        // Return readily the desired locale key.
        return p_Locale.toString();
    } // end::getLocaleKeyFromLocale
    
    /**
     * Will generate a java locale object from the given locale key.
     * @param p_LocaleKey Locale key.
     * @return "null" if the given locale key was not declared in the locale file. Otherwise a java locale object.
     */
    public static Locale getLocaleFromLocaleKey( String p_LocaleKey ) {
        // Validation.
        if (p_LocaleKey == null) return null;
        // Only keys that passed the loader's 2 to 5 character filter are declared, so the
        // substrings below stay in bounds.
        if (isLocaleKeyAvailable(p_LocaleKey) == false) return null;
        Locale o_Locale;
        if (p_LocaleKey.length() < 5)
            o_Locale = new Locale(p_LocaleKey.substring(0, 2));
        else
            o_Locale = new Locale(p_LocaleKey.substring(0, 2), p_LocaleKey.substring(3, 5));
        return o_Locale;
    } // end::getLocaleFromLocaleKey
    
    /**
     * Will return the country code of the given locale.
     * @param p_Locale The locale.
     * @return [null or wrong parameter: ""], [Other case: Country code]
     */
    public static String getCountry( Locale p_Locale ) {
        // Validation.
        if (p_Locale == null) return "";
        // Returns the code only, e.g. "CH", and an empty string for a language-only locale such as
        // "de".
        if (isLocaleValid(p_Locale) == false) return "";
        // This returns the code, not a displayable country.
        return p_Locale.getCountry();
    } // end::getCountry
    
    /**
     * Will return the country name - which has been specified for the given locale.
     * @param p_Locale The locale.
     * @return [null parameter: ""], [Other case: Country name]
     */
    public static String getDisplayCountry( Locale p_Locale ) {
        return getCountryName(p_Locale);
    } // end::getDisplayCountry
    
    /**
     * Will return the country name - which has been specified for the given locale in the locale file.
     * If the locale is not listed, the java display country is returned.
     * @param p_Locale The locale.
     * @return [null parameter: ""], [Other case: Country name]
     */
    public static String getCountryName( Locale p_Locale ) {
        if (p_Locale == null) return "";
        LocaleResource o_LocaleResource = getLocaleResourceString(p_Locale);
        // Undeclared locales fall back to Java's name in the default display locale. A declared
        // language-only locale returns the empty country name stored for it.
        if (o_LocaleResource == null) {
            // Fall back to the java display country.
            try {
                return p_Locale.getDisplayCountry();
            } catch (Exception e) {
                return "";
            }
        } else
            return o_LocaleResource.m_DisplayCountry;
    } // end::getCountryName
    
    /**
     * Will return the language code of the given locale.
     * @param p_Locale The locale.
     * @return [null or wrong parameter: ""], [Other case: Language code]
     */
    public static String getLanguage( Locale p_Locale ) {
        if (p_Locale == null) return "";
        if (isLocaleValid(p_Locale) == false) return "";
        return p_Locale.getLanguage();
    } // end::getLanguage
    
    /**
     * Will return the language name of the given locale.
     * @param p_Locale The locale.
     * @return [null parameter: ""], [Other case: Language name]
     */
    public static String getDisplayLanguage( Locale p_Locale ) {
        return getLanguageName(p_Locale);
    } // end::getDisplayLanguage
    
    /**
     * Will return the language name - which has been specified for the given locale in the locale file.
     * If the locale is not listed, the java display language is returned.
     * @param p_Locale The locale.
     * @return [null parameter: ""], [Other case: Language name]
     */
    public static String getLanguageName( Locale p_Locale ) {
        if (p_Locale == null) return "";
        LocaleResource o_LocaleResource = getLocaleResourceString(p_Locale);
        // Same fallback as getCountryName.
        if (o_LocaleResource == null) {
            try {
                return p_Locale.getDisplayLanguage();
            } catch (Exception e) {
                return "";
            }
        } else
            return o_LocaleResource.m_DisplayLanguage;
    } // end::getLanguageName
    
    
    /**
     * Will verify the existence of the given locale at runtime.
     * @param p_Locale The locale requested for inspection.
     * @return True if the requested Locale is available.
     */
    public static boolean isLocaleAvailable( Locale p_Locale ) {
        // Check
        if (p_Locale == null) return false;
        // Verify.
        LocaleResource o_LocaleResource = getLocaleResourceString(p_Locale);
        // Same lookup as isLocaleValid.
        if (o_LocaleResource == null) return false;
        else return true;
    } // end::isLocaleAvailable
    
    /**
     * Will verify by the given locale key if this is available. 
     * PERFORMANCE WARNING: The list of locales will be scanned on every request.
     * @param p_LocaleKey The locale key to check.
     * @return True if the desired locale key has been declared in the locale file. If not - false.
     */
    public static boolean isLocaleKeyAvailable( String p_LocaleKey ) {
        // Check
        if (p_LocaleKey == null) return false;
        // Verify.
        LocaleResource o_LocaleResource = getLocaleResource(p_LocaleKey);
        if (o_LocaleResource == null) return false;
        else return true;
    } // end::isLocaleKeyAvailable
    
    /**
     * Will verify whether the given locale has been declared.
     * @param p_Locale The locale requested for inspection.
     * @return True if the given locale object has been declared in our system.
     */
    public static boolean isLocaleValid( Locale p_Locale ) {
        if (p_Locale == null) return false;
        LocaleResource o_LocaleResource = getLocaleResourceString(p_Locale);
        if (o_LocaleResource == null)
            return false;
        else
            return true;
    } // end::isLocaleValid
    
    /**
     * Will verify whether a locale can be created from the given key.
     * @param p_LocaleKey The key requested for inspection.
     * @return True if the given key has got declared in our system.
     */
     public static boolean isLocaleKeyValid( String p_LocaleKey ) {
        // True exactly when the key is declared in "iso.lng". The parsed locale itself is not
        // checked again.
        Locale o_Locale = getLocaleFromLocaleKey(p_LocaleKey);
        if (o_Locale == null)
            return false;
        else
            return true;
    } // end::isLocaleKeyValid
    

    /**
     * Will determine the component orientation for the given locale.
     * @param p_Locale The locale.
     * @return [Parameter: null], [Error at runtime: null], [Other: The component orientation]
     */
    public static ComponentOrientation getComponentOrientation( Locale p_Locale ) {
        // Checking the more simple conditions.
        if (p_Locale == null) return null;
        try {
            // Gives RIGHT_TO_LEFT for languages written right to left, such as Arabic or Hebrew,
            // and LEFT_TO_RIGHT otherwise.
            return ComponentOrientation.getOrientation(p_Locale);
        } catch (Exception e) {
            return null;
        }
    } // end::getComponentOrientation
    
    /**
     * For service only. Will create a locale resource (key, locale, display language, display country)
     * for each java built-in locale.
     * @return All locale entities.
     */
    public static ArrayList<LocaleResource> getJavaLocaleResources() {
        // Defining variables.
        Locale[] o_Locales = Locale.getAvailableLocales();
        ArrayList<LocaleResource> o_ArrayListLocaleResources = new ArrayList();
        for (int intLocale = 0; intLocale < o_Locales.length; intLocale++) {
            Locale o_Locale = o_Locales[intLocale];
            // Independent of "iso.lng". Names are in the default display locale, and the root
            // locale gives an empty key.
            LocaleResource o_LocaleResource = new LocaleResource(o_Locale.toString(), o_Locale, o_Locale.getDisplayLanguage(), o_Locale.getDisplayCountry());
            o_ArrayListLocaleResources.add(o_LocaleResource);
        } // end::for
        return o_ArrayListLocaleResources;
    } // end::getJavaLocaleResources
    

    /**
     * For service only. Will list all java built-in locales, one per line, as key, display language and display country.
     * Result sample:
     *  de=Deutsch=
     *  de_CH=Deutsch=Schweiz
     *  ...
     * @return All locale entities
     */
    public static String getJavaLocaleList() {
        // Defining variables.
        Locale[] o_Locales = Locale.getAvailableLocales();
        String o_LanguageList = "";
        for (int intLocale = 0; intLocale < o_Locales.length; intLocale++) {
            Locale o_Locale = o_Locales[intLocale];
            o_LanguageList += o_Locale.toString() + "=";
            o_LanguageList += o_Locale.getDisplayLanguage() + "=";
            o_LanguageList += o_Locale.getDisplayCountry();
            // Lines are separated by "\n", with none after the last. A locale without a country
            // ends with "=".
            if (intLocale < o_Locales.length-1) o_LanguageList += "\n";
        } // end::for
        return o_LanguageList;
    } // end::getJavaLocaleList
    
    // Holds the key, locale, language name and country name of one declared locale.
    public static class LocaleResource {
        // fields
        public String m_LocaleKey;
        public Locale m_Locale;
        public String m_DisplayLanguage;
        public String m_DisplayCountry;
        public LocaleResource( String p_LocaleKey, Locale p_Locale, String p_Language, String p_Country) {
            m_LocaleKey = p_LocaleKey;
            m_Locale = p_Locale;
            m_DisplayLanguage = p_Language;
            m_DisplayCountry = p_Country;
        }
    } // end::LocaleResource
    

} // end:class
