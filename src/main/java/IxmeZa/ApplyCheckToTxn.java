/*
 * XML element group holding a transaction ID and an amount, written in the order they are added to
 * the fields array. The group is wrapped in ApplyCheckToTxnAdd tags, or in ApplyCheckToTxnMod tags
 * through the default tag methods.
 */
package IxmeZa;

//--------------------------------------------------------------
//ApplyCheckToTxn
//--------------------------------------------------------------
class ApplyCheckToTxn extends XmlElementGroup
  {
  OtherField txnId = new OtherField(this, "", "TxnID", "TxnID", 0, 0, 2);

  DollarAmount amount;

  public ApplyCheckToTxn(Object parent, String name, String tag, int min, int max, int flags)
    {
    super(parent, name, tag, min, max, flags);

    amount = new DollarAmount(this, "", "Amount", "Amount", 1, 1, 2);

    // Sized for exactly the two fields added below, so a new field also means growing this array.
    fields = new FieldBase[2];

    fields[fieldCount++] = txnId;
    fields[fieldCount++] = amount;

    setIncludeFilter("7.0");

    mark();
    }

  @Override
  public String openTag()
    {
    return "<ApplyCheckToTxnAdd>";
    }

  @Override
  public String closeTag()
    {
    return "</ApplyCheckToTxnAdd>";
    }

  @Override
  public String openTagDefault()
    {
    return "<ApplyCheckToTxnMod>";
    }

  @Override
  public String closeTagDefault()
    {
    return "</ApplyCheckToTxnMod>";
    }

  }
