package IxmeZa;

/**
 * Holds up to ten strings; pushing onto a full stack replaces the last one.
 */

class StringStack
{
    public String[] items = new String[10];
    public int size = 0;

    void push(String next)
    {
        items[size] = next;
        if (size < 9) ++ size;
    }

    String join(int start, int end)
    {
        String ret = items[start];
        for (int i = start; i < end; ++ i) ret += " " + items[i + 1];
        return ret;
    }
}
