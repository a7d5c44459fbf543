/*
 * Exercises the edit table on a one-row model whose columns "de" and "en" are locale keys. It
 * covers when the changed flag is set, how cancelEditing keeps the typed text, and flag icons in
 * locale headers. It also covers that rendering an unchanged row does not repaint the table, and
 * how the row resizer reacts to presses inside a cell and on a row's lower edge.
 */
package FenviZa.EditPackage;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class LiveLanguageEditTableTest {

    private LiveLanguageEditTable newTable() {
        return fill(new LiveLanguageEditTable());
    }

    private LiveLanguageEditTable fill( LiveLanguageEditTable p_Table ) {
        // Column names "de" and "en" are locale keys, so columns 2 and 3 count as locale columns.
        p_Table.getModel().setDataVector(new Object[][] {{"m_Title", "Title", "Titel", "Title"}}, new Object[] {"Key", "Text", "de", "en"});
        return p_Table;
    }

    /**
     * Selects the cell and opens its editor, then sets the editor's text without committing it.
     */
    private void type( LiveLanguageEditTable p_Table, int p_Column, String p_Text ) {
        p_Table.changeSelection(0, p_Column, false, false);
        p_Table.editCellAt(0, p_Column);
        ((JTextField) p_Table.getEditorComponent()).setText(p_Text);
    }

    @Test
    public void onlyAChangingEditSetsHasChanged() {
        LiveLanguageEditTable o_Table = newTable();
        // Typing the value the cell already holds, "Titel", and committing it must not count as a
        // change.
        type(o_Table, 2, "Titel");
        o_Table.getCellEditor().stopCellEditing();
        assertFalse(o_Table.getHasChanged());
        type(o_Table, 2, "Überschrift");
        o_Table.getCellEditor().stopCellEditing();
        assertTrue(o_Table.getHasChanged());
        assertEquals("Überschrift", o_Table.getModel().getValueAt(0, 2));
    }

    @Test
    public void cancelEditingKeepsTheTypedText() {
        LiveLanguageEditTable o_Table = newTable();
        type(o_Table, 3, "Heading");
        // The test expects cancelEditing to end editing and still put "Heading" into the model.
        o_Table.cancelEditing();
        assertFalse(o_Table.isEditing());
        assertEquals("Heading", o_Table.getModel().getValueAt(0, 3));
    }

    @Test
    public void localeColumnsShowTheirFlag() {
        LiveLanguageEditTable o_Table = newTable();
        // The name "de" of column 2 maps to the language-only locale de.
        assertEquals(new java.util.Locale("de"), o_Table.getModel().getLocaleFromIndex(2));
        assertNotNull(header(o_Table, 2).getIcon());
        // Column 1, "Text", is no locale column and gets no icon.
        assertNull(header(o_Table, 1).getIcon());
    }

    @Test
    public void renderingAnUnchangedRowHeightDoesNotRepaint() {
        // An array so the anonymous subclass can count the calls.
        int[] o_Repaints = {0};
        LiveLanguageEditTable o_Table = fill(new LiveLanguageEditTable() {
            @Override
            protected void resizeAndRepaint() {
                o_Repaints[0]++;
                super.resizeAndRepaint();
            }
        });
        // Counted after filling, so only the render call below is measured.
        int intRepaints = o_Repaints[0];
        // Rendering a row whose height needs no change must not call resizeAndRepaint.
        o_Table.prepareRenderer(o_Table.getCellRenderer(0, 1), 0, 1);
        assertEquals(intRepaints, o_Repaints[0]);
    }

    @Test
    public void draggingARowEdgeResizesOnlyThatRow() {
        LiveLanguageEditTable o_Table = newTable();
        o_Table.getModel().addRow(new Object[] {"m_Edit", "Edit", "Bearbeiten", "Edit"});
        o_Table.getModel().addRow(new Object[] {"m_Save", "Save", "Speichern", "Save"});
        // Created directly, and its handlers are called by hand with synthetic events.
        LiveLanguageEditTable.TableRowResizer o_Resizer = o_Table.new TableRowResizer(o_Table);
        // A drag inside a cell resizes nothing.
        o_Resizer.mousePressed(mouse(o_Table, MouseEvent.MOUSE_PRESSED, 40));
        // With rows 16 px high, y 40 lies well inside row 2, away from any edge, so the drag
        // changes no height and selects no row.
        o_Resizer.mouseDragged(mouse(o_Table, MouseEvent.MOUSE_DRAGGED, 60));
        assertEquals(16, o_Table.getRowHeight(0));
        assertEquals(-1, o_Table.getSelectedRow());
        // Dragging the lower edge of row 0 down by 10 px.
        o_Resizer.mousePressed(mouse(o_Table, MouseEvent.MOUSE_PRESSED, 15));
        // The press at y 15 is just above row 0's lower edge at 16. Dragging to 25 adds 10 px, so
        // row 0 becomes 26 high while row 1 stays 16.
        o_Resizer.mouseDragged(mouse(o_Table, MouseEvent.MOUSE_DRAGGED, 25));
        o_Table.prepareRenderer(o_Table.getCellRenderer(0, 1), 0, 1);
        assertEquals(26, o_Table.getRowHeight(0));
        assertEquals(16, o_Table.getRowHeight(1));
    }

    private MouseEvent mouse( LiveLanguageEditTable p_Table, int p_Id, int p_Y ) {
        // Source table, event id, time 0, no modifiers, x 100, the given y, one click, no popup.
        return new MouseEvent(p_Table, p_Id, 0, 0, 100, p_Y, 1, false);
    }

    private JLabel header( LiveLanguageEditTable p_Table, int p_Column ) {
        // Asks column p_Column's header renderer for its component, passing row -1 as Swing does
        // for headers.
        return (JLabel) p_Table.getColumnModel().getColumn(p_Column).getHeaderRenderer().getTableCellRendererComponent(p_Table, null, false, false, -1, p_Column);
    }
}
