/*
 * Holds package-private integer constants whose names repeat their values, from 100 to 199. There
 * are gaps: 107 to 110, 123, 136 to 149 and 157 to 198 have no constant.
 */
package IxmeZa;

public class StatusCodes
{
    /**
     * Each constant is static final with a compile-time value, so the compiler inlines it at every
     * use. Changing a value means recompiling every class that reads it.
     */
    static final int statusCode100 = 100;
    static final int statusCode101 = 101;
    static final int statusCode102 = 102;
    static final int statusCode103 = 103;
    static final int statusCode104 = 104;
    static final int statusCode105 = 105;
    static final int statusCode106 = 106;
    static final int statusCode111 = 111;
    static final int statusCode112 = 112;
    static final int statusCode113 = 113;
    static final int statusCode114 = 114;
    static final int statusCode115 = 115;
    static final int statusCode116 = 116;
    static final int statusCode117 = 117;
    static final int statusCode118 = 118;
    static final int statusCode119 = 119;
    static final int statusCode120 = 120;
    static final int statusCode121 = 121;
    static final int statusCode122 = 122;
    static final int statusCode124 = 124;
    static final int statusCode125 = 125;
    static final int statusCode126 = 126;
    static final int statusCode127 = 127;
    static final int statusCode128 = 128;
    static final int statusCode129 = 129;
    static final int statusCode130 = 130;
    static final int statusCode131 = 131;
    static final int statusCode132 = 132;
    static final int statusCode133 = 133;
    static final int statusCode134 = 134;
    static final int statusCode135 = 135;
    static final int statusCode150 = 150;
    static final int statusCode151 = 151;
    static final int statusCode152 = 152;
    static final int statusCode153 = 153;
    static final int statusCode154 = 154;
    static final int statusCode155 = 155;
    static final int statusCode156 = 156;
    static final int statusCode199 = 199;
}
