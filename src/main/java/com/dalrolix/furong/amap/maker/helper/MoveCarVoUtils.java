/*
 * Turns the protocol's car array into a list of MoveCarVo, one entry per car and in the same
 * order; an empty array gives an empty list.
 */
package com.dalrolix.furong.amap.maker.helper;

import com.dalrolix.furong.commen.model.MoveCarVo;
import com.dalrolix.tcp.protocol.nano.Pojo;

import java.util.ArrayList;
import java.util.List;

public class MoveCarVoUtils {

    public static List<MoveCarVo> convertMoveCar(Pojo.Car[] cars) {
        List<MoveCarVo> moveCarVos = new ArrayList<>();
        for (Pojo.Car car : cars) {
            MoveCarVo moveCarVo = new MoveCarVo();
            moveCarVo.setId(car.id);
            moveCarVo.setCarno(car.licence);
            moveCarVo.setLat(car.lat);
            moveCarVo.setLng(car.lng);
            moveCarVo.setSpeed(car.speed);
            moveCarVo.setStatus(car.status);
            moveCarVo.setCompany(car.company);
            // The raw protocol car is attached only when it carries a driver; otherwise that field
            // of the MoveCarVo is left unset.
            if(car.driver != null){
                moveCarVo.setCar(car);
            }
            moveCarVo.setTelephone(car.telephone);
            moveCarVos.add(moveCarVo);
        }
        return moveCarVos;
    }

}
