/*
 * Answers device questions for the app: free external storage, emulator detection, network, Wi-Fi
 * and GPS state, and the device's IPv4 address. Several methods fetch a system service from the
 * application held by ApplicationControl, so that object must be set before they run; the others
 * use Environment or a passed Context. getIpAddress scans network interfaces first and falls back
 * to getLocalIpAddress, which reads the Wi-Fi connection's address. FileUtils uses getSDFreeSize
 * to choose its storage root.
 */
package com.dalrolix.furong.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.dalrolix.furong.commen.control.ApplicationControl;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtils
{
	/**
	 * 获得sd卡剩余容量，即可用大小
	 *
	 * @return
	 */
	public static long getSDFreeSize()
	{
		// Stays 0 when no card is mounted, so callers cannot tell an absent card from a full one.
		long freeSizeMB = 0;
		//判断SD卡是否存在
		if( hasSdCard() )
		{
			//取得sd卡文件路径
			File path = Environment.getExternalStorageDirectory();
			// Free size is available blocks times block size, cut to whole megabytes by integer
			// division: 5,120 blocks of 4,096 bytes give 20,971,520 bytes, which is 20 MB.
			StatFs sf = new StatFs(path.getPath());
			//获取单个数据块的大小(Byte)
			long blockSize = sf.getBlockSize();
			//空闲的数据块的数量
			long freeBlocks = sf.getAvailableBlocks();
			//返回SD卡空闲大小
			freeSizeMB = freeBlocks * blockSize / 1024 / 1024;//单位MB
		}
		return freeSizeMB;
	}

	/**
	 * Returns true when the telephony device id is fifteen zeros or the build model is sdk or
	 * google_sdk. Any exception during the lookup, including a missing telephony service, ends in
	 * false.
	 */
	public static boolean isEmulator()
	{
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) ApplicationControl.getInstance().getAppliction()
			                                                                         .getApplicationContext()
			                                                                         .getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			if( imei != null && imei.equals("000000000000000") )
			{
				return true;
			}
			return ( Build.MODEL.equals("sdk") ) || ( Build.MODEL.equals("google_sdk") );
		} catch( Exception e )
		{
		}
		return false;
	}

	// 判断sd卡是否存在
	public static boolean hasSdCard()
	{
		// Only the fully mounted state counts, so a card mounted read-only gives false.
		return Environment.getExternalStorageState()
		                  .equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 检测当前网络的连接状况
	 *
	 * @return 连接状态
	 */
	public static boolean isNetWorking()
	{
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationControl.getInstance().getAppliction()
		                                                                         .getSystemService(
				                                                                         Context.CONNECTIVITY_SERVICE);
		if( connectivityManager != null )
		{
			// Any network reporting CONNECTED makes the result true, whether or not it is the
			// active one. With no connectivity service the answer is false.
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			for( NetworkInfo anInfo : info )
			{
				if( anInfo.getState() == NetworkInfo.State.CONNECTED )
				{
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public static boolean isWifiWorking(Context context)
	{
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if( connectivityManager != null )
		{
			// Checks only the Wi-Fi network, so a connected mobile network still gives false.
			NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			flag = info.isConnected();
		}

		return flag;
	}

	// 判断是gps是否打开
	public static boolean isGPSOpen(Context context)
	{
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static String getLocalIpAddress()
	{
		WifiManager wifiManager = (WifiManager) ApplicationControl.getInstance().getAppliction()
		                                                          .getApplicationContext()
		                                                          .getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// The address arrives as an int with its first octet in the lowest byte, so each shift and
		// 0xff mask pulls out one octet: 0x0100A8C0 becomes 192.168.0.1. The mask also drops sign
		// extension from shifting the top byte.
		String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d", ( ipAddress & 0xff ), ( ipAddress >> 8 & 0xff ),
		                          ( ipAddress >> 16 & 0xff ), ( ipAddress >> 24 & 0xff ));
		return ip;
	}

	public static String getIpAddress()
	{
		try
		{
			// Returns the first non-loopback IPv4 address in the order interfaces and their
			// addresses are enumerated. IPv6 addresses are passed over.
			for( Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
			{
				NetworkInterface intf = en.nextElement();
				for( Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if( !inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address )
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch( Exception e )
		{
			e.printStackTrace();
		}
		// Reached when no interface yields such an address or the scan throws, so the Wi-Fi
		// address becomes the answer.
		return getLocalIpAddress();
	}
}
