/*
 * Keeps one selected language for the whole application, in static state, plus a list of
 * registered listeners. selectLanguage stores the new locale, then for each listener sets its
 * translatable fields from its language file with translate, and only then calls its
 * eventLanguageChanged. The file path is built from the working directory, the listener's class
 * name and the locale key. getLanguageFields is shared with the editor, so translation and editing
 * see the same fields in the same order.
 */
package FenviZa.LiveLanguagePackage;

import FenviZa.FlagsPackage.LiveLanguageFlagModel;
import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.PropertyResourceBundle;

import javax.swing.Icon;

/**
 * The live language: it keeps the selected language and tells every registered listener when it changes.
 * <p>
 * On a change, each listener's @LiveLanguageString fields are first set from its language file
 * "<language folder>/<base name>_<locale key>.lng", then its eventLanguageChanged is called.
 */
public class LiveLanguage {

    /**
     * The charset of every language file (.lng).
     */
    public static final Charset DEFAULTCHARSET_FILE = StandardCharsets.UTF_8;

    // Static members
    protected static ArrayList<LiveLanguageListener>    m_ArrayListListeners    = new ArrayList<>();
    /**
     * Until selectLanguage changes it, getLocaleActual returns the JVM's default locale.
     */
    protected static Locale                             m_LocaleActual          = Locale.getDefault();

    /**
     * Registers a listener, which will be told of every language change from now on.
     * @param p_LanguageListener The listener (e.g. a frame, a dialog, etc).
     */
    public static void addLanguageListener_Interest( LiveLanguageListener p_LanguageListener ) {
        // Duplicates are not checked: a listener added twice is translated and told twice per
        // switch.
        m_ArrayListListeners.add(p_LanguageListener);
    } // end::addLanguageListener_Interest

    /**
     * @return The language selected now. It starts as the JVM's default locale.
     */
    public static Locale getLocaleActual() {
        return m_LocaleActual;
    } // end::getLocaleActual

    /**
     * Will select another language: each registered listener is translated, then told by eventLanguageChanged.
     * @param p_Locale The desired language. A null or the already selected locale does nothing.
     */
    public static void selectLanguage( Locale p_Locale ) {
        // Locales compare by equals, so de_CH is a change from de.
        if (p_Locale == null   ||   p_Locale.equals(m_LocaleActual)) return;
        Locale o_LocaleOld = m_LocaleActual;
        // Set before any listener is told, so a listener calling getLocaleActual already gets the
        // new locale.
        m_LocaleActual = p_Locale;
        // Go over a copy: a listener may register another one while it is told.
        ArrayList<LiveLanguageListener> o_Listeners = new ArrayList<>(m_ArrayListListeners);
        // Listeners registered while this loop runs are not told in this round, since the loop
        // goes over the copy.
        for (int intListener = 0; intListener < o_Listeners.size(); intListener++) {
            LiveLanguageListener o_Listener = o_Listeners.get(intListener);
            // Translating first means each listener's eventLanguageChanged already finds its
            // fields holding the new texts.
            translate(o_Listener, p_Locale);
            o_Listener.eventLanguageChanged(o_LocaleOld, p_Locale);
        } // end::for
    } // end::selectLanguage

    /**
     * Sets each @LiveLanguageString field of the listener, whose name is a key in its language file, to that key's value.
     * A missing file or key leaves the field as it is.
     */
    private static void translate( Object p_LanguageListener, Locale p_Locale ) {
        LiveLanguageResourceBundle o_Bundle = new LiveLanguageResourceBundle(getLanguageFile(p_LanguageListener, p_Locale));
        // Without the file, the fields keep their previous language's texts. For example, a switch
        // to "pl" with no "_pl.lng" file leaves "Titolo".
        if (o_Bundle.isValid() == false) return;
        PropertyResourceBundle o_PropertyResourceBundle = o_Bundle.getPropertyResourceBundle();
        for (Field o_Field : getLanguageFields(p_LanguageListener)) {
            if (o_PropertyResourceBundle.containsKey(o_Field.getName()) == false) continue;
            try {
                // For a static field, Field.set ignores the listener, so one value is shared by
                // all instances.
                o_Field.set(p_LanguageListener, o_PropertyResourceBundle.getString(o_Field.getName()));
            } catch (Exception e) {
                // A field that cannot be set (e.g. static final) keeps its text.
            } // end::try=catch
        } // end::for
        o_Bundle.close();
    } // end::translate

    /**
     * Will find the translatable fields of a listener: each String field of its class and superclasses
     * that carries @LiveLanguageString (static and private fields too), made accessible.
     * @param p_LanguageListener The listener.
     * @return The fields, those of the listener's own class first.
     */
    public static ArrayList<Field> getLanguageFields( Object p_LanguageListener ) {
        ArrayList<Field> o_Fields = new ArrayList<>();
        // Walks up to Object, whose superclass is null, so inherited fields come after the class's
        // own.
        for (Class<?> o_Class = p_LanguageListener.getClass(); o_Class != null; o_Class = o_Class.getSuperclass()) {
            for (Field o_Field : o_Class.getDeclaredFields()) {
                // Only fields declared exactly as String qualify. A String[] or Object field is
                // skipped even when it is annotated.
                if (o_Field.getType() != String.class   ||   o_Field.isAnnotationPresent(LiveLanguageString.class) == false) continue;
                // Needed so private fields, including those of superclasses, can be read and set.
                o_Field.setAccessible(true);
                o_Fields.add(o_Field);
            } // end::for
        } // end::for
        return o_Fields;
    } // end::getLanguageFields

    /**
     * @param p_LanguageListener The listener.
     * @param p_Locale The language.
     * @return The listener's language file for this language: "<language folder>/<base name>_<locale key>.lng".
     */
    public static File getLanguageFile( Object p_LanguageListener, Locale p_Locale ) {
        // An undeclared locale has the key "", which gives the name "<class>_.lng".
        return new File(getDefaultLanguageFolder() + File.separator + getLanguageFileBaseName(p_LanguageListener) + "_" + getLocaleKeyFromLocale(p_Locale) + ".lng");
    } // end::getLanguageFile

    /**
     * @param p_Locale The locale.
     * @return The flag of the locale, or null if there is none.
     */
    public static Icon getFlag( Locale p_Locale ) {
        return LiveLanguageFlagModel.getFlagFromLocale(p_Locale);
    } // end::getFlag

    /**
     * @param p_Locale The locale.
     * @return The locale key (e.g. "de_CH"), or "" if the locale has not been declared in "iso.lng".
     */
    public static String getLocaleKeyFromLocale( Locale p_Locale ) {
        return LiveLangageLocaleHandling.getLocaleKeyFromLocale(p_Locale);
    } // end::getLocaleKeyFromLocale

    /**
     * @return The folder of the application's language files: "Language" in the working directory.
     */
    public static String getDefaultLanguageFolder() {
        // Depends on the working directory, so the same application started elsewhere looks in
        // another folder.
        return System.getProperty("user.dir") + File.separator + "Language";
    } // end::getDefaultLanguageFolder

    /**
     * @param p_LanguageListener The listener.
     * @return The base name of the listener's language files: its class name.
     */
    public static String getLanguageFileBaseName( Object p_LanguageListener ) {
        // Class.getName gives the binary name, so a nested class gives a name such as
        // "FenviZa.EditPackage.LiveLanguageEditFrameTest$Dialog".
        return p_LanguageListener.getClass().getName();
    } // end::getLanguageFileBaseName


} // end:class
