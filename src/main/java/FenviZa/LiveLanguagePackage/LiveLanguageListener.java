package FenviZa.LiveLanguagePackage;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Java interface for a listener binded to the live language feature.
 * <p>
 * A class, which implements this interface gets notified when the language changes, so that it
 * can change its language without the need of restarting the application.
 */
public interface LiveLanguageListener {
    
    /**
     * Will be raised when the language has changed.
     * <p>
     * Example Java declaration of a translatable field:
     *  @LiveLanguageString String m_Name_en;
     * <p>
     * Another Construction can be achieved using the "LiveLanguageStandardMethod"
     * @param p_OldLanguage The previous language.
     * @param p_SelectedLanguage The newly selected language.
     */
    public void eventLanguageChanged(Locale p_OldLanguage, Locale p_SelectedLanguage);

    
    /**
     * This class describes a property, which is read and written through a pair of methods like
     * "getVendorName()" and "setVendorName(String)" (optionally indexed, with a method returning the index count).
     * The methods are looked up and invoked by reflection.
     */
    public class LiveLanguageStandardMethod {
        
        /**
         * Any field may be null. isValid tells which combinations the invoke methods can use.
         */
        protected String          m_PropertyKey;
        protected String          m_MethodName_Get;
        protected String          m_MethodName_Set;
        protected boolean         m_Indexed;
        protected String          m_MethodName_GetIndexCount;
        
        /**
         * Example constructor call:
         *  "VendorName", "getVendorName", "setVendorName", false, null
         * @param p_PropertyKey Key value for language look up.
         * @param p_MethodName_Get Name of the getter returning a String, e.g. "getName".
         * @param p_MethodName_Set Name of the setter taking a String, e.g. "setName".
         * @param p_Indexed Can be set to true if the methods take an additional int index as first parameter.
         * @param p_MethodName_GetIndexCount Name of the method returning the index count, e.g. "getLanguageCount".
         */
        public LiveLanguageStandardMethod( String p_PropertyKey, String p_MethodName_Get, String p_MethodName_Set, boolean p_Indexed, String p_MethodName_GetIndexCount ) {
            // Values are stored as given, without checks.
            m_PropertyKey = p_PropertyKey;
            m_MethodName_Get = p_MethodName_Get;
            m_MethodName_Set = p_MethodName_Set;
            m_Indexed = p_Indexed;
            m_MethodName_GetIndexCount = p_MethodName_GetIndexCount;
        }

        public String getPropertyKey() {
            return m_PropertyKey;
        }

        public String getMethodName_Get() {
            return m_MethodName_Get;
        }

        public String getMethodName_Set() {
            return m_MethodName_Set;
        }

        public boolean isIndexed() {
            return m_Indexed;
        }

        public String getMethodName_GetIndexCount() {
            return m_MethodName_GetIndexCount;
        }
        
        /**
         * Will compare the current instance with another StandardMethod.
         * @param p_StandardMethod The StandardMethod to compare with the current instance.
         * @return True if the two methods have identical signatures.
         */
        public boolean equals( LiveLanguageStandardMethod p_StandardMethod ) {
            // This overloads equals(Object) instead of overriding it. Collections, and any caller
            // holding an Object reference, still compare by identity.
            if (p_StandardMethod == null) return false;
            boolean boolEqual = true;
            // Each field is compared only when it is non-null on this side. A null key here
            // accepts any key on the other side, so a.equals(b) can be true while b.equals(a) is
            // false.
            if (m_PropertyKey != null   &&   m_PropertyKey.equals(p_StandardMethod.getPropertyKey()) == false) return false;
            if (m_MethodName_Get != null   &&   m_MethodName_Get.equals(p_StandardMethod.getMethodName_Get()) == false) return false;
            if (m_MethodName_Set != null   &&   m_MethodName_Set.equals(p_StandardMethod.getMethodName_Set()) == false) return false;
            if (m_Indexed != p_StandardMethod.isIndexed()) return false;
            if (m_MethodName_GetIndexCount != null   &&   
                    m_MethodName_GetIndexCount.equals(p_StandardMethod.getMethodName_GetIndexCount()) == false) return false;
            return true;
        } // end::equals
        
        /**
         * Will validate the current internal members.
         * @return True if the members are initialized and valid.
         */
        public boolean isValid() {
            // Empty strings count as missing.
            if (m_PropertyKey == null   ||   m_PropertyKey.length() <= 0) return false;
            if (m_MethodName_Get == null   ||   m_MethodName_Get.length() <= 0) return false;
            if (m_MethodName_Set == null   ||   m_MethodName_Set.length() <= 0) return false;
            // The index-count name is required only when indexed. For example, ("VendorName",
            // "getVendorName", "setVendorName", false, null) is valid.
            if (m_Indexed   &&   (m_MethodName_GetIndexCount == null   ||   m_MethodName_GetIndexCount.length() <= 0)) return false;
            return true;
        } // end::isValid
        
