package resources;

import com.drametix.tagaccess2.R;

/**
 * Integer handles for the XML resources (the input method's keyboard layouts), taken from the app's
 * R class.
 */
public abstract class XmlIds {
    public static int keyboard_numbers = R.xml.keyboard_numbers;
    public static int keyboard_qwerty = R.xml.keyboard_qwerty;
    public static int keyboard_symbols = R.xml.keyboard_symbols;
    public static int keyboard_symbols_shift = R.xml.keyboard_symbols_shift;
}
