/*
 * Lets a user edit one listener's translations in a table. The constructor collects the listener's
 * translatable fields through LiveLanguage.getLanguageFields. It reads each declared locale's
 * language file into its own column and fills the table model once. Save reads that same model
 * back: each locale column is found again through its column name and written to that locale's
 * file. Row order follows the field order of getLanguageFields, so a row's key and its values stay
 * together.
 */
package FenviZa.EditPackage;

import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LiveLanguagePackage.LiveLanguageResourceBundle;
import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.PropertyResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The window in which one listener's translations are edited: a row per @LiveLanguageString field,
 * the columns key, text now, and one per language that the listener declares. Save writes the language files.
 */
public class LiveLanguageEditFrame extends JFrame {

    /**
     * The warning shown the first time a cell of column 0 is edited.
     */
    public static String m_StringWarningEditColumn0 = "Column 0 holds the keys. Each key ties its row to the field of the same name: a changed key no longer reaches that field.";

    // Members
    protected Object                    m_LanguageListener;
    /**
     * Its model is a LiveLanguageEditTableModel. Columns are 0 key, 1 current text, and from 2 on
     * one per declared locale.
     */
    protected LiveLanguageEditTable     m_Table;
    protected JButton                   m_ButtonSave;

    /**
     * Opens the translations of the given listener for editing.
     * @param p_LanguageListener A language listener (e.g. a frame, dialog, etc).
     */
    public LiveLanguageEditFrame( Object p_LanguageListener ) {
        // The title is the listener's class name, the same base name its language files carry.
        super(LiveLanguage.getLanguageFileBaseName(p_LanguageListener));
        m_LanguageListener = p_LanguageListener;
        m_Table = new LiveLanguageEditTable();
        // The resizer is created for its row-edge dragging and is not kept in a field.
        m_Table.new TableRowResizer(m_Table);
        // The table is filled before pack, so the window's size takes the columns and rows into
        // account.
        fillTable();
        m_ButtonSave = new JButton("Save");
        m_ButtonSave.addActionListener(e -> save());
        getContentPane().add(new JScrollPane(m_Table), BorderLayout.CENTER);
        getContentPane().add(m_ButtonSave, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    } // end::Constructor

    /**
     * Fills a row per field: its key, its text now, and its text in each declared language ("" where the file or key is missing).
     */
    private void fillTable() {
        ArrayList<Field> o_Fields = LiveLanguage.getLanguageFields(m_LanguageListener);
        ArrayList<Locale> o_Locales = LiveLangageLocaleHandling.getDeclaredLocales(m_LanguageListener);
        // Two fixed columns plus one per locale. For example, declared "de" and "en" give 4
        // columns.
        Object[] o_ColumnNames = new Object[2 + o_Locales.size()];
        Object[][] o_Data = new Object[o_Fields.size()][o_ColumnNames.length];
        o_ColumnNames[0] = "Key";
        o_ColumnNames[1] = "Text";
        for (int intRow = 0; intRow < o_Fields.size(); intRow++) {
            o_Data[intRow][0] = o_Fields.get(intRow).getName();
            try {
                // A null field is shown as "", so every cell holds a String.
                o_Data[intRow][1] = Objects.toString(o_Fields.get(intRow).get(m_LanguageListener), "");
            } catch (IllegalAccessException e) {
                // getLanguageFields made each field accessible.
                throw new IllegalStateException(e);
            } // end::try=catch
        } // end::for
        for (int intLocale = 0; intLocale < o_Locales.size(); intLocale++) {
            o_ColumnNames[2 + intLocale] = LiveLanguage.getLocaleKeyFromLocale(o_Locales.get(intLocale));
            // A bundle is opened for each locale and closed after its column is filled.
            LiveLanguageResourceBundle o_Bundle = new LiveLanguageResourceBundle(LiveLanguage.getLanguageFile(m_LanguageListener, o_Locales.get(intLocale)));
            PropertyResourceBundle o_PropertyResourceBundle = o_Bundle.getPropertyResourceBundle();
            for (int intRow = 0; intRow < o_Fields.size(); intRow++) {
                String stringKey = o_Fields.get(intRow).getName();
                // The isValid check comes first: for a missing file the bundle has no
                // PropertyResourceBundle, and the short-circuit keeps containsKey from being
                // called on it.
                boolean boolFound = o_Bundle.isValid()   &&   o_PropertyResourceBundle.containsKey(stringKey);
                o_Data[intRow][2 + intLocale] = boolFound ? o_PropertyResourceBundle.getString(stringKey) : "";
            } // end::for
            o_Bundle.close();
        } // end::for
        // Rows and column names are set in one call, so the table never shows a partly filled
        // state.
        m_Table.getModel().setDataVector(o_Data, o_ColumnNames);
    } // end::fillTable

    /**
     * Keeps the text being typed, then writes each locale column to that locale's language file (UTF-8),
     * one "key = value" line a row. The language folder is created when missing.
     */
    private void save() {
        // Only while a cell is edited: otherwise cancelEditing would write the editor's old text into the selected cell.
        if (m_Table.isEditing()) m_Table.cancelEditing();
        LiveLanguageEditTableModel o_Model = m_Table.getModel();
        // Starts at 2: the key and current-text columns are never written to a file.
        for (int intColumn = 2; intColumn < o_Model.getColumnCount(); intColumn++) {
            // The column name, for example "de_CH", is turned back into its locale, giving
            // "<folder>/<class>_de_CH.lng".
            File o_File = LiveLanguage.getLanguageFile(m_LanguageListener, o_Model.getLocaleFromIndex(intColumn));
            // The result of mkdirs is not checked. A folder that already exists leaves it false,
            // and the file is opened anyway.
            o_File.getParentFile().mkdirs();
            // The whole file is replaced. The try-with-resources closes the writer even when a
            // write fails.
            try (Writer o_Writer = new OutputStreamWriter(new FileOutputStream(o_File), LiveLanguage.DEFAULTCHARSET_FILE)) {
                for (int intRow = 0; intRow < o_Model.getRowCount(); intRow++) {
                    // Backslashes and line breaks are escaped, as the language file (a properties file) reads them.
                    String stringValue = o_Model.getValueAt(intRow, intColumn).toString().replace("\\", "\\\\").replace("\n", "\\n");
                    // Backslashes are doubled before line breaks are turned into "\n", or the
                    // inserted backslash would be doubled too. For example, a\b followed by a
                    // break becomes a\\b\n. The key goes out as it stands, giving lines such as
                    // "m_Title = Titel".
                    o_Writer.write(o_Model.getValueAt(intRow, 0) + " = " + stringValue + System.lineSeparator());
                } // end::for
            } catch (IOException e) {
                // An error is shown for that file only, and the loop goes on to the next locale
                // column.
                JOptionPane.showMessageDialog(this, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
            } // end::try=catch
        } // end::for
    } // end::save


} // end:class
