package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * An entry of a tar archive: header fields, mode bits and the content to be
 * written.
 */
public class TarEntry extends ArchiveEntry {

  /**
   * If this TarEntry describes a directory, its flag is true.
   */
  private boolean directory;

  private boolean symbolic;

  /**
   * The user id.
   */
  private int userId;

  private int groupId;

  /**
   * The entry's type flag.
   */
  private int typeFlag;

  /**
   * The user name.
   */
  private String userName;

  /**
   * The group name.
   */
  private String groupName;

  /**
   * The name of the file in this entry.
   */
  private String fileName;

  /**
   * The link name.
   */
  private String linkName;

  /**
   * The file name prefix.
   */
  private String prefix;

  private String magic;

  /**
   * The last modified time of the file in this entry.
   */
  private long modTime;

  /**
   * The real file size; -1 when not set.
   */
  private long fileSize;

  private long accessTime;

  /**
   * The size of the entry.
   */
  private long size;

  private byte[] modeBytes;

  private byte[] extraBytes;

  /**
   * Stream providing the entry's data.
   */
  private InputStream inputStream;

  /**
   * Content bytes; when non-empty they are used instead of the input stream.
   */
  private byte[] content;

  /**
   * We cache content stream for reuse.
   */
  private InputStream cachedContentStream;

  /**
   * use gnu format.
   */
  private boolean gnuFormat;

  /**
   * @param modeBytes
   *          the three octal permission digits.
   * @return the 8-byte tar mode field.
   */
  public static byte[] encodeMode(final byte[] modeBytes) {
    byte[] result = new byte[8];
    writeMode(modeBytes, result);
    return result;
  }

  /**
   * @param modeBytes
   *          the three octal permission digits
   * @param tarmode
   *          the 8-byte mode field to fill
   */
  public static void writeMode(final byte[] modeBytes, final byte[] tarmode) {
    tarmode[0] = (byte) '0';
    tarmode[1] = (byte) '1';
    tarmode[2] = (byte) '0';
    tarmode[3] = (byte) '0';
    tarmode[4] = modeBytes[0];
    tarmode[5] = modeBytes[1];
    tarmode[6] = modeBytes[2];
    tarmode[7] = '\0';
  }

  /**
   * Construct an empty entry.
   */
  public TarEntry() {
    super();
    directory = false;
    symbolic = false;
    userId = 0;
    groupId = -1;
    typeFlag = 0;
    userName = "";
    groupName = "";
    fileName = "";
    linkName = "";
    prefix = "";
    magic = "";
    modTime = 0;
    fileSize = -1;
    accessTime = 0;
    size = -1;
    modeBytes = null;
    extraBytes = null;
    inputStream = null;
    content = defaultContent;
    cachedContentStream = null;
    gnuFormat = false;
    setMode("644");
  }

  /**
   * Get the user id.
   *
   * @return the user id
   */
  public int getUserId() {
    return userId;
  }

  /**
   * Get the modification time in the entry.
   *
   * @return the modification time
   */
  public long getModTime() {
    return modTime;
  }

  /**
   * Get the group name in the entry.
   *
   * @return the Group Name
   */
  public String getGroupName() {
    return groupName;
  }

  /**
   * The real file size.
   *
   * @return the Real File Size
   */
  public long getFileSize() {
    return fileSize;
  }

  /**
   * The entry's file name.
   *
   * @return the file name
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * Get the size of the entry: the set size when a file size is set, else
   * the length of the named file, else -1.
   *
   * @return The Size
   */
  public long getSize() {
    if (fileSize != -1) {
      return size;
    } else if (new File(fileName).exists()) {
      return new File(fileName).length();
    } else {
      return -1;
    }
  }

  /**
   * Get a Link Name.
   *
   * @return the Link Name
   */
  public String getLinkName() {
    return linkName;
  }

  /**
   * Get a Input Stream.
   *
   * @return a InputStream Object.
   */
  public InputStream getInputStream() {
    return inputStream;
  }

  /**
   * Retrieve the three digit octal file permissions mode string from the mode
   * bytes.
   *
   * @return A String with a three digit octal mode.
   */
  public String getOctalMode() {
    return ByteUtil.toText(modeBytes, 4, 3);
  }

  /**
   * @return an byte array with bits.
   */
  public byte[] getModeBytes() {
    return modeBytes;
  }

  /**
   * @return the magic string.
   */
  public String getMagic() {
    return magic;
  }

  /**
   * Sets whether the GNU format is used.
   *
   * @param gnuFormat
   *          <code><b>true</b></code> to use the GNU format
   */
  public void setGnuFormat(final boolean gnuFormat) {
    this.gnuFormat = gnuFormat;
  }

