package IxmeZa;

class CallbackFactory
{

    public static TargetCallbackAdapter create(final CallbackTarget target, final Object owner)
    {
        TargetCallbackAdapter impl = createPrimaryWrapper(target, owner);
        if (impl == null)
            impl = createFallbackWrapper(target, owner);
        return impl;
    }

    private static TargetCallbackAdapter createFallbackWrapper(final CallbackTarget target, Object owner)
    {
        TargetCallbackAdapter l = null;
        try
        {
            l = new FallbackCallbackAdapter(target, owner)
            {

                @Override
                public void putBytes(byte tlv[], String s, String s1, String s2, boolean flags[])
                {
                    target.sendBytes(tlv, s, s1, s2, flags);
                }

                @Override
                public void relayBytes(byte tlv[], String s, String s1, String s2, boolean flags[])
                {
                    target.sendBytes(tlv, s, s1, s2, flags);
                }

                @Override
                public void putString(String s)
                {
                    target.sendString(s);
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
        return l;
    }

    private static TargetCallbackAdapter createPrimaryWrapper(final CallbackTarget target, Object owner)
    {
        TargetCallbackAdapter l = null;
        try
        {
            l = new PrimaryCallbackAdapter(target, owner)
            {

                @Override
                public void putBytes(byte tlv[], String s, String s1, String s2, boolean flags[])
                {
                    target.sendBytes(tlv, s, s1, s2, flags);
                }

                @Override
                public void relayBytes(byte tlv[], String s, String s1, String s2, boolean flags[])
                {
                    target.sendBytes(tlv, s, s1, s2, flags);
                }

                @Override
                public void putString(String s)
                {
                    target.sendString(s);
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
        return l;
    }
}
