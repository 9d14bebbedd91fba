/*
 * Carries a driver's profile image URL, nickname, completed order count and credit score, and can
 * be passed between Android components as a Parcelable.
 */
package com.dalrolix.furong.tcp.request.body;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverRequest implements Parcelable
{
	private String profileUrl;// 头像
	private String nikeName;// 昵称
	private int completions;// 完成订单数
	private double credit;// 信用分

	@Override
	public int describeContents()
	{
		// Zero: the written data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Fields are written in this order; the Parcel constructor must read them in exactly the
		// same order, or values land in the wrong fields.
		dest.writeString(profileUrl);
		dest.writeString(nikeName);
		dest.writeInt(completions);
		dest.writeDouble(credit);
	}

	public DriverRequest()
	{
	}

	protected DriverRequest(Parcel in)
	{
		this.profileUrl = in.readString();
		this.nikeName = in.readString();
		this.completions = in.readInt();
		this.credit = in.readDouble();
	}

	/**
	 * Android uses this factory to rebuild single instances and arrays from a Parcel through the
	 * protected constructor.
	 */
	public static final Creator<DriverRequest> CREATOR = new Creator<DriverRequest>()
	{
		@Override
		public DriverRequest createFromParcel(Parcel source)
		{
			return new DriverRequest(source);
		}

		@Override
		public DriverRequest[] newArray(int size)
		{
			return new DriverRequest[size];
		}
	};

	public String getProfileUrl()
	{
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl)
	{
		this.profileUrl = profileUrl;
	}

	public String getNikeName()
	{
		return nikeName;
	}

	public void setNikeName(String nikeName)
	{
		this.nikeName = nikeName;
	}

	public int getCompletions()
	{
		return completions;
	}

	public void setCompletions(int completions)
	{
		this.completions = completions;
	}

	public double getCredit()
	{
		return credit;
	}

	public void setCredit(double credit)
	{
		this.credit = credit;
	}
}
