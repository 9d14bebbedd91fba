/*
 * Drains an input stream into a byte array or a string. The caller keeps ownership of the stream
 * and must close it.
 */
package com.dalrolix.furong.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils
{

	/**
	 * 将输入流转换成字节数组形式
	 *
	 * @param is 输入流
	 * @return
	 */
	public static byte[] toByte(InputStream is)
	{
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try
		{
			int len;
			// Reads in 1 KB chunks until read returns -1, so an empty stream gives an empty array.
			while( ( len = is.read(buffer) ) != -1 )
			{
				bos.write(buffer, 0, len);
			}
			byte[] bs = bos.toByteArray();
			bos.close();
			return bs;
		} catch( IOException e )
		{
			e.printStackTrace();
		}
		// Null means an IOException stopped the read.
		return null;
	}

	/**
	 * 输入流转换成字符串
	 *
	 * @param is 输入流
	 * @return
	 */
	public static String toString(InputStream is)
	{
		byte[] b = toByte(is);
		if( b == null )
		{
			return null;
		} else
		{
			// Bytes are decoded with the platform default charset.
			return new String(b);
		}
	}
}
