package FenviZa.LiveLanguagePackage;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is an annotation interface, which can be used for strings, to be exchanged (live) at runtime with another language.
 * Note:
 *  Define this LiveLanguageString "above" each String -> like this:
 *   @LiveLanguageString String p_Name_en;
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)     // How long the annotations are retained.
public @interface LiveLanguageString {
    
    
} // end:interface
