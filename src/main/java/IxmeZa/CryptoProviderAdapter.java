package IxmeZa;

class CryptoProviderAdapter extends CryptoProviderBase {
}
