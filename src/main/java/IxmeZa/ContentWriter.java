/*
 * Declares callbacks that receive output as leveled lines, field definitions with a mandatory flag
 * and maximum, value lists, ranges, detail records and raw strings; implementations choose the
 * format and the order of calls.
 */
package IxmeZa;

public interface ContentWriter {
    public void writeLine(int level, String tag);

    public void writeField(String name, String label, String type,
                           boolean mandatory, String tagName, int max);

    public void writeList(String name, String code, String[] values);

    public void writeRange(String s1, String s2, String s3, String s4, String s5,
                           String s6, int v1, int v2);

    public void write(String s);

    public void writeDetail(String s1, String s2, String s3, int v1,
                            int v2, String s4, String s5, String s6, boolean b);
}