        /**
         * Will try to get the Method signature of the "...get...(...)" method.
         * @param p_Type Current class object, to get the method from.
         * @param p_ParameterType [null: Method without parameters. Any Other value: Class to be used as the first parameter.]
         * @return The signature of the desired method.
         * @throws Exception Any exception.
         */
        public Method getMethod_Get( Class<?> p_Type, Class<?> p_ParameterType ) throws Exception {
            Method o_Method = null;
            // Class.getMethod finds only public methods, inherited ones included. It throws
            // NoSuchMethodException when the name or parameter list does not match.
            if (p_ParameterType == null) 
                o_Method = p_Type.getMethod(m_MethodName_Get);
            else
                o_Method = p_Type.getMethod(m_MethodName_Get, p_ParameterType);
            return o_Method;
        }
        
        /**
         * Will invoke the non Indexed "...get...(...)" method, and will return the returned string.
         * @param p_Object Current object which has this method implemented - and of course the method has to be accessible (public, name).
         * @return The result of the executed method.
         * @throws Exception Exceptions thrown by the used internal java methods.
         */
        public String invokeGet( Object p_Object ) throws Exception {
            // The method is looked up on the runtime class on every call. A null object throws
            // NullPointerException here.
            Method o_Method = getMethod_Get(p_Object.getClass(), null);
            // A non-String return value throws ClassCastException. A null return is passed
            // through.
            return (String) o_Method.invoke(p_Object);
        } // end::invokeGet
        
        /**
         * Will try to get the Method signature of the "...set...(...)" method.
         * @param p_Type Current class object, to get the method from.
         * @param p_ParameterType [null: Method with a single String parameter. Any Other value: Method with an int and a String parameter.]
         * @return The signature of the desired method.
         * @throws Exception Any exception.
         */
        public Method getMethod_Set( Class<?> p_Type, Class<?> p_ParameterType ) throws Exception {
            Method o_Method = null;
            // Only null versus non-null matters here. Any non-null type selects the (int, String)
            // signature, whatever class is passed.
            if (p_ParameterType == null) 
                o_Method = p_Type.getMethod(m_MethodName_Set, String.class);
            else
                o_Method = p_Type.getMethod(m_MethodName_Set, int.class, String.class);
            return o_Method;
        }

        /**
         * Will invoke the non Indexed "...set...(...)" method, with the string parameter "p_String".
         * @param p_Object Current object which has this method implemented - and of course the method has to be accessible (public, name).
         * @param p_String The string which will be set with this method.
         * @throws Exception Exceptions thrown by the used internal java methods.
         */
        public void invokeSet( Object p_Object, String p_String ) throws Exception {
            Method o_Method = getMethod_Set(p_Object.getClass(), null);
            o_Method.invoke(p_Object, p_String);
        } // end::invokeSet
        
        /**
         * Will try to get the Method signature of the "...get...IndexCount()" method, which is expected to return an integer value.
         * @param p_Type Current class object, to get the method from.
         * @return The signature of the desired method.
         * @throws Exception Any exception.
         */
        public Method getMethod_GetIndexCount( Class<?> p_Type ) throws Exception {
            // A null index-count name makes getMethod throw NullPointerException.
            return p_Type.getMethod(m_MethodName_GetIndexCount);
        }
        
        /**
         * Will invoke the "...get...IndexCount()" method, and will return the returned value. This method
         * will only work if the called method (from the user object) is returning an integer value; otherwise an exception is thrown.
         * @param p_Object Current object which has this method implemented - and of course the method has to be accessible (public, name).
         * @return The result of the executed method.
         * @throws Exception Exceptions thrown by the used internal java methods.
         */
        public int invokeGetIndexCount( Object p_Object ) throws Exception {
            Method o_Method = getMethod_GetIndexCount(p_Object.getClass());
            // invoke boxes an int result into an Integer. A null result throws
            // NullPointerException on unboxing, and any other type throws ClassCastException.
            return (Integer) o_Method.invoke(p_Object);
        } // end::invokeGetIndexCount

        /**
         * Will invoke the indexed "...get...(...)" method. This method expects that it comes with one (and only one) integer parameter.
         * @param p_Object Current object which has this method implemented - and of course the method has to be accessible (public, name).
         * @param p_Index Index value, which is needed if this method handles an indexed LiveLanguage field.
         * @return The result of the executed method.
         * @throws Exception Exceptions thrown by the used internal java methods.
         */
        public String invokeGet ( Object p_Object, int p_Index ) throws Exception {
            // Integer.TYPE is int.class, so the getter must declare a primitive int parameter. A
            // getter taking Integer is not found.
            Method o_Method = getMethod_Get(p_Object.getClass(), Integer.TYPE);
            return (String)o_Method.invoke(p_Object, p_Index);
        } // end::invokeGet

        /**
         * Will invoke the indexed "...set...(...)" method, with a string parameter.
         * @param p_Object Current object which has this method implemented - and of course the method has to be accessible (public, name).
         * @param p_Index Index value, which is needed if this method handles an indexed LiveLanguage field.
         * @param p_String The string which will be set with this method.
         * @throws Exception Exceptions thrown by the used internal java methods.
         */
        public void invokeSet( Object p_Object, int p_Index, String p_String ) throws Exception {
            // Same lookup rule as the indexed getter: the setter must take (int, String).
            Method o_Method = getMethod_Set(p_Object.getClass(), Integer.TYPE);
            o_Method.invoke(p_Object, p_Index, p_String);
        } // end::invokeSet

        
    } // end::LiveLanguageStandardMethod
    


} // end:interface
