package IxmeZa;

import java.util.Vector;

public class CreditMemo extends TxnRequestBase
{

    @Override
    String getTypeName()
    {
        return "CreditMemo";
    }

    @Override
    int getTypeCode() {
        return 34;
    }

    @Override
    int getParentTypeCode()
    {
        return -1;
    }

    @Override
    protected void initFields()
    {
        super.initFields();
        bi = new FieldBase[43];
        bj = 43;
        totalAmount = new AmountDataField(this, "", "TotalAmount", "TotalAmount", 2, 2, 0);
        creditRemaining = new AmountDataField(this, "", "CreditRemaining", "CreditRemaining", 2, 2, 0);
        X = new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2);
        R = new LinkedTxnList(this, "LinkedTxn", "", "LinkedTxn", "", 2, 2, 0);
        lines = new LineItemListField(this, "CreditMemoLine", "CreditMemoLineGroup", "CreditMemoLineRet", "CreditMemoLineGroupRet", 1, 1, 2);



        X.t("3.0");

        bi[0] = a;
        bi[1] = c;
        bi[2] = d;
        bi[3] = e;
        bi[4] = b;
        bi[5] = f;
        bi[7] = L;
        bi[10] = g;
        bi[9] = h;
        bi[19] = i;
        bi[16] = j;

        bi[34] = lines;

        bi[12] = k;
        bi[11] = l;
        bi[20] = m;
        bi[21] = n;
        bi[22] = o;

        bi[24] = p;
        bi[25] = totalAmount;
        bi[26] = q;

        bi[27] = r;
        bi[28] = s;

        bi[29] = A;
        bi[30] = B;

        bi[17] = t;

        bi[13] = O;
        bi[14] = M;
        bi[15] = N;

        bi[31] = u;
        bi[32] = C;
        bi[23] = v;

        bi[18] = w;

        bi[6] = x;

        bi[35] = R;
        bi[36] = S;
        bi[37] = T;
        bi[38] = U;

        bi[8] = X;

        bi[39] = creditRemaining;

        bi[40] = D;

        bi[41] = y;
        bi[42] = z;

        bi[33] = V;
    }

    public CreditMemo(Object data, Object objref)
    {
        super(objref);

        if((data instanceof TxnDataContext)) {
            ax = (TxnDataContext)data;
        }
        initFields();
    }

    public String getTotalAmount() {
        return totalAmount.getValueText();
    }

    @Override
    public Vector getLineItems() {
        return lines.e();
    }

    public Vector getLinkedTxns() {
        return R.e();
    }

    @Override
    protected void checkVersion()
            throws QbException
    {
        if (!L("3.0")) {
            throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or higher to modify Credit Memos.");
        }
    }

    @Override
    protected String getOrSetProperty(FieldRequest path)
            throws QbException
    {
        if (path.a("LineItems.InventorySiteId")) {
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).m();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).f(path.d());
        }

        else if (path.a("LineItems.InventorySiteName")) {
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).l();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).e(path.d());
        }

        else if (path.a("LineItems.SerialNumber")) {
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).am();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).S(path.d());
        }

        else if (path.a("LineItems.LotNumber")) {
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).an();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).T(path.d());
        }

        else if (path.a("LineItems.OverrideUOMSetName")) {
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).n();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).g(path.d());
        }

        else {
            if (!path.a("LineItems.OverrideUOMSetId")) {
                return super.getOrSetProperty(path);
            }
            int i = path.a();

            if (path.b()) {
                return ((CreditMemoLineSpec)lines.e().get(i)).o();
            }

            ((CreditMemoLineSpec)lines.e().get(i)).h(path.d());
        }

        return "";
    }

    AmountDataField totalAmount;
    AmountDataField creditRemaining;
    LineItemListField lines;
}
