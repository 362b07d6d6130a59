/*
 * Encrypts stream blocks for BlockStreamBase: the constructor expands the key once into
 * per-instance P-array and S-box tables, and transformBlock encrypts the base's current block with
 * those tables.
 */
package IxmeZa;

class BlockCipherStream extends BlockStreamBase {

	private int[] m_PArray = new int[18];
	private int[] m_S0 = new int[256];
	private int[] m_S1 = new int[256];
	private int[] m_S2 = new int[256];
	private int[] m_S3 = new int[256];
	
	BlockCipherStream(byte[] key, byte[] iv, int mode, int paddingMode){
		super(iv, 8, 8, mode, paddingMode);

		BlowfishCore.expandKey(key, this.m_PArray, this.m_S0,this.m_S1, this.m_S2, this.m_S3);
		
		//full block
		fullBlockIn = true;
		fullBlockOut = true;
	}
	
	@Override
	protected void transformBlock() throws Exception{
		BlowfishCore.encryptBlock(this.block, this.m_PArray, this.m_S0,this.m_S1, this.m_S2, this.m_S3);
	}
}
