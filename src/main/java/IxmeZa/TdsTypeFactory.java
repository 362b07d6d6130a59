/*
 * Maps TDS data-type bytes to their names, and maps a plain type-name string with lengths, scale,
 * precision and nullability to a TdsType. The name lookup throws for any byte it does not list.
 * The type builder chooses nullable variable-size types when nullable is set, and uses fixed types
 * otherwise.
 */
package IxmeZa;

public class TdsTypeFactory {
    public static String getTypeName(byte b) throws TdsException {
        // The cases are signed Java bytes, so codes of 128 and above appear as negative values.
        switch (b) {
            case -91:
                return "BIGVARBINTYPE";
            case -89:
                return "BIGVARCHRTYPE";
            case -83:
                return "BIGBINARYTYPE";
            case -81:
                return "BIGCHARTYPE";
            case -25:
                return "NVARCHARTYPE";
            case -17:
                return "NCHARTYPE";
            case -16:
                return "UDTTYPE";
            case -15:
                return "XMLTYPE";
            case 31:
                return "NULLTYPE";
            case 34:
                return "IMAGETYPE";
            case 35:
                return "TEXTTYPE";
            case 36:
                return "GUIDTYPE";
            case 37:
                return "VARBINARYTYPE";
            case 38:
                return "INTNTYPE";
            case 39:
                return "VARCHARTYPE";
            case 40:
                return "DATENTYPE";
            case 41:
                return "TIMENTYPE";
            case 42:
                return "DATETIME2NTYPE";
            case 43:
                return "DATETIMEOFFSETNTYPE";
            case 45:
                return "BINARYTYPE";
            case 47:
                return "CHARTYPE";
            case 48:
                return "INT1TYPE";
            case 50:
                return "BITTYPE";
            case 52:
                return "INT2TYPE";
            case 55:
                return "DECIMALTYPE";
            case 56:
                return "INT4TYPE";
            case 58:
                return "DATETIM4TYPE";
            case 59:
                return "FLT4TYPE";
            case 60:
                return "MONEYTYPE";
            case 61:
                return "DATETIMETYPE";
            case 62:
                return "FLT8TYPE";
            case 63:
                return "NUMERICTYPE";
            case 98:
                return "SSVARIANTTYPE";
            case 99:
                return "NTEXTTYPE";
            case 104:
                return "BITNTYPE";
            case 106:
                return "DECIMALNTYPE";
            case 108:
                return "NUMERICNTYPE";
            case 109:
                return "FLTNTYPE";
            case 110:
                return "MONEYNTYPE";
            case 111:
                return "DATETIMNTYPE";
            case 122:
                return "MONEY4TYPE";
            case 127:
                return "INT8TYPE";
            default:
                // An unlisted byte fails with error 20, and the message carries the byte in hex.
                throw new TdsException(20, HexUtil.toHex(b));
        }
    }

    /**
     * Names are compared case-sensitively, so "String" goes to the final fallback; deepMaxLen is
     * used only for time.
     */
    public static TdsType createType(String deepDataType, long deepMaxLen, int maxLen, byte deepXScale, byte deepXPrec, boolean nullable) {
        if (deepDataType.equals("string")) {
            // 4000 gives nvarchar(4000), and 4001 switches to the max form; nullable has no effect
            // here.
            if (maxLen > 4000) {
                return TdsType.nvarcharMax(null);
            }
            return TdsType.nvarchar((short) maxLen, null);
        } else if (deepDataType.equals("int")) {
            if (nullable) {
                // Nullable integers use the size-argument form, with 4 here and 8 for long,
                // instead of the fixed INT4 and INT8 constants.
                return TdsType.intN((short) 4);
            }
            return TdsType.INT4;
        } else if (deepDataType.equals("long")) {
            if (nullable) {
                return TdsType.intN((short) 8);
            }
            return TdsType.INT8;
        } else if (deepDataType.equals("boolean")) {
            if (nullable) {
                return TdsType.bitN(false);
            }
            return TdsType.BIT;
        } else if (deepDataType.equals("float")) {
            if (nullable) {
                // Nullable float and double both use floatN and differ only in the argument, 24 or
                // 38.
                return TdsType.floatN((byte) 24);
            }
            return TdsType.FLT4;
        } else if (deepDataType.equals("double")) {
            if (nullable) {
                return TdsType.floatN((byte) 38);
            }
            return TdsType.FLT8;
        } else if (deepDataType.equals("decimal")) {
            // Scale is passed before precision, and nullability is ignored for decimals.
            return TdsType.decimal(deepXScale, deepXPrec);
        } else {
            if (deepDataType.equals("datetime")) {
                if (nullable) {
                    return TdsType.datetimeN((short) 8);
                }
                return TdsType.DATETIME;
            } else if (!deepDataType.equals("time")) {
                // Any unrecognized name becomes nvarchar with half of maxLen, so 100 gives 50; a
                // half above 32767 wraps when cast to short.
                return TdsType.nvarchar((short) (maxLen / 2), null);
            } else {
                // At or above this threshold the time precision is kept; below it, time falls back
                // to the same datetimeN(8) that nullable datetime uses.
                if (deepMaxLen >= 50334323) {
                    return TdsType.time(deepXPrec);
                }
                return TdsType.datetimeN((short) 8);
            }
        }
    }
}
