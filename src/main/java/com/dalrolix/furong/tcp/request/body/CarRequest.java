/*
 * Holds a car's company, phone, plate, status and driver in plain fields with getters and setters.
 * writeToParcel and the Parcel constructor copy these five fields in one fixed order, and the
 * driver is nested as its own Parcelable.
 */
package com.dalrolix.furong.tcp.request.body;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Car info of an order detail, with its driver; travels in a Parcel, for example through an Intent.
 */
public class CarRequest implements Parcelable
{
	private String company;// 公司
	private String telephone;// 司机电话
	private String licence;// 车牌
	private int status;// 车辆状态
	private DriverRequest driver;// 司机

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Must match the Parcel constructor's read order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Any of the three strings may be null; Parcel records null and readString gives it back
		// as null.
		dest.writeString(company);
		dest.writeString(telephone);
		dest.writeString(licence);
		dest.writeInt(status);
		// writeParcelable stores the class name ahead of the driver's fields, or a null marker
		// when driver is null, which is why the read side needs a class loader.
		dest.writeParcelable(driver, flags);
	}

	public CarRequest()
	{
	}

	protected CarRequest(Parcel in)
	{
		this.company = in.readString();
		this.telephone = in.readString();
		this.licence = in.readString();
		this.status = in.readInt();
		// The class loader lets the nested DriverRequest class be found when it is read back; a
		// null driver comes back as null.
		this.driver = in.readParcelable(DriverRequest.class.getClassLoader());
	}

	/**
	 * Intents and writeParcelable use this to rebuild instances; newArray only makes an empty
	 * array of the given size.
	 */
	public static final Creator<CarRequest> CREATOR = new Creator<CarRequest>()
	{
		@Override
		public CarRequest createFromParcel(Parcel source)
		{
			return new CarRequest(source);
		}

		@Override
		public CarRequest[] newArray(int size)
		{
			return new CarRequest[size];
		}
	};

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getLicence()
	{
		return licence;
	}

	public void setLicence(String licence)
	{
		this.licence = licence;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public DriverRequest getDriver()
	{
		return driver;
	}

	public void setDriver(DriverRequest driver)
	{
		this.driver = driver;
	}
}
