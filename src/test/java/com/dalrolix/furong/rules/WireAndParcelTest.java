package com.dalrolix.furong.rules;

import android.os.Parcel;

import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The wire format of the server's replies and the order as it travels between screens. */
@RunWith(RobolectricTestRunner.class)
public class WireAndParcelTest {

    @Test
    public void loginReplyKeepsEveryFieldOnTheWire() throws Exception {
        Resp.Response resp = new Resp.Response();
        resp.head = new Resp.RespHead();
        resp.head.cmd = 2;
        resp.body = new Resp.RespBody();
        resp.body.loginRespBody = new Resp.LoginRespBody();
        resp.body.loginRespBody.commonRespBody = new Resp.CommonRespBody();
        resp.body.loginRespBody.commonRespBody.code = -1;
        resp.body.loginRespBody.commonRespBody.result = "验证码错误";
        resp.body.loginRespBody.signature = "token";

        Resp.Response back = Resp.Response.parseFrom(MessageNano.toByteArray(resp));

        assertEquals(2, back.head.cmd);
        assertEquals(-1, back.body.loginRespBody.commonRespBody.code);
        assertEquals("验证码错误", back.body.loginRespBody.commonRespBody.result);
        assertEquals("token", back.body.loginRespBody.signature);
        assertNull(back.body.radiusRespBody);
    }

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
        parcel.setDataPosition(0);
        TaxiOrder back = parcel.readParcelable(TaxiOrder.class.getClassLoader());

        assertEquals("o1", back.getId());
        assertEquals(18.5, back.getEndLat(), 0);
        assertEquals(7, back.getStatus());
        assertEquals("等太久", back.getCause());
        assertEquals("琼B12345", back.getCar().licence);
        assertNull(back.getOrder());
    }
}
