package IxmeZa;

/**
 * A tax identity number (a vendor's or an employee's). Under the US edition the number must be
 * written ##-####### (an employer number) or ###-##-#### (a social security number); the
 * regional editions (set by their QBXMLVersion) take any text.
 */
class TaxIdentityField extends SimpleField
{
    TaxIdentityField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    @Override
    void assignValue(String value) throws ValidationException
    {
        if (value != null && !value.equals("") && !isFiltered() && !isUsFormat(value.trim())) {
            throw new QuickBooksException(102, "Tax identity must be in format ##-#######. (If working with the Canadian edition please set QBXMLVersion first.)");
        }
        super.assignValue(value);
    }

    private static boolean isUsFormat(String s)
    {
        return matches(s, "##-#######") || matches(s, "###-##-####");
    }

    private static boolean matches(String s, String pattern)
    {
        if (s.length() != pattern.length()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char p = pattern.charAt(i);
            char c = s.charAt(i);
            if (p == '#' ? (c < '0' || c > '9') : c != p) {
                return false;
            }
        }
        return true;
    }
}
