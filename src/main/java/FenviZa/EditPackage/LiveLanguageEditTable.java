/*
 * Provides an editable table over a LiveLanguageEditTableModel that allows only single-row
 * selection and gives every cell one shared renderer and one shared text editor. Each added column
 * gets a header renderer that shows a locale flag. The editor records in m_Editing whether an edit
 * is under way. It records in m_EditChanged whether any committed text differed from the text at
 * edit start, and getEditing and getHasChanged expose these two flags. cancelEditing reads the
 * open editor's text, cancels the editor and writes that text back into the model. TableRowResizer
 * adds row resizing by dragging near a row boundary with the mouse.
 */
package FenviZa.EditPackage;

import FenviZa.LiveLanguagePackage.LiveLanguage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LiveLanguageEditTable
    extends JTable
{
    //
    // Data Members
    //

    public static Cursor m_ResizeCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);

    /**
     * Created once in initMembers and returned by the getModel override, so callers get the typed
     * model without a cast.
     */
    private LiveLanguageEditTableModel m_TableEditLanguageModel;
    private LiveLanguageTableCellEditor m_TableCellEditor;
    private LiveLanguageTableCellRenderer m_TableCellRenderer;
    private LiveLanguageTableHeaderRenderer m_TableHeaderRenderer;
    private TableColumnModel m_ColumnModel;

    /**
     * Light red background given to the editor's text field while a cell in view column 0 is
     * edited.
     */
    private Color m_ColorColumn0;

    private boolean m_EditChanged;
    /**
     * True from the moment the editor component is handed out until the editor's value is read.
     */
    private boolean m_Editing;

    //
    // Methods
    //

    public LiveLanguageEditTable()
    {
        // Base Class Initialisierung:
        // ---------------------------
        super();

        // Members:
        // --------
        this.initMembers();
    }

    //
    // Private Methods
    //

    private void initMembers()
    {
        // Members:
        // --------
        this.m_TableEditLanguageModel = new LiveLanguageEditTableModel();
        // Auto-create is on, so the column model is rebuilt from the model's columns, and each
        // rebuilt column passes through columnAdded.
        super.setModel(this.m_TableEditLanguageModel);
        super.setRowSelectionAllowed(true);
        super.setColumnSelectionAllowed(false);
        super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        super.setAutoCreateColumnsFromModel(true);

        this.m_ColorColumn0 = new Color(255, 200, 200);

        this.m_ColumnModel = super.getColumnModel();

        this.m_TableHeaderRenderer = new LiveLanguageTableHeaderRenderer();
        this.m_TableCellEditor = new LiveLanguageTableCellEditor();
        this.m_TableCellRenderer = new LiveLanguageTableCellRenderer();

        this.m_EditChanged = false;
        this.m_Editing = false;

        super.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);

        this.setFont(new Font("Tahoma",Font.PLAIN,12));
        // Default height in pixels; the cell renderer and TableRowResizer may later give single
        // rows their own heights.
        this.setRowHeight(16);
    }


    //
    // Public Methods
    //

    //
    // :Override(javax.swing.JTable):
    //

    @Override
    public TableCellRenderer getCellRenderer(int p_Row, int p_Column)
    {
        // One renderer instance serves every cell regardless of row and column, so every visual
        // setting must be applied again on each call.
        return this.m_TableCellRenderer;
    }

    @Override
    public TableCellEditor getCellEditor(int p_Row, int p_Column)
    {
        // One editor instance serves every cell, so its warning counter and start text are shared
        // across the whole table.
        return this.m_TableCellEditor;
    }

    @Override
    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);

        TableColumnModel o_TableColumnModel = super.getColumnModel();
        if (o_TableColumnModel == null) {
            return;
        }
        // getToIndex is the view index of the new column; all columns share one header renderer,
        // which reads the model index itself.
        TableColumn o_Column = o_TableColumnModel.getColumn(e.getToIndex());
        if (o_Column == null) {
            return;
        }

        o_Column.setHeaderRenderer(this.m_TableHeaderRenderer);
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e)
    {
        super.columnRemoved(e);
    }

    //
    // :Overwrite(javax.swing.JTable):
    //

    @Override
    public LiveLanguageEditTableModel getModel()
    {
        // Covariant return of the typed model, so no cast is needed when calling model-specific
        // methods.
        return this.m_TableEditLanguageModel;
    }

    //
    // :Public:
    //

    public boolean getHasChanged()
    {
        return this.m_EditChanged;
    }

    public boolean getEditing()
    {
        return this.m_Editing;
    }

    public void cancelEditing()
    {
        int intSelectedRow = this.getSelectedRow();
        int intSelectedColumn = this.getSelectedColumn();

        // A row or column of -1 means no cell is selected, so there is no editor value to take
        // over.
        if (intSelectedRow < 0) {
            return;
        }
        if (intSelectedColumn < 0) {
            return;
        }

        // The cast holds because getCellEditor returns the LiveLanguageTableCellEditor, a
        // DefaultCellEditor, for every cell.
        DefaultCellEditor o_CellEditor = (DefaultCellEditor)this.getCellEditor(intSelectedRow, intSelectedColumn);
        // Reading first goes through the overridden getCellEditorValue, which may set
        // m_EditChanged and clears m_Editing; after the cancel, setValueAt stores the typed text,
        // so that text ends up in the model.
        Object o_Object = o_CellEditor.getCellEditorValue();
        o_CellEditor.cancelCellEditing();

        this.setValueAt(o_Object, intSelectedRow, intSelectedColumn);
    }


    //
    // Subclasses
    //

    public class LiveLanguageTableCellRenderer
            extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            Component o_Component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Each cell's row height follows the rendered component. An unlaid-out component
            // reports height 0, so the row keeps its own height.
            o_Component.setComponentOrientation(table.getComponentOrientation());

            int intHeight = o_Component.getHeight();
            if (intHeight <= 0) {
                intHeight = table.getRowHeight(row);
            }
            // setRowHeight resizes and repaints the table, which renders the cells again; the
            // inequality check stops that from repeating once the height matches.
            if (LiveLanguageEditTable.this.getRowHeight(row) != intHeight) LiveLanguageEditTable.this.setRowHeight(row, intHeight);

            return o_Component;
        }
    }

    public class LiveLanguageTableHeaderRenderer
            extends JLabel
            implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            // getColumnName takes the view index and converts it to the model index by itself.
            String stringText = table.getColumnName(col);

            this.setText  (stringText);

            // The flag lookup needs the model index, which differs from col once the user has
            // dragged columns into another order.
            int intColumn = table.convertColumnIndexToModel(col);

            // Model columns from index 2 on show the flag of their locale. The first two model
            // columns get no icon.
            if (intColumn >= 2) {
                Locale o_Locale = LiveLanguageEditTable.this.m_TableEditLanguageModel.getLocaleFromIndex(intColumn);
                this.setIcon(LiveLanguage.getFlag(o_Locale));
            } else {
                this.setIcon(null);
            }

            return this;
        }
    }

    public class LiveLanguageTableCellEditor
        extends DefaultCellEditor
    {
        private Component m_Component;
        /**
         * Counts warnings shown; because the editor is shared, the column-0 warning appears at
         * most once per table.
         */
        private int m_CountWarnings;
        private String m_StartText;

        public LiveLanguageTableCellEditor()
        {
            super(new JTextField());

            this.m_Component = super.getComponent();
        }

        @Override
        public Component getTableCellEditorComponent(
                JTable p_Table,
                Object p_Value,
                boolean p_IsSelected,
                int p_RowIndex,
                int p_ColIndex)
        {
            // p_ColIndex is a view index, so the warning and red background follow whichever
            // column is currently displayed first.
            if (p_ColIndex == 0) {
                if (this.m_CountWarnings < 1) {
                    JOptionPane.showMessageDialog(
                        null,
                        LiveLanguageEditFrame.m_StringWarningEditColumn0,
                        "",
                        JOptionPane.WARNING_MESSAGE);
                    this.m_CountWarnings++;
                }
                this.m_Component.setBackground(LiveLanguageEditTable.this.m_ColorColumn0);
            } else {
                this.m_Component.setBackground(Color.WHITE);
            }
            this.m_Component.setComponentOrientation(p_Table.getComponentOrientation());

            // Kept so that getCellEditorValue can tell whether the text was changed.
            this.m_StartText = p_Value.toString();
            LiveLanguageEditTable.this.m_Editing = true;

            return super.getTableCellEditorComponent(p_Table, p_Value, p_IsSelected, p_RowIndex, p_ColIndex);
        }

        @Override
        public Object getCellEditorValue()
        {
            String stringText = super.getCellEditorValue().toString();
            // Example: start text "Hallo" committed as "Hallo" leaves the flag unchanged;
            // committed as "Hello", it sets m_EditChanged to true, and nothing in this class
            // resets it.
            if (!stringText.equals(this.m_StartText)) {
                LiveLanguageEditTable.this.m_EditChanged = true;
            }
            LiveLanguageEditTable.this.m_Editing = false;
            return stringText;
        }
    }

    /**
     * Mouse listener that resizes a row when the user presses near a row boundary and drags; the
     * constructor registers it on the table it is given.
     */
    public class TableRowResizer
            extends MouseInputAdapter
    {
        /** Mouse offset and current resizing row. */
        private int m_MouseYOffset, m_ResizingRow;

        /** Cursor to be swapped in on the next cursor change. */
        private Cursor m_OtherCursor = m_ResizeCursor;

        private JTable m_JTable;

        public TableRowResizer(JTable p_JTable)
        {
            this.m_JTable = p_JTable;
            p_JTable.addMouseListener(this);
            p_JTable.addMouseMotionListener(this);
        }

        /**
         * @param p_Point
         *            the point to be tested
         * @return -1 if not on a row boundary, or the row above the boundary.
         */
        private int getResizingRow(Point p_Point)
        {
            if (p_Point == null) {
                return -1;
            }

            // A point outside every row gives -1 from rowAtPoint, which the next overload passes
            // on.
            return getResizingRow(p_Point, this.m_JTable.rowAtPoint(p_Point));
        }

        private int getResizingRow(Point p_Point, int p_Row)
        {
            if (p_Row == -1) {
                return -1;
            }

            int intCol = this.m_JTable.columnAtPoint(p_Point);

            if (intCol == -1) {
                return -1;
            }

            Rectangle o_Rectangle = this.m_JTable.getCellRect(p_Row, intCol, true);
            // Shrinks the cell by 3 px at the top and bottom; for a row at y=32 with height 16,
            // the inner band becomes 35 to 45, and only points in the outer 3 px count as a
            // boundary.
            o_Rectangle.grow(0, -3);

            if (o_Rectangle.contains(p_Point)) {
                return -1;
            }

            int intMidPoint = o_Rectangle.y + o_Rectangle.height / 2;

            // Continuing the example, y=33 lies above the midpoint 40, so the boundary belongs to
            // the row above and row 1 is returned; y=46 returns row 2. The top edge of row 0
            // yields -1.
            return (p_Point.y < intMidPoint) ? p_Row - 1 : p_Row;
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            Point p = e.getPoint();

            int intRow = getResizingRow(p);

            if (intRow < 0) {
                this.m_ResizingRow = -1;
                return;
            }

            this.m_ResizingRow = intRow;
            // Offset keeps the drag relative to the row's height; pressing at y=47 on a 16 px row
            // stores 31, and dragging to y=57 then gives height 26.
            this.m_MouseYOffset = p.y - this.m_JTable.getRowHeight(this.m_ResizingRow);
        }

        /** Swap the table's cursor with the stored cursor. */
        private void swapCursor()
        {
            Cursor tmpCursor = this.m_JTable.getCursor();
            this.m_JTable.setCursor(this.m_OtherCursor);
            this.m_OtherCursor = tmpCursor;
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {
            // Swaps only when "on a boundary" and "resize cursor shown" disagree, so repeated
            // moves over the same state leave the cursor alone.
            if ((getResizingRow(e.getPoint()) >= 0) != (this.m_JTable.getCursor() == m_ResizeCursor)) {
                swapCursor();
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            int intMouseY = e.getY();

            if (this.m_ResizingRow >= 0) {
                int newHeight = intMouseY - this.m_MouseYOffset;

                // Heights of 12 px or less are ignored, which keeps the row large enough to grab
                // again.
                if (newHeight > 12) {
                    this.m_JTable.setRowHeight(this.m_ResizingRow, newHeight);
                }
                // Keeps the row being resized selected during the whole drag.
                this.m_JTable.getSelectionModel().setSelectionInterval(this.m_ResizingRow, this.m_ResizingRow);
            }
        }
    }
}
