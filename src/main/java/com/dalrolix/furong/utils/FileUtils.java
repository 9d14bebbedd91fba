/*
 * Lays out the app's working folders and handles file chores around them: reading and writing
 * whole files, clearing folders, unpacking zips, writing a share image, and comparing the app's
 * signing certificates with a value kept in an encrypted asset. getExternalDirectory picks the
 * root on every call. It uses a folder on external storage when DeviceUtils reports more than 20
 * MB free, and the app's private files directory otherwise. The path getters build on that root,
 * and init creates its config, tmp and cache folders. checkSignature decrypts the asset with
 * SecureUtils and compares its MD5 with the hex string built by getSignature.
 */
package com.dalrolix.furong.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.constant.Global;
import com.dalrolix.furong.commen.control.ApplicationControl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils
{
	/**临时目录*/
	private static final String TEMP = "tmp";
	/**缓存目录*/
	private static final String CACHE = "cache";
	/**存储配置文件*/
	private static final String CONFIG = "config";
	/**分享内容*/
	private static final String SHARE = "share";
	/**
	 * Key handed to SecureUtils.decryptDes when checkSignature decrypts the security asset.
	 */
	private static final String SECURE_DES  = "YOUR_DES_KEY";
	/**默认存放目录*/
	public static final  String DIRECTORY   = "hainanxing";
	/**apk名*/
	public static final  String UPGRADE_APK = "furong_dalrolix.apk";

	/**
	 * These getters only build File paths from the current root and create nothing on disk, so
	 * init must have made the folders before files are written there.
	 */
	public static File getTempApkFile()
	{
		return new File(getTempFile(), UPGRADE_APK);
	}

	public static File getTempFile()
	{
		return new File(getExternalDirectory(), TEMP);
	}

	public static File getCacheFile()
	{
		return new File(getExternalDirectory(), CACHE);
	}

	public static File getConfigFile()
	{
		return new File(getExternalDirectory(), CONFIG);
	}

	public static File getAdvertisemtnFile()
	{
		return new File(getConfigFile(), Global.FILE_ADVERTISEMENT);
	}

	public static File getScreenCacheFile(Object object)
	{
		return new File(getCacheFile(), Global.SCREEN_PREFIX + object);
	}

	public static File getTempImgFile(Object object)
	{
		return new File(getTempFile(), Global.IMG_PREFIX + object);
	}

	/**
	 * @return 文件目录
	 * 返回APP工作空间，在SD卡则返回SD卡路径，在手机内存则为包的私有路径
	 */
	public static File getExternalDirectory()
	{
		// Needs strictly more than 20 MB. Exactly 20 MB free, or no mounted card, selects the
		// private files directory. Because the test is repeated on each call, paths built at
		// different times can land under different roots.
		if( DeviceUtils.getSDFreeSize() > 20 )
		{
			return new File(Environment.getExternalStorageDirectory(), DIRECTORY);
		}
		return ApplicationControl.getInstance().getAppliction().getFilesDir();
	}

	// 初始化外部存储目录
	public static void init()
	{
		File directory = getExternalDirectory();
		File configDir = new File(directory, CONFIG);
		File tempDir = new File(directory, TEMP);
		File cacheDir = new File(directory, CACHE);

		// Each folder is made when it is missing or the path is not a directory; mkdirs also
		// creates the root when needed.
		if( !configDir.exists() || !configDir.isDirectory() )
		{
			configDir.mkdirs();
		}
		if( !tempDir.exists() || !tempDir.isDirectory() )
		{
			tempDir.mkdirs();
		}
		if( !cacheDir.exists() || !cacheDir.isDirectory() )
		{
			cacheDir.mkdirs();
		}
		LogUtils.d("create external directory");
	}

	public static File initSharImage()
	{
		File fileDir = new File(getExternalDirectory(), SHARE);
		if( !fileDir.exists() )
		{
			fileDir.mkdirs();
		}
		// The name is fixed, so the PNG is rendered from the welcome drawable once and the
		// existing file is returned on every later call.
		File fileShar = new File(fileDir, SHARE + String.valueOf(139) + ".png");
		if( !fileShar.exists() )
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(fileShar);
				Bitmap bitmap = BitmapFactory.decodeResource(ApplicationControl.getInstance().getAppliction()
				                                                                .getResources(), R.drawable.welcome);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				bitmap.recycle();
				fos.close();
			} catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		return fileShar;
	}

	public static boolean checkSignature()
	{
		try
		{
			InputStream ins = ApplicationControl.getInstance().getAppliction().getAssets()
			                                    .open("security");
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try
			{
				int len;
				while( ( len = ins.read(buffer) ) != -1 )
				{
					output.write(buffer, 0, len);
				}
				// The asset's full contents are decrypted, hashed with MD5 and compared as hex
				// with getSignature. Any IOException gives false.
				byte[] decryptDes = SecureUtils.decryptDes(output.toByteArray(), SECURE_DES);
				return SecureUtils.MD5.getMessageDigest(decryptDes)
				                      .equals(FileUtils.getSignature());
			} catch( IOException e )
			{
				e.printStackTrace();
			}
		} catch( IOException e )
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 读取文件，返回文件二进制数组
	 *
	 * @param source 文件
	 * @return 文件二进制数组
	 * @throws Exception
	 */
	public static byte[] readFile(File source) throws Exception
	{
		RandomAccessFile raf = new RandomAccessFile(source, "r");
		// The array is sized from source.length() before reading, and readFully throws
		// EOFException if fewer bytes are present. The caller handles all exceptions.
		byte[] result = new byte[(int) source.length()];
		raf.readFully(result);
		raf.close();
		return result;
	}

	/**
	 * 写入二进制文件
	 *
	 * @param f 文件
	 * @throws IOException
	 */
	public static void writeFile(File f, byte[] buffer) throws IOException
	{
		// An existing file is deleted first, so a null buffer leaves no file at all. When
		// createNewFile fails, nothing is written and no error is raised.
		if( f.exists() )
		{
			f.delete();
		}
		if( buffer != null && f.createNewFile() )
		{
			FileOutputStream fos = new FileOutputStream(f);
			try
			{
				fos.write(buffer);
			} finally
			{
				fos.close();
			}
		}
	}

	/**
	 * 清空一个目录
	 *
	 * @param dir
	 */
	public static void clearDir(File dir)
	{
		// The recursion deletes only files; every subfolder, and dir itself, stays in place but
		// empty.
		if( dir.isDirectory() )
		{
			File[] contents = dir.listFiles();
			for( File content : contents )
			{
				clearDir(content);
				LogUtils.d("clear file:" + content);
			}
		} else
		{
			dir.delete();
		}
	}

	public static void Unzip(File zipFile, File targetDir)
	{
		int BUFFER = 4096; //这里缓冲区我们使用4KB，
		String strEntry; //保存每个zip的条目名称
		try
		{
			BufferedOutputStream dest = null; //缓冲输出流
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry; //每个zip条目的实例
			while( ( entry = zis.getNextEntry() ) != null )
			{
				try
				{
					LogUtils.d("Unzip: =" + entry);
					int count;
					byte data[] = new byte[BUFFER];
					strEntry = entry.getName();

					File entryFile = new File(targetDir, strEntry);
					// 跳过解压到目标目录之外的条目
					if( !entryFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator) )
					{
						continue;
					}
					if( entry.isDirectory() )
					{
						entryFile.mkdirs();
						continue;
					}
					// Parents are created here too, because a file entry can arrive before its
					// directory entry or without one.
					entryFile.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos);
					// ZipInputStream.read returns -1 at the end of the current entry, not of the
					// archive, so this loop copies one file.
					while( ( count = zis.read(data) ) != -1 )
					{
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				} catch( Exception ex )
				{
					// A failed entry is logged and the loop moves on to the next one.
					ex.printStackTrace();
				}
			}
			zis.close();
		} catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	public static String getSignature()
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			PackageInfo packageInfo = ApplicationControl.getInstance().getAppliction().getPackageManager()
			                                            .getPackageInfo(ApplicationControl.getInstance()
			                                                                              .getAppliction()
			                                                                              .getPackageName(),
			                                                            PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			// Each signing certificate adds a 32-character MD5 hex string, so two certificates
			// give 64 characters. On failure, or with no signatures, the result is empty.
			if( signatures != null && signatures.length != 0 )
			{
				for( int i = 0; i < signatures.length; i++ )
				{
					sb.append(SecureUtils.MD5.getMessageDigest(signatures[i].toByteArray()));
				}
			}
		} catch( Exception e )
		{
			e.printStackTrace();
		}
		LogUtils.d("signature is : " + sb.toString());
		return sb.toString();
	}

}
