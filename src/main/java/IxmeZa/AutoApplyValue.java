package IxmeZa;

/**
 * Field that writes the IsAutoApply element of a ReceivePayment from the owner's autoApply setting
 * rather than from a stored value. setValue ignores its input, hasData always reports true, and
 * the field takes part only when the flags are 0.
 */
class AutoApplyValue extends FieldBase
  {
  private ReceivePayment owner = null;
  /** Written from the component's AutoApply setting rather than from a value of its own. */
  private boolean virtual;

  public AutoApplyValue(ReceivePayment group)
    {
    owner = group;
    virtual = true;
    maxValue = 1;
    minValue = 0;
    length = 2;
    name = "bar";
    }

  /**
   * Flags 0 map to 0; any other value maps to 2.
   */
  @Override
  int checkExclusion(int flags)
    {
    switch(flags)
      {
      case 0:
        return 0;

      default:
        return 2;
      }
    }

  @Override
  void setValue(String s) throws ValidationException
    {
    // ignore
    }

  @Override
  String getValueString()
    {
    return "";
    }

  @Override
  boolean hasData()
    {
    return true;
    }

  @Override
  boolean isIncluded(int flags)
    {
    return (flags == 0);
    }

  @Override
  String fetchValue() throws ValidationException
    {
    // A value of 0 means unset and blocks an Add; 1 writes 0 and 2 writes 1; 3 writes nothing but
    // needs at least one AppliedTo entry; any other value is rejected.
    switch(owner.autoApply)
      {
      case 0:
        throw new QuickBooksException(201,
          "You must set the AutoApply property before attempting an Add.");

      case 1:
        return "<IsAutoApply>0</IsAutoApply>";

      case 2:
        return "<IsAutoApply>1</IsAutoApply>";

      case 3:
        if(!owner.appliedToTxnList.hasItems())
          throw new QuickBooksException(141,
            "You must set the AppliedTo collection to do a custom ReceivePayment.");
        break;

      default:
        throw new QuickBooksException(999, "Bad value for AutoApply.");
      }
    return "";
    }

  }
