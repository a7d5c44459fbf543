package FenviZa.LiveLanguagePackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;

/**
 * This class will load a single Java PropertyResourceBundle from a file.
 * <p>
 * It offers a close method, which releases the streams, and tells whether the bundle has been loaded (isValid).
 */
public class LiveLanguageResourceBundle {
    
    // Members
    protected PropertyResourceBundle    m_PropertyResourceBundle    = null;
    /**
     * Both streams stay open after a successful load until close is called or another file is
     * loaded. The caller owns that call.
     */
    protected FileInputStream           m_FileInputStream           = null;
    protected InputStreamReader         m_InputStreamReader         = null;
    protected boolean                   m_Valid                     = false;
    
    // Constructor    
    public LiveLanguageResourceBundle () {
        // Init members
        initMembers();
    } // end::Constructor
    
    /**
     * Loads immediately. isValid tells whether it worked.
     */
    public LiveLanguageResourceBundle ( File p_File ) {
        // Init members
        initMembers();
        // Load the required File.
        loadFile(p_File);
    } // end::Constructor
    
    private void initMembers() {
        m_PropertyResourceBundle = null;
        m_FileInputStream = null;
        m_InputStreamReader = null;
        m_Valid = false;
    }
    
    /**
     * Will take the current file and load it.
     * @param p_File File to load.
     * @return True if the file have been successfully loaded.
     */
    public boolean loadFile( File p_File ) {
        if (p_File == null) return false;
        // A null or missing file returns false without changing any member.
        if (!p_File.exists()) return false;
        // Now try to access this file, after releasing the streams of a file loaded before.
        close();
        try {
            m_FileInputStream = new FileInputStream(p_File);
            m_InputStreamReader = new InputStreamReader(m_FileInputStream, LiveLanguage.DEFAULTCHARSET_FILE);
            m_PropertyResourceBundle = new PropertyResourceBundle(m_InputStreamReader);
            m_Valid = true;
        } catch (Exception e) {
            // Releases whatever was opened before the failure.
            close();
            m_Valid = false;
        } // end::try=catch
        return m_Valid;
    } // end::loadFile
    
    /**
     * Will close the current stream, and will clear the resource bundle cache.
     */
    public void close() {
        // Clear the resource-bundle cache.
        if (m_PropertyResourceBundle != null) PropertyResourceBundle.clearCache();
        // The fields and the valid flag are kept. PropertyResourceBundle reads all entries in its
        // constructor, so the bundle stays usable after the streams are closed.
        try {
            if (m_InputStreamReader != null) m_InputStreamReader.close();
            if (m_FileInputStream != null) m_FileInputStream.close();
        } catch (IOException ex) {
            // Ignored on close.
        } // end::try=catch
    } // end::close
    
    public boolean isValid() {
        return m_Valid;
    }

    public PropertyResourceBundle getPropertyResourceBundle() {
        return m_PropertyResourceBundle;
    }
    

} // end:class
