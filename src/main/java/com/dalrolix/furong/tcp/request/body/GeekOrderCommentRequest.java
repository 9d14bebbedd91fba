/*
 * Holds a rating text and score, copied into and out of a Parcel with the text first and the score
 * second.
 */
package com.dalrolix.furong.tcp.request.body;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The passenger's rating of an order; travels in a Parcel inside TaxiOrder.
 */
public class GeekOrderCommentRequest implements Parcelable
{
	private String content;// 评价内容
	private int score;// 评分

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The Parcel constructor reads in this same order, text then int; swapping either side
		// would misread the fields.
		dest.writeString(content);
		dest.writeInt(score);
	}

	public GeekOrderCommentRequest()
	{
	}

	protected GeekOrderCommentRequest(Parcel in)
	{
		// A null content is read back as null, and a score never set was written as 0 and reads as
		// 0.
		this.content = in.readString();
		this.score = in.readInt();
	}

	public static final Creator<GeekOrderCommentRequest> CREATOR = new Creator<GeekOrderCommentRequest>()
	{
		@Override
		public GeekOrderCommentRequest createFromParcel(Parcel source)
		{
			return new GeekOrderCommentRequest(source);
		}

		@Override
		public GeekOrderCommentRequest[] newArray(int size)
		{
			return new GeekOrderCommentRequest[size];
		}
	};

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}
}
