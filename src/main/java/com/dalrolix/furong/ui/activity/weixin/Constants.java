package com.dalrolix.furong.ui.activity.weixin;

import com.dalrolix.furong.commen.model.TaxiOrder;

/**
 * The order shown by the pay and rating screens.
 */
public class Constants {
    public static TaxiOrder taxingOrder;
}
