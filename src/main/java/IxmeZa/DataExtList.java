package IxmeZa;

/**
 * Custom fields (DataExt) carried with a component. The entries keep the DataExt elements as
 * they came; the values themselves are read and changed through LineGroupBase.getCustomField /
 * setCustomField.
 */
class DataExtList extends AggregateList
{
    DataExtList()
    {
        super(null, "DataExt", "", "DataExtRet", "", 1, 1, 2);
    }
}
