/*
 * Chooses the taxi icon by status: empty taxis use taxiEmpty's resource and all others use
 * taxiTake's. A resource id of 0 skips loading, and a missing bitmap in either branch falls back
 * to the same built-in empty-taxi drawable. The chosen bitmap is passed through
 * Bitmap.createBitmap before it is returned. It reads mCar, which MoveCarMarker.setCar assigns
 * before calling it.
 */
package com.dalrolix.furong.amap.maker;

import android.graphics.Bitmap;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.helper.AdvertisementHelper;
import com.dalrolix.furong.utils.BitmapUtils;

public class TaxingMoveCar extends MoveCarMarker{

    @Override
    public Bitmap getIcon() {
            Bitmap bitmap;
            // status 0: empty taxi
            if (mCar.getStatus() == Consts.TaxiStatus.STATUS_EMPTY) {
                if(AdvertisementHelper.taxiEmpty.getNormalResId()!=0){
                    bitmap = BitmapUtils.toBitmap(AdvertisementHelper.taxiEmpty.getNormalResId());
                }else{
                    bitmap = null;
                }
                if(bitmap==null){
                    bitmap = BitmapUtils.toBitmap(R.drawable.ico_taxi_empty_normal);
                }
            } else {
                if(AdvertisementHelper.taxiTake.getNormalResId()!=0){
                    bitmap = BitmapUtils.toBitmap(AdvertisementHelper.taxiTake.getNormalResId());
                }else{
                    bitmap = null;
                }
                if(bitmap==null){
                    bitmap = BitmapUtils.toBitmap(R.drawable.ico_taxi_empty_normal);
                }
            }
        return Bitmap.createBitmap(bitmap);
    }
}
