/*
 * Checks LiveLanguageStandardMethod, which reaches a property through named getter and setter
 * methods. It covers the plain form, and the indexed form that also needs a method giving the
 * number of indexes.
 */
package FenviZa.LiveLanguagePackage;

import static org.junit.Assert.*;

import FenviZa.LiveLanguagePackage.LiveLanguageListener.LiveLanguageStandardMethod;

import org.junit.Test;

public class LiveLanguageStandardMethodTest {

    /**
     * A small bean with one plain property, Name, and one indexed property, Names, whose count
     * comes from getNameCount.
     */
    public static class Vendor {
        private String m_Name = "Name";
        private String[] m_Names = {"First", "Second"};

        public String getName() { return m_Name; }
        public void setName( String p_Name ) { m_Name = p_Name; }
        public String getNames( int p_Index ) { return m_Names[p_Index]; }
        public void setNames( int p_Index, String p_Name ) { m_Names[p_Index] = p_Name; }
        public int getNameCount() { return m_Names.length; }
    }

    @Test
    public void getAndSet() throws Exception {
        Vendor o_Vendor = new Vendor();
        // Property "Name", its getter and setter, not indexed, so no count method.
        LiveLanguageStandardMethod o_Method = new LiveLanguageStandardMethod("Name", "getName", "setName", false, null);
        assertTrue(o_Method.isValid());
        o_Method.invokeSet(o_Vendor, "Nom");
        assertEquals("Nom", o_Method.invokeGet(o_Vendor));
    }

    @Test
    public void indexedGetAndSet() throws Exception {
        Vendor o_Vendor = new Vendor();
        // Indexed, so the count method is passed as well.
        LiveLanguageStandardMethod o_Method = new LiveLanguageStandardMethod("Names", "getNames", "setNames", true, "getNameCount");
        assertTrue(o_Method.isValid());
        // The count is the array's length, 2.
        assertEquals(2, o_Method.invokeGetIndexCount(o_Vendor));
        o_Method.invokeSet(o_Vendor, 1, "Deuxième");
        // Setting index 1 leaves index 0 as it was.
        assertEquals("First", o_Method.invokeGet(o_Vendor, 0));
        assertEquals("Deuxième", o_Method.invokeGet(o_Vendor, 1));
        // Indexed methods need the index-count method.
        assertFalse(new LiveLanguageStandardMethod("Names", "getNames", "setNames", true, null).isValid());
    }
}
