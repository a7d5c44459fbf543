/*
 * Checks the editor from end to end. It writes an installed file and two language files for a
 * small listener, opens the editor, and checks the table's cells. It then types a value into a
 * cell that is still being edited, saves, and switches languages to confirm that the saved file is
 * read back. LiveLanguage's state is static and shared with the other tests, which drives the
 * order of the switches at the end.
 */
package FenviZa.EditPackage;

import static org.junit.Assert.*;

import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LiveLanguagePackage.LiveLanguageListener;
import FenviZa.LiveLanguagePackage.LiveLanguageString;
import FenviZa.LiveLanguagePackage.LiveLanguageTest;

import java.util.Locale;

import javax.swing.JTextField;

import org.junit.Test;

public class LiveLanguageEditFrameTest {

    /**
     * Two annotated fields give two rows. m_Plain has no annotation and gets none.
     */
    public static class Dialog implements LiveLanguageListener {
        @LiveLanguageString String m_Title = "Title";
        @LiveLanguageString String m_Close = "Close";
        String m_Plain = "plain";

        public void eventLanguageChanged( Locale p_OldLanguage, Locale p_SelectedLanguage ) {
        }
    }

    @Test
    public void showsTheTranslationsAndSavesThem() throws Exception {
        Dialog o_Dialog = new Dialog();
        String stringBaseName = LiveLanguage.getLanguageFileBaseName(o_Dialog);
        // Declares "de" and "en" for this listener, so the table gets exactly these two locale
        // columns.
        LiveLanguageTest.writeLanguageFile(stringBaseName + "_installed.lng", "de = Deutsch", "en = English");
        LiveLanguageTest.writeLanguageFile(stringBaseName + "_de.lng", "m_Title = Titel");
        LiveLanguageTest.writeLanguageFile(stringBaseName + "_en.lng", "m_Close = Close");

        LiveLanguageEditFrame o_Frame = new LiveLanguageEditFrame(o_Dialog);
        LiveLanguageEditTableModel o_Model = o_Frame.m_Table.getModel();
        int intDe = o_Model.findColumn("de");
        int intEn = o_Model.findColumn("en");
        assertEquals(stringBaseName, o_Frame.getTitle());
        assertEquals(4, o_Model.getColumnCount());
        // findColumn is used because the order of the locale columns is not fixed.
        assertTrue(intDe >= 2   &&   intEn >= 2);
        assertEquals(2, o_Model.getRowCount());
        // Row 0, m_Title: the English file lacks the key, so its cell is "".
        assertArrayEquals(new Object[] {"m_Title", "Title", "Titel", ""},
                new Object[] {o_Model.getValueAt(0, 0), o_Model.getValueAt(0, 1), o_Model.getValueAt(0, intDe), o_Model.getValueAt(0, intEn)});
        assertArrayEquals(new Object[] {"m_Close", "Close", "", "Close"},
                new Object[] {o_Model.getValueAt(1, 0), o_Model.getValueAt(1, 1), o_Model.getValueAt(1, intDe), o_Model.getValueAt(1, intEn)});

        // Save while the cell is still edited keeps the typed text.
        o_Frame.m_Table.changeSelection(1, intDe, false, false);
        o_Frame.m_Table.editCellAt(1, intDe);
        ((JTextField) o_Frame.m_Table.getEditorComponent()).setText("Schließen");
        // The click comes while the cell is still being edited, to check that save keeps the text
        // typed there.
        o_Frame.m_ButtonSave.doClick();
        o_Frame.dispose();

        LiveLanguage.addLanguageListener_Interest(o_Dialog);
        // Italian first, because German may already be selected from another test, and selecting
        // it again would do nothing. Dialog has no Italian file, so its fields stay as they are.
        LiveLanguage.selectLanguage(Locale.ITALIAN);
        LiveLanguage.selectLanguage(Locale.GERMAN);
        assertEquals("Titel", o_Dialog.m_Title);
        // "Schließen" comes back from the file written by save, which also shows the UTF-8 round
        // trip.
        assertEquals("Schließen", o_Dialog.m_Close);
    }
}
