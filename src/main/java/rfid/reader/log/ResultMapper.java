/*
 * Translates failures reported by the reader libraries into the app's ErrorCode values. The
 * RET_CODE overload maps enum constants directly. Each exception overload first reduces the
 * exception to an integer: the status field, or a number at the end of the message. It then finds
 * the first candidate from CodeTable.values whose table value equals that integer, and picks the
 * ErrorCode by switching on CodeTable.ordinal of that candidate. No state is kept.
 */
package rfid.reader.log;

import app.device.api.ErrorCode;
import codes.CodeTable;

import com.drametix.rfid.RfidApi;
import com.drametix.rfidsdk.RfidUtils;
import com.drametix.stuhfl.STUHFL_E;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultMapper {

    /**
     * Constants not listed below leave the switch, get logged, and end as UnknownError.
     */
    public static ErrorCode valueOf( STUHFL_E.RET_CODE ret ) {
        switch ( ret ) {
            case NONE: return ErrorCode.NoError;
            case TIMEOUT: return ErrorCode.Timeout;
            case PARAM: return ErrorCode.ParamError;
            case BUSY: return ErrorCode.BusyDevice;
            // Two different library codes share NotSupported, so the caller cannot tell them
            // apart.
            case NOMEM: case GEN2_ERRORCODE_NOTSUPPORTED: return ErrorCode.NotSupported;
            case GEN2_ERRORCODE_OTHER: return ErrorCode.OtherError;
            case GEN2_SELECT: return ErrorCode.NoTagReply;
            case GEN2_ERRORCODE_MEMOVERRUN: return ErrorCode.MemoryOverrun;
            case GEN2_ERRORCODE_MEMLOCKED: return ErrorCode.MemoryLocked;
            case GEN2_ERRORCODE_POWER_SHORTAGE: return ErrorCode.InsufficientPower;
            case GEN2_ERRORCODE_NONSPECIFIC: return ErrorCode.NonSpecificError;
        }
        Logger.e( "d", "Could not match RET_CODE: %d", ret.toInt() );
        return ErrorCode.UnknownError;
    }

    public static ErrorCode valueOf( RfidApi.RfidApiException e ) {
        ErrorCode code = ErrorCode.UnknownError;
        int error = e.getStatus();

        // look up the status kind whose code matches; kind 4 when none does
        int kind = 4;
        // Table: candidate 1 stands for status 0, and candidate n from 2 to 28 stands for -10001 +
        // n, so 2 is -9999 and 28 is -9973. The first candidate that matches wins and ends the
        // loop. If none matches, kind stays 4.
        for ( int candidate : CodeTable.values( 28 ) ) {
            int status;
            switch ( candidate ) {
                case 1 : status = 0; break;
                case 2 : status = -9999; break;
                case 3 : status = -9998; break;
                case 4 : status = -9997; break;
                case 5 : status = -9996; break;
                case 6 : status = -9995; break;
                case 7 : status = -9994; break;
                case 8 : status = -9993; break;
                case 9 : status = -9992; break;
                case 10 : status = -9991; break;
                case 11 : status = -9990; break;
                case 12 : status = -9989; break;
                case 13 : status = -9988; break;
                case 14 : status = -9987; break;
                case 15 : status = -9986; break;
                case 16 : status = -9985; break;
                case 17 : status = -9984; break;
                case 18 : status = -9983; break;
                case 19 : status = -9982; break;
                case 20 : status = -9981; break;
                case 21 : status = -9980; break;
                case 22 : status = -9979; break;
                case 23 : status = -9978; break;
                case 24 : status = -9977; break;
                case 25 : status = -9976; break;
                case 26 : status = -9975; break;
                case 27 : status = -9974; break;
                case 28 : status = -9973; break;
                default : throw new NullPointerException();
            }
            if ( status == error ) {
                kind = candidate;
                break;
            }
        }

        // code starts as UnknownError, so any ordinal not listed keeps that value.
        switch ( CodeTable.ordinal( kind ) ) {
            case 0 : code = ErrorCode.NoError; break;
            case 7 : // fall through
            case 9 : code = ErrorCode.ParamError; break;
            case 8 : // fall through
            case 16 : // fall through
            case 17 : code = ErrorCode.InvalidModule; break;
            case 12 : code = ErrorCode.NotSupported; break;
            case 14 : // fall through
            case 23 : code = ErrorCode.MemoryOverrun; break;
            case 15 : // fall through
            case 18 : code = ErrorCode.BusyDevice; break;
            case 19 : code = ErrorCode.Timeout; break;
            case 21 : code = ErrorCode.OutOfRange; break;
            default : break;
        }
        return code;
    }

    public static ErrorCode valueOf( RfidUtils.RfidUtilsException e ) {
        // Takes a signed integer only at the very end of the message, so "read failed: -1" gives
        // -1. "error 5 occurred" has no match.
        Pattern pattern = Pattern.compile( "(-?\\d+)$" );
        Matcher matcher = pattern.matcher( e.getMessage() );
        // -255 is used when no number ends the message. It matches no table value, so kind stays
        // 2.
        int error = matcher.find() ? Integer.parseInt( matcher.group( 1 ) ) : -255;

        // look up the error kind whose code matches; kind 2 when none does
        int kind = 2;
        // Table values in candidate order: 0, 1, 2, 3, 129, 130, 131, 132 and -1.
        for ( int candidate : CodeTable.values( 9 ) ) {
            int value;
            switch ( candidate ) {
                case 1 : value = 0; break;
                case 2 : value = 1; break;
                case 3 : value = 2; break;
                case 4 : value = 3; break;
                case 5 : value = 129; break;
                case 6 : value = 130; break;
                case 7 : value = 131; break;
                case 8 : value = 132; break;
                case 9 : value = -1; break;
                default : throw new NullPointerException();
            }
            if ( value == error ) {
                kind = candidate;
                break;
            }
        }

        // OutOfRange is kept only for ordinals 4 and 6. Any ordinal not listed falls to the
        // default and becomes NoError.
        ErrorCode code = ErrorCode.OutOfRange;
        switch ( CodeTable.ordinal( kind ) ) {
            case 1 : code = ErrorCode.BusyDevice; break;
            case 2 : code = ErrorCode.InvalidParameter; break;
            case 3 : code = ErrorCode.NotSupported; break;
            case 4 : // fall through
            case 6 : break;
            case 5 : code = ErrorCode.CRCError; break;
            case 7 : code = ErrorCode.ReceiveTimeout; break;
            case 8 : code = ErrorCode.SystemError; break;
            default : code = ErrorCode.NoError;
        }
        return code;
    }
}
