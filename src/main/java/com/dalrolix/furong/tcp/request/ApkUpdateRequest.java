package com.dalrolix.furong.tcp.request;

/**
 * Update info, kept as public fields with no checks here.
 */
public class ApkUpdateRequest
{
	public int version;// 安装包版本
	public int isforce;// 是否强制更新
	public String url;// 安装包下载链接
	public String md5;// 链接文件的MD5值
	public String name;
}
