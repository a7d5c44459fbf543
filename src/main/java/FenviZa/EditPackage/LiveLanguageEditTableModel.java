/*
 * A table model that can turn a locale column's name back into its Locale.
 */
package FenviZa.EditPackage;

import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.util.Locale;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the language-file editor. Its locale columns are named by their locale key (e.g. "de_CH").
 */
public class LiveLanguageEditTableModel extends DefaultTableModel {

    /**
     * @param p_Column The model index of a locale column.
     * @return The locale of that column, or null if its name is no declared locale key.
     */
    public Locale getLocaleFromIndex( int p_Column ) {
        // For example, "de_CH" gives the locale de_CH, while "Key" or "Text" is no locale key.
        return LiveLangageLocaleHandling.getLocaleFromLocaleKey(getColumnName(p_Column));
    } // end::getLocaleFromIndex


} // end:class