  /**
   * Sets whether this entry is a directory.
   *
   * @param directory
   *          the new value
   */
  public void setDirectory(final boolean directory) {
    this.directory = directory;
  }

  /**
   * Set the user id for this entry.
   *
   * @param userId
   *          the new value
   */
  public void setUserId(final int userId) {
    this.userId = userId;
  }

  /**
   * Set the user name for this entry.
   *
   * @param userName
   *          the new value
   */
  public void setUserName(final String userName) {
    this.userName = userName;
  }

  /**
   * Set the modification time for this entry.
   *
   * @param modTime
   *          the new value
   */
  public void setModTime(final long modTime) {
    this.modTime = modTime;
  }

  /**
   * Set the group name for this entry.
   *
   * @param groupName
   *          the new value
   */
  public void setGroupName(final String groupName) {
    this.groupName = groupName;
  }

  /**
   * Set the real file size in this entry.
   *
   * @param fileSize
   *          the new value
   */
  public void setFileSize(final long fileSize) {
    this.fileSize = fileSize;
  }

  /**
   * Set the file name for this entry.
   *
   * @param fileName
   *          the new value
   */
  public void setFileName(final String fileName) {
    this.fileName = fileName;
  }

  /**
   * Set the size of the file in this entry.
   *
   * @param size
   *          the new value
   */
  public void setSize(final long size) {
    this.size = size;
  }

  /**
   * Set the 'file type' for this entry. Type 1 clears the directory flag,
   * types 2 and 3 set it.
   *
   * @param typeFlag
   *          the new value
   */
  public void setTypeFlag(final int typeFlag) {
    this.typeFlag = typeFlag;
    if (typeFlag == 1) {
      directory = false;
    }

    if (typeFlag == 2) {
      directory = true;
    }

    if (typeFlag == 3) {
      directory = true;
    }
  }

  /**
   * Set the link name for this entry.
   *
   * @param linkName
   *          the new value
   */
  public void setLinkName(final String linkName) {
    this.linkName = linkName;
  }

  /**
   * @param inputStream
   *          An InputStream for writing.
   */
  public void setInputStream(final InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
   * Set the file name prefix; null becomes empty.
   *
   * @param prefix
   *          the new value
   */
  public void setPrefix(final String prefix) {
    this.prefix = prefix == null ? "" : prefix;
  }

  /**
   * Set the mode bytes for this entry.
   *
   * @param modeBytes
   *          the new value
   */
  public void setModeBytes(final byte[] modeBytes) {
    this.modeBytes = modeBytes;
  }

  /**
   * Set the mode string for this entry.
   *
   * @param octalMode
   *          a string containing the octal mode
   */
  public void setMode(final String octalMode) {
    byte[] result = ByteUtil.toBytes(octalMode);
    if (result.length != 3) {
      throw new AuthenticationException(129,
          "Invalid tar permissions format. Must be three digits from 0 to 7.");
    }
    for (int i = 0; i < 3; i++) {
      if (result[i] >= '0' && result[i] <= '7') {
        continue;
      }
      throw new AuthenticationException(129,
          "Invalid tar permissions format. Must be three digits from 0 to 7.");
    }
    modeBytes = encodeMode(result);
  }

  /**
   * Set the magic for this entry.
   *
   * @param magic
   *          the new value
   */
  public void setMagic(final String magic) {
    this.magic = magic;
  }

  /**
   * Set content.
   *
   * @param content
   *          a Content.
   */
  public void setContent(final byte[] content) {
    this.content = content;
    this.cachedContentStream = null;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    TarEntry result = new TarEntry();
    result.setUserId(userId);
    result.setUserName(userName);
    result.setModTime(modTime);
    result.setGroupName(groupName);
    result.setFileSize(fileSize);
    result.setFileName(fileName);
    result.setSize(size);
    result.setLinkName(linkName);
    result.setInputStream(inputStream);
    result.setModeBytes(ByteUtil.copy(modeBytes));
    result.setMagic(magic);
    result.setTypeFlag(typeFlag);
    result.setPrefix(prefix);
    result.setDirectory(directory);
    result.setContent(content);
    result.setGnuFormat(gnuFormat);
    return result;
  }

  InputStream getContentStream() {
    if (content == null || content.length <= 0) {
      return getInputStream();
    }
    if (cachedContentStream == null) {
      cachedContentStream = new ByteArrayInputStream(content);
    }
    return cachedContentStream;
  }
}
