package IxmeZa;

/** The DES core under the name SubkeyCipherMode and TripleDesCipher use; see DesCore. */
class DesKeySchedule extends DesCore
{
}
