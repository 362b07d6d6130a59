package IxmeZa;

class BlockCipherStream extends BlockStreamBase {

	private int[] m_PArray = new int[18];
	private int[] m_S0 = new int[256];
	private int[] m_S1 = new int[256];
	private int[] m_S2 = new int[256];
	private int[] m_S3 = new int[256];
	
	BlockCipherStream(byte[] p_key, byte[] p_hash, int p_func, int p_num){
		super(p_hash, 8, 8, p_func, p_num);

		BlowfishCore.expandKey(p_key, this.m_PArray, this.m_S0,this.m_S1, this.m_S2, this.m_S3);
		
		//full block
		fullBlockIn = true;
		fullBlockOut = true;
	}
	
	@Override
	protected void transformBlock() throws Exception{
		BlowfishCore.encryptBlock(this.block, this.m_PArray, this.m_S0,this.m_S1, this.m_S2, this.m_S3);
	}
}
