/*
 * Cipher settings whose mode is the inherited algorithm index. Changing the mode resets the keys
 * and sets a key size matched to the new mode. config handles a TeaAlgorithm setting before
 * passing any other request to the base class.
 */
package IxmeZa;

public class TeaParameters extends CipherSettings {

    public TeaParameters(Object context, Object iLoaderModule) {
        super(context, iLoaderModule, 0);
    }

    public void setMode(int i) {
        // Setting the mode it already has does nothing, so the keys are kept.
        if (getAlgorithmIndex() != i) {
            setAlgorithmIndex(i);
            resetKeys();
            updateKeySize();
        }
    }

    public int getMode() {
        return getAlgorithmIndex();
    }

    @Override
    protected String config(ConfigRequest request) throws AuthenticationException {
        if (request.isNamed("TeaAlgorithm")) {
            if (request.isQuery()) {
                // A query returns the current value as text, and a set returns an empty string.
                return getTeaAlgorithm() + "";
            }
            setTeaAlgorithm(request.getValue());
            return "";
        }
        return super.config(request);
    }

    public void updateKeySize() {
        // Only modes 1, 5, 6 and 8 change the key size (448, 128, 2048 and 192); every other mode
        // leaves it as it was.
        switch (getMode()) {
            case 1:
                setKeySize(448);
                break;
            case 2:
            case 3:
            case 4:
            case 7:
            default:
                return;
            case 5:
                setKeySize(128);
                break;
            case 6:
                setKeySize(2048);
                break;
            case 8:
                setKeySize(192);
                break;
        }
    }
}
