/*
 * Encrypts and decrypts bytes with DES using a key built from a password string, and computes MD5
 * digests as lowercase hex or as raw bytes. Every method catches its own exceptions and reports
 * failure by returning null, or an empty string for the hex digest.
 */
package com.dalrolix.furong.utils;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecureUtils
{

	/**
	 * DES加密
	 *
	 * @param datasource 源数据
	 * @param password   密钥，至少为8字节
	 * @return
	 */
	@SuppressLint("TrulyRandom")
	public static byte[] encryptDes(String datasource, String password)
	{
		try
		{
			SecureRandom random = new SecureRandom();
			// DESKeySpec uses the first 8 bytes of the password in the default charset. A shorter
			// password throws InvalidKeyException, which ends in null.
			DESKeySpec desKey = new DESKeySpec(password.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			// 一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
			// 现在，获取数据并加密
			// 正式执行加密操作
			return cipher.doFinal(datasource.getBytes());
		} catch( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DES解密
	 *
	 * @param src      源数据
	 * @param password 密钥，至少为8字节
	 * @return
	 */
	public static byte[] decryptDes(byte[] src, String password)
	{
		try
		{
			SecureRandom random = new SecureRandom();
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(password.getBytes());
			// 创建一个密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, random);
			// 真正开始解密操作
			return cipher.doFinal(src);
		} catch( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * MD5加密 工具类
	 *
	 */
	public static final class MD5
	{
		/**
		 * 取md5值，返回字符串形式
		 *
		 * @param raw 源数据
		 * @return md5后的字符串，空串表示md5失败
		 */
		public static String getMessageDigest(byte[] raw)
		{
			char[] hexCode = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f'};
			try
			{
				final MessageDigest messageDigest = MessageDigest.getInstance("MD5");

				messageDigest.update(raw);
				final byte[] digest = messageDigest.digest();
				final int length = digest.length;
				char[] digestChar = new char[length * 2];
				int k = 0;
				for( int i = 0; i < length; i++ )
				{
					int b = digest[i];
					// Each byte yields two hex digits, high nibble first. Byte 0xA5 is the int
					// -91; -91 >>> 4 & 0xf is 10, giving a, and -91 & 0xf is 5, giving a5. A
					// 16-byte digest becomes 32 characters.
					digestChar[k++] = hexCode[b >>> 4 & 0xf];
					digestChar[k++] = hexCode[b & 0xf];
				}
				return new String(digestChar);
			} catch( Exception ex )
			{
				ex.printStackTrace();
			}
			return "";
		}

		/**
		 * 取md5值，返回字节数组形式
		 *
		 * @param raw 源数据
		 * @return md5结果，长度为16的字节数组，null表示md5失败
		 */
		public static byte[] getRawDigest(byte[] raw)
		{
			try
			{
				final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.update(raw);
				final byte[] digest = messageDigest.digest();
				// MD5 digests are 16 bytes long.
				return digest;
			} catch( Exception ex )
			{
				ex.printStackTrace();
			}
			return null;
		}
	}
}
