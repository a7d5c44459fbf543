package FenviZa.LiveLanguagePackage;

import FenviZa.FlagsPackage.LiveLanguageFlagModel;
import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * This JComboBox shows languages together with their flags. Selecting an entry switches the live language,
 * and the selection follows language changes made elsewhere.
 */
public class JComboBox_Language extends JComboBox<LiveLanguageFlagModel.LanguageFlagItem> implements LiveLanguageListener {

    // Members
    LiveLanguageFlagModel		m_LanguageFlagModel;
    
    // Constructor
    public JComboBox_Language() {
        // Init members
        initComponentsFurther();
    }

    /**
     * Registers with LiveLanguage already during construction, so language events can arrive
     * before setLanguageListener has built a model. eventLanguageChanged ignores those.
     */
    private void initComponentsFurther() {
        // This will configure the ComboBox a little bit.
        setRenderer(new LiveLanguageFlagModel.LiveImageTextListCellRenderer());
        // Add an action listener, which switches the language on selection.
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LiveLanguageFlagModel.LanguageFlagItem o_FlagItem = (LiveLanguageFlagModel.LanguageFlagItem) getSelectedItem();
                // The selection is null while the model is empty or nothing is chosen yet.
                if (o_FlagItem == null) return;
                // Swing also fires this listener on every setSelectedItem call. So the
                // programmatic selections below pass the locale already shown back to
                // LiveLanguage.selectLanguage.
                selectLanguage( o_FlagItem.getLocale() );
            } // end::actionPerformed
        } // end::ActionListener
        );
        // Register for the live-language feature.
        LiveLanguage.addLanguageListener_Interest(this);
    } // end::initComponentsFurther

    /**
     * Connects the given listener object with this combobox. Which means: Show the languages that are 
     * declared (in the language file) of the given object. Remove all other languages from the list.
     * Select automatically the apposite language in the combobox.
     * @param p_LanguageListener A language listener object. It can be a frame, a dialog, etc.
     * If this parameter is null - it will show all available languages (which have been found in the list "iso.lng").
     */
    public void setLanguageListener( Object p_LanguageListener ) {
        // A null listener yields the shared list from "iso.lng". Otherwise the listener's
        // installed file is read, and a missing file gives an empty list.
        ArrayList<Locale> o_Locales = LiveLangageLocaleHandling.getDeclaredLocales(p_LanguageListener);
        // Build the model from the declared locales.
        m_LanguageFlagModel = new LiveLanguageFlagModel(o_Locales);
        // Set the model.
        setModel(m_LanguageFlagModel);
        // Select the actual Language.
        Locale o_Locale = LiveLanguage.getLocaleActual();
        // If the current language is not offered here, the selection is left as the new model set
        // it.
        LiveLanguageFlagModel.LanguageFlagItem o_LanguageFlagItem = m_LanguageFlagModel.getLanguageFlagItem(o_Locale);
        if (o_LanguageFlagItem != null) setSelectedItem(o_LanguageFlagItem);
    } // end::setLanguageListener
    
    /**
     * Will select another language - as got defined be the param "p_Locale"
     * @param p_Locale The desired language.
     */
    private void selectLanguage( Locale p_Locale ) {
        if (p_Locale == null) return;
        LiveLanguage.selectLanguage(p_Locale);
    } // end::selectLanguage

    /**
     * Will return the internally used model. Maybe useful in further situations.
     * @return The model, which has been used by this combobox.
     */
    public LiveLanguageFlagModel getLiveLanguageFlagModel() {
        return m_LanguageFlagModel;
    } // end::getLiveLanguageFlagModel
    
    @Override
    public void eventLanguageChanged(Locale p_OldLanguage, Locale p_SelectedLanguage) {
        // Null until setLanguageListener has run.
        if (m_LanguageFlagModel == null) return;
        LiveLanguageFlagModel.LanguageFlagItem o_FlagItem = m_LanguageFlagModel.getLanguageFlagItem(p_SelectedLanguage);
        // A language this box does not offer leaves the selection unchanged.
        if (o_FlagItem != null) setSelectedItem(o_FlagItem);
    } // end::eventLanguageChanged
    

} // end:class
