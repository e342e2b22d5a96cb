/*
 * Loads a packed resource of named binary entries into memory and hands them out as images or byte
 * copies. The constructor reads a one-byte entry count, then for each entry a length-prefixed name
 * and an unsigned 16-bit data length, then all entry data back to back; names and data pass
 * through decrypt. loadArchive sets the one shared instance, which getImage searches by the
 * requested name plus the suffix built by initImageSuffix. release and clears drop that instance.
 */
package game2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageArchive {
	private byte[]		key = {};

	private String[]	entryNames;
	private int[]		entryOffsets;
	private int[]		entryLengths;
	private byte[]		data;
	
	private int			entryCount;
	private int			readPos;
	private String		resourcePath;
	
	/**
	 * Read from key during field initialization, so it must stay declared after key.
	 */
	private int			keyLength = key.length;

	private DataInputStream stream;
	
	private static String	imageSuffix;
	
	static ImageArchive instance;

	static	{
		Static.regClass( 5 );

		initImageSuffix();
	}

	public ImageArchive()
	{
	}

	public static void release()
	{
		instance.closeStream();
		instance = null;
		System.gc();
	}
	
	/**
	 * Offsets are running sums of lengths: lengths 100 and 50 give offsets 0 and 100 in a 150-byte
	 * buffer.
	 */
	public ImageArchive(String res)
	{
		this.resourcePath = res;
		this.readPos = 0;
		this.stream = new DataInputStream(this.getClass().getResourceAsStream(this.resourcePath));
		
		int offset		= 0;
		int bufferSize	= 0;

		try {
			this.entryCount = this.stream.readUnsignedByte();
			this.readPos++;
			this.entryNames		= new String[this.entryCount];
			this.entryOffsets	= new int[this.entryCount];
			this.entryLengths	= new int[this.entryCount];
			
			for (int i = 0; i < this.entryCount; i++)
			{
				byte[] tmp = new byte[this.stream.readByte()];
				this.stream.read(tmp);
				decrypt(tmp);

				this.entryNames[i] = new String(tmp);
				this.entryOffsets[i] = offset;
				this.entryLengths[i] = this.stream.readUnsignedShort();
				offset += this.entryLengths[i];
				bufferSize += this.entryLengths[i];
				// One length byte, the name, and two length bytes: a 5-byte name adds 8.
				this.readPos += tmp.length + 3;
			}
			
			this.data = new byte[bufferSize];
			this.stream.readFully(this.data);
			decrypt(this.data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closed whether reading succeeded or not; a failed read leaves the arrays partly filled.
		this.closeStream();
	}
	
	/**
	 * Needs loadArchive to have set instance; only name and the suffix choose the result.
	 */
	public static  Image	getImage(short t, int angle, short length, String name)
	{
		long angleLength = (long)t << 48 | (long)angle << 32 >>> 16 | (long)length << 48 >>> 48;
		
		return instance.findImage(new StringBuffer(String.valueOf(name)).append(imageSuffix).toString());
	}

	public static void loadArchive(String name)
	{
		// a hidden (empty) name can't be found: an empty archive is made
		instance = name.length() == 0 ? new ImageArchive() : new ImageArchive(new StringBuffer(String.valueOf(StringRegistry.getName())).append(name).toString());
	}

	private void decrypt(byte[] buffer)
	{
		int len = buffer.length;
		
		for (int i = 0; i < len; i++)
		{
			// XORs each byte with the key byte at its position modulo the key length, so decoding
			// and encoding are the same step.
			buffer[i] ^= this.key[i % this.keyLength];
		}
	}

	private void closeStream()
	{
		try
		{
			// An archive built with the no-argument constructor never opened a stream.
			if (this.stream == null)
				return;
			this.stream.close();
		}
		catch (IOException e)
		{
		}
	}

	private Image findImage(String name)
	{
		for (int i = 0; i < this.entryCount; ++i)
		{
			if (this.entryNames[i].compareTo(name) == 0)
				return Image.createImage(this.data, this.entryOffsets[i], this.entryLengths[i]);
		}
		// A miss in an archive built without a resource yields a blank 1x1 image; a miss in a
		// loaded archive yields null.
		return this.resourcePath == null ? Image.createImage(1, 1) : null;
	}

	public final byte[] getBytes(String name)
	{
		for (int i = 0; i < this.entryCount; ++i)
		{
			if (this.entryNames[i].compareTo(name) == 0)
			{
				// A fresh copy, so callers can change it without touching the shared buffer.
				byte[] datas = new byte[this.entryLengths[i]];
				System.arraycopy(this.data, this.entryOffsets[i], datas, 0, this.entryLengths[i]);
				return datas;
			}
		}
		return null;
	}

	public static void initImageSuffix() {
		char[] as = "".toCharArray();
		int i = 0;
		// The guard skips the do-while for a zero-length array, which would otherwise index past
		// its end.
		if (as.length > 0)
		do {
			// Each character is XORed with a seven-value key chosen by its position modulo 7.
			as[i] = (char)(as[i] ^ (i % 7 == 0 ? 26 : i % 7 == 1 ? 31 : i % 7 == 2 ? 126 : i % 7 == 3 ? 50 : i % 7 == 4 ? 97 : i % 7 == 5 ? 99 : 59));
			i++;
		} while (i < as.length);

		imageSuffix = new String(as);
	}

	/**
	 * Afterwards getImage needs loadArchive and initImageSuffix to run again.
	 */
	public static void clears()
	{
		instance = null;
		imageSuffix = null;
	}
}
