/*
 * Renders byte, int and Object arrays as text for log messages. Each overload passes to an
 * offset/count form, which clips count to the end of the array. Byte arrays become uppercase hex
 * pairs separated by single spaces. Int arrays become decimals separated by commas inside braces,
 * and Object arrays show their Integer, String and Byte elements in the same braced form. A null
 * array always renders as "[NULL]".
 */
package rfid.reader.log;

import java.util.Locale;

public class HexDumper {

    public static String dump( byte [] data ) {
        return ( data == null ) ? "[NULL]" : ( data.length > 0 ) ? dump( data, 0, data.length ) : "";
    }

    /**
     * Dumps the first count elements, starting at offset 0.
     */
    public static String dump( byte [] data, int count ) {
        return ( data == null ) ? "[NULL]" : ( data.length > 0 ) ? dump( data, 0, count ) : "";
    }

    public static String dump( byte [] data, int offset, int count ) {
        if ( data == null ) {
            return "[NULL]";
        }

        if ( data.length <= 0 ) {
            return "";
        }

        // An offset outside the array gives "" rather than an exception.
        if ( offset < 0 || offset >= data.length ) {
            return "";
        }

        // Clip so reads stay inside the array: with length 4, offset 2 and count 5, count becomes
        // 2.
        if ( ( offset + count ) > data.length ) {
            count = data.length - offset;
        }

        // A count of zero or less gives "" since there is nothing to print.
        if ( count <= 0 ) {
            return "";
        }

        // Three characters per byte minus the trailing space.
        final char [] hexText = new char [count * 3 - 1];
        for ( int i = 0; i < count; ++i ) {
            // b may be negative here, but both nibbles are masked with 0x0F, so (byte) -1 still
            // prints "FF".
            int b = data[i + offset];
            int i3 = i * 3;
            hexText[i3] = HEX_DIGITS[b >> 4 & 0x0F];
            hexText[i3+1] = HEX_DIGITS[b & 0x0F];
            // No space after the last byte, which is what lets the array be one character shorter
            // than three per byte; {0x01, 0xAB} gives "01 AB".
            if ( i != count - 1 ) {
                hexText[i3 + 2] = 0x20;
            }
        }

        return new String( hexText );
    }

    public static String dump( int [] data ) {
        return ( data == null ) ? "[NULL]" : ( data.length > 0 ) ? dump( data, 0, data.length ) : "";
    }

    public static String dump( int [] data, int count ) {
        return ( data == null ) ? "[NULL]" : ( data.length > 0 ) ? dump( data, 0, count ) : "";
    }

    public static String dump( int [] data, int offset, int count ) {
        if ( data == null ) {
            return "[NULL]";
        }

        if ( data.length <= 0 ) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Unlike the byte form, a valid offset with a count of zero or less still returns "{}",
        // because the loop does not run.
        if ( offset < 0 || offset >= data.length ) {
            return "";
        }

        if ( ( offset + count ) > data.length ) {
            count = data.length - offset;
        }

        for ( int i = offset; i < offset + count; ++i ) {
            if ( builder.length() > 0 ) {
                builder.append( ", " );
            }
            // Example: {1, -2, 30} renders as "{1, -2, 30}".
            builder.append( String.format( Locale.US, "%d", data[i] ) );
        }
        return String.format( Locale.US, "{%s}", builder.toString() );
    }

    public static String dump( Object [] data ) {
        return ( data == null ) ? "[NULL]" : dump( data, 0, data.length );
    }

    public static String dump( Object [] data, int count ) {
        return ( data == null ) ? "[NULL]" : dump( data, 0, count );
    }

    public static String dump( Object [] data, int offset, int count ) {
        if ( data == null ) {
            return "[NULL]";
        }

        StringBuilder builder = new StringBuilder();
        // There is no separate empty-array check, but an empty array fails this test at offset 0
        // and returns "".
        if ( offset < 0 || offset >= data.length ) {
            return "";
        }

        if ( ( offset + count ) > data.length ) {
            count = data.length - offset;
        }

        for ( int i = offset; i < offset + count; ++i ) {
            if ( builder.length() > 0 ) {
                builder.append( ", " );
            }
            // Only Integer, String and Byte elements are printed. Null entries and other types add
            // nothing and no separator.
            if ( data[i] instanceof Integer ) {
                builder.append( String.format( Locale.US, "%d", ( Integer )data[i] ) );
            } else if ( data[i] instanceof String ) {
                builder.append( String.format( Locale.US, "%s", ( String )data[i] ) );
            } else if ( data[i] instanceof Byte ) {
                // Formatting a Byte with %02X prints it unsigned, so (byte) -1 shows as "FF".
                builder.append( String.format( Locale.US, "%02X", ( Byte )data[i] ) );
            }
        }
        return String.format( Locale.US, "{%s}", builder.toString() );
    }

    /**
     * Digit table for the byte-array dump, indexed by nibble value.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
}
