/*
 * Static helpers that move values between reader byte arrays and Java types, where numbers and
 * flags are carried as ASCII text rather than as binary. The numeric readers decode the bytes with
 * toString and then parse that text, either as decimal or in a given radix. The writers go the
 * other way: they format the value as decimal text and encode it with toBytes(String). Null input,
 * empty input and parse failures end as 0, false or "" rather than an exception, and each failure
 * is logged through Logger with a HexDumper dump of the input. No state is held.
 */
package rfid.reader.log;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ApiUtils {

    /**
     * Uppercase digits indexed by nibble value 0 to 15, used by toRawString to turn each half of a
     * byte into one character.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static boolean isNullOrEmpty( byte [] data ) {
        return ( null == data || data.length <= 0 );
    }

    /**
     * Parses a text of hex or binary digits into raw bytes. Null or empty text, or any radix other
     * than 16 or 2, returns null rather than an empty array.
     */
    public static byte [] toBytes( String data, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return null;
        }

        if ( radix == 16 ) {
            // hexadecimal
            int nLen = data.length();
            // Odd-length hex is padded on the right, so "ABC" becomes "ABC0" and yields {0xAB,
            // 0xC0}, not {0x0A, 0xBC}.
            if ( 0 != nLen % 2 ) {
                data += "0";
                nLen += 1;
            }
            int nSize = nLen / 2;
            byte [] result = new byte [nSize];
            for ( int i = 0; i < nSize; ++i ) {
                int i2 = i * 2;
                String ss = data.substring( i2, i2 + 2 );
                // Each pair is parsed as 0 to 255 and cast, so "FF" is stored as (byte) -1. A
                // non-hex character makes parseInt throw, and that exception is not caught here.
                result[i] = ( byte )( Integer.parseInt( ss, 16 ) & 0xFF );
            }
            return result;
        } else if ( radix == 2 ) {
            // binary
            while ( data.length() % 8 != 0 ) {
                data += "0";
            }
            // The text is now zero-padded on the right to a multiple of 8, so "101" became
            // "10100000" and yields one byte 0xA0. Characters other than 0 and 1 make parseInt
            // throw out of this method.
            int nSize = data.length() / 8;
            byte [] result = new byte [nSize];
            for ( int i = 0; i < nSize; ++i ) {
                int i8 = i * 8;
                String ss = data.substring( i8, i8 + 8 );
                result[i] = ( byte )( Integer.parseInt( ss, 2 ) & 0xFF );
            }
            return result;
        }

        return null;
    }

    public static boolean toBoolean( byte [] data ) {
        // The bytes are read as decimal text, so "1" or "12" gives true. "0", a negative number or
        // unparseable text gives false, because toInteger returns 0 on failure.
        return ( isNullOrEmpty( data ) ) ? false : ( toInteger( data ) > 0 );
    }

    public static byte [] toBytes( boolean data ) {
        return toBytes( data ? "1" : "0" );
    }

    public static byte [] toBytes( int data ) {
        // Encodes the number as its decimal ASCII text, so 42 becomes {0x34, 0x32} and -5 becomes
        // {'-', '5'}. Locale.US keeps the digits ASCII.
        return toBytes( String.format( Locale.US, "%d", data ) );
    }

    public static byte [] toBytes( long data ) {
        return toBytes( String.format( Locale.US, "%d", data ) );
    }

    public static int toInteger( byte [] data ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            // Parsing as long and then casting keeps only the low 32 bits, so "4294967297" returns
            // 1. A 0 result cannot tell "0" apart from bad input.
            return ( int )Long.parseLong( toString( data ) );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toInteger([%s]) - Failed to get integer", HexDumper.dump( data ) );
        }

        return 0;
    }

    public static long toLong( byte [] data ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return Long.parseLong( toString( data ) );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toLong([%s]) - Failed to get long", HexDumper.dump( data ) );
        }

        return 0;
    }

    public static short toShort( byte [] data ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            // Masking and casting wraps the value into a short, so "65535" gives -1. Text beyond
            // the int range fails to parse and returns 0.
            return ( short )( Integer.parseInt( toString( data ) ) & 0xFFFF );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toShort([%s]) - Failed to get integer", HexDumper.dump( data ) );
        }

        return 0;
    }

    public static String toString( byte [] data ) {
        if ( isNullOrEmpty( data ) ) {
            return "";
        }

        try {
            // Each byte is decoded as one ASCII character, so the string length equals the array
            // length.
            return new String( data, "ASCII" );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toString([%s]) - Failed to get string", HexDumper.dump( data ) );
        }

        return "";
    }

    public static byte [] toBytes( String data ) {
        if ( isNullOrEmpty( data ) ) {
            // Null or empty text gives an empty array here, while toBytes(String, int) returns
            // null for the same input.
            return new byte [0];
        }

        try {
            // Characters outside ASCII are replaced by '?' during encoding, so the result still
            // has one byte per character.
            return data.getBytes( StandardCharsets.US_ASCII );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toBytes([" + data + "]) - Failed to convert from string" );
        }

        return new byte [0];
    }

    public static boolean isNullOrEmpty( String data ) {
        return ( null == data || data.length() == 0 );
    }

    public static String toRawString( byte [] data ) {
        return ( isNullOrEmpty( data ) ) ? "" : toRawString( data, 0, data.length );
    }

    public static String toRawString( byte [] data, int offset, int count ) {
        if ( isNullOrEmpty( data ) || count <= 0 ) {
            return "";
        }

        try {
            // The count is clipped to the bytes left after offset. With a 4-byte array, offset 1
            // and count 10, three bytes become six characters, e.g. {0x00, 0x0A, 0xFF, 0x10} gives
            // "0AFF10". A negative offset throws inside the try and ends as "".
            int nSize = Math.min( count, data.length - offset );
            char [] hexText = new char [nSize * 2];
            for ( int i = 0; i < nSize; ++i ) {
                int i2 = i * 2;
                int b = data[i + offset] & 0xFF;
                // The shift runs before the mask, so 0xA7 gives 'A' and then '7'. The & 0xFF above
                // keeps negative bytes out of the sign bits.
                hexText[i2] = HEX_DIGITS[b >> 4 & 0x0F];
                hexText[i2+1] = HEX_DIGITS[b & 0x0F];
            }
            return new String( hexText );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toString([%s], %d, %d) - Failed to get string", HexDumper.dump( data ), offset, count );
        }

        return "";
    }

    public static String toString( byte [] data, int offset, int count ) {
        if ( isNullOrEmpty( data ) ) {
            return "";
        }

        try {
            // An offset or count outside the array makes the constructor throw, which is caught,
            // logged and returned as "".
            return new String( data, offset, count, "ASCII" );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toString([%s], %d, %d) - Failed to get string", HexDumper.dump( data ), offset, count );
        }

        return "";
    }

    public static int toInteger( byte [] data, int offset, int count ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( int )Long.parseLong( toString( data, offset, count ) );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toInteger([%s], %d, %d) - Failed to get integer", HexDumper.dump( data ), offset, count );
        }

        return 0;
    }

    public static short toShort( byte [] data, int offset, int count ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( short )( Integer.parseInt( toString( data, offset, count ) ) & 0xFFFF );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toShort([%s], %d, %d) - Failed to get integer", HexDumper.dump( data ), offset, count );
        }

        return 0;
    }

    public static long toLong( byte [] data, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            // The ASCII text is parsed in the given radix, so "1F" with radix 16 gives 31 and
            // "-101" with radix 2 gives -5.
            return Long.parseLong( toString( data ), radix );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toLong([%s], %d) - Failed to get long", HexDumper.dump( data ), radix );
        }

        return 0;
    }

    public static int toInteger( byte [] data, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( int )Long.parseLong( toString( data ), radix );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toInteger([%s], %d) - Failed to get integer", HexDumper.dump( data ), radix );
        }

        return 0;
    }

    public static short toShort( byte [] data, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( short )( Integer.parseInt( toString( data ), radix ) & 0xFFFF );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toShort([%s], %d) - Failed to get integer", HexDumper.dump( data ), radix );
        }

        return 0;
    }

    public static int toInteger( byte [] data, int offset, int count, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( int )Long.parseLong( toString( data, offset, count ), radix );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toInteger([%s], %d, %d, %d) - Failed to get integer", HexDumper.dump( data ), offset, count, radix );
        }

        return 0;
    }

    public static short toShort( byte [] data, int offset, int count, int radix ) {
        if ( isNullOrEmpty( data ) ) {
            return 0;
        }

        try {
            return ( short )( Integer.parseInt( toString( data, offset, count ), radix ) & 0xFFFF );
        } catch ( Exception e ) {
            Logger.e( "a", e, "ERROR. toShort([%s], %d, %d, %d) - Failed to get integer", HexDumper.dump( data ), offset, count, radix );
        }

        return 0;
    }

    // swaps the two bytes of a 16-bit value
    public static int HostToMac16( short value ) {
        // Both masks keep the result within 0 to 0xFFFF even for a negative short, so 0x1234 gives
        // 0x3412 and (short) 0xFF00 gives 0x00FF.
        return ( ( value & 0xFF00 ) >> 8 | ( ( value & 0xFF ) << 8 ));
    }

    // swaps the bytes of each half and exchanges the halves
    public static int HostToMac32( int value ) {
        int wHi = HostToMac16( ( short )( value >> 16 ) );
        int wLo = HostToMac16( ( short )value );
        // Example: 0x12345678 gives wHi 0x3412 and wLo 0x7856, so the result is 0x78563412, a full
        // byte reversal. wHi never goes past 16 bits, so the OR cannot overwrite wLo.
        return wHi | ( wLo << 16 );
    }

    public static int MacToHost16( short value ) {
        // A byte swap undoes itself, so converting back uses the same operation.
        return HostToMac16( value );
    }

    public static int MacToHost32( int value ) {
        return HostToMac32( value );
    }
}
