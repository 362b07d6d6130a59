package IxmeZa;

class CreditMemoSegmentCodec extends TlvElement
{
    LengthPrefixedStream header = new LengthPrefixedStream(160);
    NameElement nameBlock = new NameElement();
    FlagElement flagBlock = new FlagElement();
    EncodingStream dateBlock = new EncodingStream();
    AmountElement amountBlock = new AmountElement();
    EncodingStream noteBlock = new EncodingStream();
    LineElement lineBlock = new LineElement();
    OptionalTaggedElement block161 = new OptionalTaggedElement();
    OptionalTaggedElement block162 = new OptionalTaggedElement();
    OptionalTaggedElement block163 = new OptionalTaggedElement();
    private boolean block161Read = false;
    private boolean block162Read = false;
    private boolean block163Read = false;

    public CreditMemoSegmentCodec() {
        k = 48;
        block161.b(161);
        block162.b(162);
        block163.b(163);
        block161.b(false);
        block162.b(false);
        block163.b(false);
        header.innerStream = new InnerElement();
    }

    @Override
    public void serialize(DerWriter2 writer)
            throws AuthenticationException
    {
        DerWriter2 temp = new DerWriter2();

        if (header.n) {
            header.a(temp);
        }

        nameBlock.a(temp);
        flagBlock.a(temp);
        dateBlock.a(temp);
        amountBlock.a(temp);
        noteBlock.a(temp);
        lineBlock.a(temp);

        temp.d(k);

        if (block161.c()) {
            block161.b(161);
            block161.a(temp);
        }

        if (block162.c()) {
            block162.b(162);
            block162.a(temp);
        }

        if (block163.c()) {
            block163.b(163);
            block163.a(temp);
        }

        writer.a(temp.s());
    }

    @Override
    protected int parseFrom(byte[] data, int pos) {
        if (pos >= data.length) {
            return pos;
        }

        if (d(data, pos) == 160) {
            pos = header.b(data, pos);
        }
        else
        {
            header.b(false);
        }

        pos = nameBlock.b(data, pos);
        if (!nameBlock.t) {
            return pos;
        }

        pos = flagBlock.b(data, pos);
        if (!flagBlock.t) {
            return pos;
        }

        pos = dateBlock.b(data, pos);
        if (!dateBlock.t) {
            return pos;
        }

        pos = amountBlock.b(data, pos);
        if (!amountBlock.t) {
            return pos;
        }

        pos = noteBlock.b(data, pos);
        if (!noteBlock.t) {
            return pos;
        }

        pos = lineBlock.b(data, pos);
        if (!lineBlock.t) {
            return pos;
        }

        if (!block161Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock161(data, pos);
        }
        if (block161.c()) {
            pos = block161.b(data, pos);
        }

        if (!block162Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock162(data, pos);
        }
        if (block162.c()) {
            pos = block162.b(data, pos);
        }

        if (!block163Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock163(data, pos);
        }
        if (block163.c()) {
            pos = block163.b(data, pos);
        }

        return e(data, pos);
    }

    private void checkBlock161(byte[]data, int pos)
    {
        if (d(data, pos) == 161) {
            block161.b(true);
        }
        block161Read = true;
    }

    private void checkBlock162(byte[]data, int pos)
    {
        if (d(data, pos) == 162) {
            block162.b(true);
        }
        block162Read = true;
    }

    private void checkBlock163(byte[]data, int pos)
    {
        if (d(data, pos) == 163) {
            block163.b(true);
        }
        block163Read = true;
    }
}
