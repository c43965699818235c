/*
 * Wraps an InputStream in a DataInputStream and decodes two-, four- and eight-byte numbers least
 * significant byte first. Each of these reads fills a shared scratch buffer with readFully and
 * then assembles the value from it. Single bytes, booleans, byte arrays, skips and readUTF go
 * straight to the DataInputStream, so only the multi-byte numeric reads differ from ordinary
 * big-endian DataInput.
 */
package app.screen;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataInput that reads multi-byte values in little-endian order.
 */
public final class LittleEndianInput
    implements DataInput
{
    private InputStream rawStream;
    private DataInputStream dataStream;
    /**
     * Eight bytes of scratch space reused by every multi-byte read and overwritten on each call.
     */
    private byte[] buffer;

    public LittleEndianInput(InputStream inputStream) {
        	this.rawStream = inputStream;
        	dataStream = new DataInputStream(inputStream);
        	buffer = new byte[8];
        }

    public final short readShort() throws IOException {
        	dataStream.readFully(buffer, 0, 2);
        	// buffer[1] is the high byte, so bytes 0x34, 0x12 give 0x1234; masking with 0xFF stops
        	// a negative byte's sign from spreading into the upper bits.
        	int i = buffer[1];
        	int j = buffer[0];
        	return (short) ((i & 0xFF) << 8 | j & 0xFF);
        }

    public final int readUnsignedShort() throws IOException {
        	dataStream.readFully(buffer, 0, 2);
        	int i = buffer[1];
        	int j = buffer[0];
        	// Same assembly without the short cast, so the result stays in 0 to 65535: bytes 0xFF,
        	// 0xFF give 65535 rather than -1.
        	return (i & 0xFF) << 8 | j & 0xFF;
        }

    public final char readChar() throws IOException {
        	dataStream.readFully(buffer, 0, 2);
        	int i = buffer[1];
        	int j = buffer[0];
        	return (char) ((i & 0xFF) << 8 | j & 0xFF);
        }

    public final int readInt() throws IOException {
        	dataStream.readFully(buffer, 0, 4);
        	// The top byte needs no mask, because after the shift by 24 its sign-extended bits
        	// fall off the left end.
        	int i = buffer[3] << 24;
        	int j = buffer[2];
        	int k = buffer[1];
        	int l = buffer[0];
        	return i | (j & 0xFF) << 16 | (k & 0xFF) << 8 | l & 0xFF;
        }

    public final long readLong() throws IOException {
        	dataStream.readFully(buffer, 0, 8);
        	// As in readInt, only the top byte goes unmasked; the lower bytes are masked as longs,
        	// so shifts of 32 and more keep their bits.
        	long l1 = (long) buffer[7] << 56;
        	long l2 = buffer[6];
        	long l3 = buffer[5];
        	long l4 = buffer[4];
        	long l5 = buffer[3];
        	long l6 = buffer[2];
        	long l7 = buffer[1];
        	long l8 = buffer[0];
        	return l1 | (l2 & 0xFF) << 48 | (l3 & 0xFF) << 40 | (l4 & 0xFF) << 32 | (l5 & 0xFF) << 24 | (l6 & 0xFF) << 16 | (l7 & 0xFF) << 8 | l8 & 0xFF;
        }

    public final float readFloat() throws IOException {
        	return Float.intBitsToFloat(readInt());
        }

    public final double readDouble() throws IOException {
        	return Double.longBitsToDouble(readLong());
        }

    /**
     * Reads the underlying stream directly, bypassing the DataInputStream; unlike readFully it can
     * return fewer bytes than asked for, or -1 at end of stream.
     */
    private int readRaw(byte[] bytes, int offset, int length) throws IOException {
        	return rawStream.read(bytes, offset, length);
        }

    private int readBuffered(byte[] bytes, int offset, int length) throws IOException {
        	return dataStream.read(bytes, offset, length);
        }

    public final void readFully(byte[] bytes) throws IOException {
        	dataStream.readFully(bytes, 0,
        		bytes.length);
        }

    public final void readFully(byte[] bytes, int offset, int length)
        throws IOException
    {
        	dataStream.readFully(bytes, offset, length);
        }

    /**
     * Fills the first length bytes of the array; if the stream ends sooner, EOFException is
     * thrown.
     */
    public final void readBytes(byte[] bytes, int length) throws IOException {
        	dataStream.readFully(bytes, 0, length);
        }

    /**
     * May skip fewer than n bytes and returns the number actually skipped.
     */
    public final int skipBytes(int n)
        throws IOException
    {
        	return dataStream.skipBytes(n);
        }

    public final boolean readBoolean() throws IOException {
        	return dataStream.readBoolean();
        }

    public final byte readByte() throws IOException {
        	return dataStream.readByte();
        }

    public final int readUnsignedByte()
        throws IOException
    {
        	return dataStream.readUnsignedByte();
        }

    /**
     * Returns null without reading anything.
     */
    public final String readLine()
    {
        	return null;
        }

    /**
     * Uses DataInputStream's own format, a two-byte big-endian length followed by modified UTF-8,
     * so it is not little-endian like the numeric reads.
     */
    public final String readUTF()
        throws IOException
    {
        	return dataStream.readUTF();
        }

    private static String readUtfFrom(DataInput input) throws IOException {
        	return DataInputStream.readUTF(input);
        }

    /**
     * Closing the DataInputStream also closes the wrapped stream.
     */
    public final void closeStream()
        throws IOException
    {
        	dataStream.close();
        }
}
