/*
 * Holds four package-visible byte arrays with fixed contents; final fixes only the array
 * references, so elements remain assignable by package code.
 */
package IxmeZa;

/**
 * Constant byte tables.
 */
class ByteTables {
    public static final byte[] firstTable = {
 			 0x02, 0x08, 0x09, 0x0a, 0x0b,
			 0x01, 0x03
	};

     public static final byte[] secondTable = {
            0x01, 0x10, 0x11
    };
	
    public static final byte[] thirdTable = {
            0x03, 0x02, 0x09, 0x08, 0x07,
            0x04, 0x0a, 0x01
    };

    public static final byte[] fourthTable = {
            0x01, 0x02, 0x03, 0x00
    };
}
