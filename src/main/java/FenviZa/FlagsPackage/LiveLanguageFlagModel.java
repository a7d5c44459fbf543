/*
 * Builds a combo box model of locales, each carried by a LanguageFlagItem that holds the locale,
 * its display language and country names, and a flag icon. The constructor skips null locales and
 * inserts each item into m_Items through addSorted. It then copies that ordered list into the base
 * model, so both lists hold the same order. Flag icons are loaded as .gif class-path resources
 * named by the locale key. The nested list renderer shows each item's flag with its country name,
 * or its language name when the country name is empty.
 */
package FenviZa.FlagsPackage;

import FenviZa.LiveLanguagePackage.LiveLanguage;
import FenviZa.LocalePackage.LiveLangageLocaleHandling;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LiveLanguageFlagModel
    extends DefaultComboBoxModel
{
    //
    // Data Members
    //

    ArrayList<LanguageFlagItem> m_Items;

    //
    // Methods
    //

    public LiveLanguageFlagModel(ArrayList<Locale> p_ArrayListLocales)
    {
        // Base Class Initialisierung:
        // ---------------------------
        super();

        // Members:
        // --------
        this.initMembers();

        // 1. Insert/Update each Item of p_ArrayListLocales
        //    into the own Item list
        // ------------------------------------------------
        if (p_ArrayListLocales == null) {
            // With a null list the model simply stays empty.
            return;
        }
        for(int intLocale=0;intLocale < p_ArrayListLocales.size();intLocale++) {
            Locale o_Locale = p_ArrayListLocales.get(intLocale);
            if (o_Locale == null) {
                continue;
            }

            LanguageFlagItem o_LanguageFlagItem = new LanguageFlagItem(o_Locale);
            this.addSorted(o_LanguageFlagItem);
        }

        // 2. Copy all Items to the Base Class Item List
        // ---------------------------------------------
        for(int intItem=0;intItem < this.m_Items.size();intItem++) {
            super.addElement(this.m_Items.get(intItem));
        }
    }

    //
    // Private Methods
    //

    private void initMembers()
    {
        this.m_Items = new ArrayList<LanguageFlagItem>();
    }

    /**
     * Items with an empty country name come first, ordered by language; after them come items with
     * a country name, ordered by language and then by country. Comparisons ignore case. An item
     * equal to existing ones goes after them. For example, names "German", "French",
     * "English/Canada" and "English/Australia" end up as French, German, English/Australia,
     * English/Canada.
     */
    private void addSorted(LanguageFlagItem p_Item)
    {
        if (p_Item == null) {
            return;
        }

        LanguageFlagItem o_FlagItem;
        int intItem;

        for (intItem = 0; intItem < this.m_Items.size(); intItem++) {
            o_FlagItem = this.m_Items.get(intItem);

            if (o_FlagItem.getDisplayCountry().length() > 0) {
                if (p_Item.getDisplayCountry().length() > 0) {
                    if (p_Item.getDisplayLanguage().compareToIgnoreCase(o_FlagItem.getDisplayLanguage()) == 0) {
                        if (p_Item.getDisplayCountry().compareToIgnoreCase(o_FlagItem.getDisplayCountry()) < 0) {
                            break;
                        }
                    } else if (p_Item.getDisplayLanguage().compareToIgnoreCase(o_FlagItem.getDisplayLanguage()) < 0) {
                        break;
                    }
                } else {
                    // An item without a country name goes before the first item that has one.
                    break;
                }
            } else {
                // An item with a country name moves past every item without one.
                if (p_Item.getDisplayCountry().length() > 0) {
                    // p_Item will be sorted after o_FlagItem
                } else if (p_Item.getDisplayLanguage().compareToIgnoreCase(o_FlagItem.getDisplayLanguage()) < 0) {
                    break;
                }
            }
        }

        this.m_Items.add(intItem, p_Item);
    }

    //
    // Overwrite
    //

    public LanguageFlagItem getElementAt(int p_Index)
    {
        // Out-of-range indexes return null instead of throwing.
        if (p_Index < 0) {
            return null;
        }

        if (p_Index >= super.getSize()) {
            return null;
        }

        return (LanguageFlagItem)super.getElementAt(p_Index);
    }

    @Override
    public LanguageFlagItem getSelectedItem()
    {
        return (LanguageFlagItem)super.getSelectedItem();
    }

    //
    // New
    //

    public LanguageFlagItem getLanguageFlagItem(Locale p_Locale) {

        if (p_Locale == null) {
            return null;
        }

        LanguageFlagItem o_LanguageFlagItem = null;
        LanguageFlagItem o_ResultFlagItem = null;

        // An exact locale match ends the search at once; otherwise the first item in sorted order
        // with the same language code is kept. For en_AU, with only en_GB and en_US present, this
        // returns whichever of the two comes first. The result is null when no item matches.
        for(int intItem=0;intItem < this.m_Items.size();intItem++) {

            o_LanguageFlagItem = this.m_Items.get(intItem);
            if (o_LanguageFlagItem.getLocale().equals(p_Locale)) {

                o_ResultFlagItem = o_LanguageFlagItem;
                break;
            } else if (o_ResultFlagItem == null) {
                if (o_LanguageFlagItem.getLocale().getLanguage().equals(p_Locale.getLanguage())) {

                    o_ResultFlagItem = o_LanguageFlagItem;
                }
            }
        }
        return o_ResultFlagItem;
    }

    public static ImageIcon getFlagFromLocale(Locale p_Locale) {

        if (p_Locale == null) {
            return null;
        }

        return getFlagFromLanguageKey(LiveLanguage.getLocaleKeyFromLocale(p_Locale));
    }


    public static ImageIcon getFlagFromLanguageKey(String p_LanguageKey) {

        if (p_LanguageKey != null && p_LanguageKey.length() > 0) {

            // The resource folder is derived from this class's package name, and the file is named
            // by the locale key plus ".gif".
            String o_FileName = LiveLangageLocaleHandling.getName_ReplacedPoint(LiveLanguageFlagModel.class.getPackage().getName());

            o_FileName = o_FileName + "/" + p_LanguageKey + ".gif";

            ImageIcon o_Image = null;

            try {
                // A resource that is not found makes getResource return null, and the ImageIcon
                // constructor then fails. That failure, like any other here, is caught, so the
                // method returns null.
                o_Image = new ImageIcon(LiveLanguageFlagModel.class.getClassLoader().getResource(o_FileName));
            } catch (Exception e) {

            }

            return o_Image;
        }

        return null;
    }

    //
    // SubClasses
    //

    public static class LanguageFlagItem {

        //
        // DataMembers
        //

        private Locale m_Locale;
        private String m_Language;
        private String m_Country;
        private ImageIcon m_ImageIcon;

        //
        // Methods
        //

        public LanguageFlagItem(Locale p_Locale) {
            this.m_Locale = p_Locale;
            this.m_Country = LiveLangageLocaleHandling.getCountryName(this.m_Locale);
            this.m_Language = LiveLangageLocaleHandling.getLanguageName(this.m_Locale);
            // The icon may be null when no flag resource exists for the locale.
            this.m_ImageIcon = getFlagFromLocale(p_Locale);
        }

        public Locale getLocale() {
            return this.m_Locale;
        }

        public String getDisplayLanguage() {
            return this.m_Language;
        }

        public String getDisplayCountry() {
            return this.m_Country;
        }

        public Icon getIcon() {
            return this.m_ImageIcon;
        }
    }

    //
    // Subclass ListCellRenderer
    //

    public static class LiveImageTextListCellRenderer extends JLabel
        implements ListCellRenderer
    {
        public LiveImageTextListCellRenderer() {
            super();

            this.setOpaque(true);
            this.setHorizontalAlignment(CENTER);
            this.setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(
           JList list,
           Object value,
           int index,
           boolean isSelected,
           boolean cellHasFocus)
        {
            // A null value, as for a combo box with nothing selected, renders as a blank label.
            LanguageFlagItem o_FlagItem = (LanguageFlagItem)value;
            if (o_FlagItem == null) {

                this.setIcon(null);
                this.setText("");

                return this;
            }

            if (isSelected) {

                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {

                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            Icon o_Icon = o_FlagItem.getIcon();
            String stringText;

            if (o_FlagItem.getDisplayCountry().length() > 0) {

                stringText = o_FlagItem.getDisplayCountry();
            } else {

                stringText = o_FlagItem.getDisplayLanguage();
            }

            setIcon(o_Icon);
            setText(stringText);
            setFont(list.getFont());
            // Overrides the centered alignment set in the constructor for every non-null item.
            setHorizontalAlignment(LEFT);

            return this;
        }
    }
}
