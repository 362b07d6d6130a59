/*
 * Builds a TargetCallbackAdapter that forwards calls to a CallbackTarget. create tries the primary
 * adapter and uses the fallback adapter only when the first cannot be built. In both adapters
 * putBytes and relayBytes go to sendBytes, putString to sendString and onError to reportError.
 */
package IxmeZa;

class CallbackFactory
{

    /**
     * Returns null when neither adapter can be constructed.
     */
    public static TargetCallbackAdapter create(final CallbackTarget target, final Object owner)
    {
        TargetCallbackAdapter impl = createPrimaryWrapper(target, owner);
        // The primary wrapper returns null only when its construction threw.
        if (impl == null)
            impl = createFallbackWrapper(target, owner);
        return impl;
    }

    private static TargetCallbackAdapter createFallbackWrapper(final CallbackTarget target, Object owner)
    {
        TargetCallbackAdapter adapter = null;
        try
        {
            // Any Throwable raised while building the adapter, including errors from loading its
            // class, is swallowed and turns into a null result.
            adapter = new FallbackCallbackAdapter(target, owner)
            {

                @Override
                public void putBytes(byte data[], String beginTag, String endTag, String baseTable, boolean flags[])
                {
                    target.sendBytes(data, beginTag, endTag, baseTable, flags);
                }

                @Override
                public void relayBytes(byte data[], String beginTag, String endTag, String baseTable, boolean flags[])
                {
                    // Relayed bytes take the same path as put bytes.
                    target.sendBytes(data, beginTag, endTag, baseTable, flags);
                }

                @Override
                public void putString(String text)
                {
                    target.sendString(text);
                }

                @Override
                public void onError(QbException error, Object first, Object second)
                {
                    // The error and both context objects are passed on unchanged.
                    target.reportError(error, first, second);
                }
            };
        } catch (Throwable throwable)
        {
            return null;
        }
        return adapter;
    }

    private static TargetCallbackAdapter createPrimaryWrapper(final CallbackTarget target, Object owner)
    {
        TargetCallbackAdapter adapter = null;
        try
        {
            // Built the same way as the fallback, so a failure here gives null and lets create try
            // the other class.
            adapter = new PrimaryCallbackAdapter(target, owner)
            {

                @Override
                public void putBytes(byte data[], String beginTag, String endTag, String baseTable, boolean flags[])
                {
                    target.sendBytes(data, beginTag, endTag, baseTable, flags);
                }

                @Override
                public void relayBytes(byte data[], String beginTag, String endTag, String baseTable, boolean flags[])
                {
                    target.sendBytes(data, beginTag, endTag, baseTable, flags);
                }

                @Override
                public void putString(String text)
                {
                    target.sendString(text);
                }

                @Override
                public void onError(QbException error, Object first, Object second)
                {
                    target.reportError(error, first, second);
                }
            };
        } catch (Throwable throwable)
        {
            return null;
        }
        return adapter;
    }
}
