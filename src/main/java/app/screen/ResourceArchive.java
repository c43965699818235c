/*
 * Loads packed resource archives into a preallocated byte buffer and indexes their entries by key.
 * Each load reads the next file in the sequence main.0.aca, main.1.aca and so on under the jar
 * directory, reads the entry count from the header, and walks the entries from byte 32. Entries of
 * type 13 become LevelRecords in one map, and all others are decoded to Strings in another.
 * findEntry and getText look keys up in these maps. Multi-byte numbers are read big-endian by
 * readUnsigned; the little-endian reader is used only to copy raw bytes.
 */
package app.screen;

import fob.DiscFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public final class ResourceArchive {
    /**
     * Buffer of fixed size; each load overwrites it from the start, and a file longer than the
     * buffer fails the load.
     */
    public byte[] data;
    /**
     * Number of the next archive file; it is advanced before the read, so after a failed load the
     * next call tries the following file.
     */
    private int fileIndex;
    private final String mainPrefix;
    private final String rootDir = MenuBuilder.jarDirectory;
    /**
     * Records built from type 13 entries, keyed by entry name.
     */
    private HashMap stringValues;
    /**
     * Decoded string values of all other entries, keyed by entry name.
     */
    private HashMap textValues;
    /**
     * Read position in data while parsing.
     */
    private int offset;
    private int entryCount;
    private int tableOffset;
    private byte typeCode;
    private int length;
    private int valueLength;
    private String keyName;
    private Integer cachedIndex;

    public ResourceArchive(int size) { stringValues = new HashMap(); textValues = new HashMap(); data = null; fileIndex = 0; mainPrefix = new StringBuffer().append(this.rootDir).append(File.separator).append("main.").toString(); data = new byte[size]; }

    /**
     * Big-endian four-byte value at the start of the array.
     */
    private static int readInt32(byte[] data) {
        	return readUnsigned(data, 0, 4);
        }

    /**
     * Big-endian, with the first byte most significant: bytes 0x01 0x02 with length 2 give 0x0102
     * = 258. A four-byte value whose top bit is set comes out negative.
     */
    private static int readUnsigned(byte[] data, int offset, int length) {
        	int result = 0;
        	for (int i = 0; i < length; i++)
        	{
        		result += ((data[(i + offset)] & 0xFF) << ((length - 1 - i) << 3));
        	}
        	return result;
        }

    /**
     * An unknown name gives a new LevelRecord built from the name that is not stored, so every
     * miss creates a new object.
     */
    public final LevelRecord findEntry(String name)
    {
        	LevelRecord record;
        	if ((record = (LevelRecord) this.stringValues.get(name)) == null)
        	{
        		return new LevelRecord(this, name);
        	}
        	return record;
        }

    public final boolean load(PlayerContext context)
    {
        	// Parsing state is reset on each load but the maps are not, so entries from earlier
        	// files stay and a repeated key is overwritten.
        	this.offset = 32;

        	this.entryCount = 0;
        	this.tableOffset = -1;

        	this.typeCode = 0;

        	this.length = -1;
        	this.keyName = null;
        	String str = new StringBuffer().append(this.mainPrefix).append(this.fileIndex).append(".aca").toString();
        	this.fileIndex += 1;
        	String filePath = str;

        	LittleEndianInput bigEndianReader = null;
        	try
        	{
        		File file = new DiscFile(filePath);
        		// The length goes through its decimal text to become an int; a length beyond int
        		// range makes parseInt throw and fails the load.
        		int size = Integer.parseInt(new StringBuffer().append(file.length()).append("").toString());

        		FileInputStream stream = new FileInputStream(filePath);
        		bigEndianReader = new LittleEndianInput(stream);

        		// Exactly the file's length is copied to the start of the buffer; the bytes after
        		// it keep whatever an earlier load left.
        		bigEndianReader.readBytes(this.data, size);
        	}
        	catch (Exception e)
        	{
        		// A missing, unreadable or too large file is a failed load: the buffer is not
        		// parsed.
        		if (bigEndianReader != null) {
        			try
        			{
        				bigEndianReader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        		return false;
        	}
        	finally
        	{
        		if (bigEndianReader != null) {
        			try
        			{
        				bigEndianReader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}

        	// Parsing runs outside the try, so an entry reaching past the buffer throws
        	// ArrayIndexOutOfBoundsException out of load instead of returning false.
        	readHeader();

        	for (int i = 0; i < this.entryCount; i++) {
        		readEntry();
        	}

        	return true;
        }

    /**
     * Like load, but reads the given path, leaves fileIndex alone and does not reset typeCode,
     * tableOffset or keyName.
     */
    private boolean loadFile(String path, PlayerContext context, int index)
    {
        	this.offset = 32;

        	this.entryCount = 0;

        	String filePath = path;

        	LittleEndianInput bigEndianReader = null;
        	try
        	{
        		FileInputStream stream = new FileInputStream(filePath);
        		bigEndianReader = new LittleEndianInput(stream);

        		// readFully needs the file to fill the whole buffer; a shorter file throws EOF and
        		// fails the load.
        		bigEndianReader.readFully(this.data);
        	}
        	catch (Exception e)
        	{
        		if (bigEndianReader != null) {
        			try
        			{
        				bigEndianReader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        		return false;
        	}
        	finally
        	{
        		if (bigEndianReader != null) {
        			try
        			{
        				bigEndianReader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}

        	readHeader();

        	for (int i = 0; i < this.entryCount; i++) {
        		readEntry();
        	}

        	return true;
        }

    /**
     * Returns null for any key that no loaded entry outside type 13 has.
     */
    public final String getText(String name)
    {
        	return (String)this.textValues.get(name);
        }

    // Entry layout: value offset (4), value length (4 + 4 skipped), type (1),
    // key length (1), key bytes, 32 trailing bytes.
    private boolean readEntry()
    {
        	// The value offset is an absolute index into data, not relative to the entry.
        	this.tableOffset = readUnsigned(this.data, this.offset, 4);
        	this.offset += 4;
        	this.valueLength = readUnsigned(this.data, this.offset, 4);
        	// Advances by 8: the four-byte length plus four bytes that are never read.
        	this.offset += 8;
        	this.typeCode = this.data[this.offset];
        	this.offset += 1;
        	// The key length is a single byte, so keys hold at most 255 bytes.
        	this.length = readUnsigned(this.data, this.offset, 1);
        	this.offset += 1;
        	// Keys and values are decoded with the platform's default charset.
        	this.keyName = new String(this.data, this.offset, this.length);
        	this.offset += this.length;
        	// Example: an entry at offset 32 with a three-byte key ends at 32+4+8+1+1+3+32 = 81,
        	// where the next entry starts.
        	this.offset += 32;
        	// Type 13 keeps the value offset as the record's score and the key as its title, and
        	// its value bytes are not decoded.
        	if (this.typeCode == 13)
        	{
        		LevelRecord record = new LevelRecord(this);
        		record.score = this.tableOffset;
        		record.title = this.keyName;
        		this.stringValues.put(this.keyName, record);
        	}
        	else
        	{
        		this.textValues.put(this.keyName, new String(this.data, this.tableOffset, this.valueLength));
        	}
        	return true;
        }

    private boolean readHeader()
    {
        	// The entry count is the two big-endian bytes at offsets 12 and 13; the rest of the
        	// 32-byte header is not read.
        	this.entryCount = readUnsigned(this.data, 12, 2);

        	return true;
        }

    /**
     * Fills the whole buffer from the path without parsing; failures, including a file shorter
     * than the buffer, are swallowed and not reported to the caller.
     */
    private void readFileInto(String path)
    {
        	LittleEndianInput reader = null;
        	try
        	{
        		FileInputStream stream = new FileInputStream(path);
        		reader = new LittleEndianInput(stream);

        		reader.readFully(this.data);
        	}
        	catch (Exception e)
        	{
        		if (reader != null) {
        			try
        			{
        				reader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}
        	finally
        	{
        		if (reader != null) {
        			try
        			{
        				reader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}
        }

    /**
     * Repeats load's read step for a given path, copying exactly the file's length into the
     * buffer, with no parsing and no result.
     */
    private void readFileSized(String path)
    {
        	LittleEndianInput reader = null;
        	try
        	{
        		File file = new DiscFile(path);
        		int size = Integer.parseInt(new StringBuffer().append(file.length()).append("").toString());

        		FileInputStream stream = new FileInputStream(path);
        		reader = new LittleEndianInput(stream);

        		reader.readBytes(this.data, size);
        	}
        	catch (Exception e)
        	{
        		if (reader != null) {
        			try
        			{
        				reader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}
        	finally
        	{
        		if (reader != null) {
        			try
        			{
        				reader.closeStream();
        			}
        			catch (Exception closeError)
        			{
        			}
        		}
        	}
        }
}
