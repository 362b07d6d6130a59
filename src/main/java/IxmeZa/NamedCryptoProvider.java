package IxmeZa;

/**
 * A crypto provider given by class name: a new instance of that class, which must extend
 * CryptoProvider, does the work.
 */
class NamedCryptoProvider extends CryptoProvider {
    private CryptoProvider target;

    public NamedCryptoProvider(String className) throws Exception {
        target = (CryptoProvider) instantiate(Class.forName(className));
    }

    @Override
    public String getProviderName() {
        return target.getProviderName();
    }

    @Override
    public HashAlgorithm createHash(String hashName) throws SettingException {
        return target.createHash(hashName);
    }

    @Override
    public AbstractMac createMac(String macName) throws SettingException {
        return target.createMac(macName);
    }

    @Override
    public RandomSource createRandom(String randomName) throws SettingException {
        return target.createRandom(randomName);
    }

    @Override
    public SymmetricAlgorithm createSymmetric(String symName) throws SettingException {
        return target.createSymmetric(symName);
    }

    @Override
    public AsymmetricAlgorithm createAsymmetric(String name) throws SettingException {
        return target.createAsymmetric(name);
    }

    @Override
    public AgreementAlgorithm createAgreement(String name) throws SettingException {
        return target.createAgreement(name);
    }
}
