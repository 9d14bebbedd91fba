/*
 * Writes a TaxiOrder, with a Pojo.Car attached, into an Android Parcel under Robolectric and reads
 * it back. It checks that the id, end latitude, status, cause and the car's licence survive the
 * round trip and that getOrder stays null.
 */
package com.dalrolix.furong.rules;

import android.os.Parcel;

import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.tcp.protocol.nano.Pojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The order as it travels between screens. */
@RunWith(RobolectricTestRunner.class)
public class WireAndParcelTest {

    @Test
    public void orderParcelsWithItsCarAndCause() {
        Pojo.Car car = new Pojo.Car();
        car.id = "c1";
        car.licence = "琼B12345";
        TaxiOrder order = new TaxiOrder();
        order.setId("o1");
        order.setEndLat(18.5);
        order.setStatus(7);
        order.setCause("等太久");
        order.setCar(car);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(order, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 or the
        // read would start past what was written.
        parcel.setDataPosition(0);
        // The class loader of TaxiOrder is passed so that readParcelable can find the class and
        // its CREATOR when it rebuilds the object.
        TaxiOrder back = parcel.readParcelable(TaxiOrder.class.getClassLoader());

        assertEquals("o1", back.getId());
        assertEquals(18.5, back.getEndLat(), 0);
        assertEquals(7, back.getStatus());
        assertEquals("等太久", back.getCause());
        assertEquals("琼B12345", back.getCar().licence);
        // No inner order was set before writing, so the copy must come back with none as well.
        assertNull(back.getOrder());
    }
}
