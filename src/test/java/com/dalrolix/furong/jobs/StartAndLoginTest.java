package com.dalrolix.furong.jobs;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends JobsBase {

    @Test
    public void splashLeadsToTheMainMapWithNearbyTaxis() {
        TaxingMainActivity act = startApp();
        String shown = shown(act);
        assertTrue(shown, shown.contains("分钟"));
        assertTrue(act.findViewById(R.id.taxiFromPanel).isShown());
    }

    @Test
    public void loginWithPhoneAndSmsCode() throws Exception {
        startApp();
        String phone = newPhone();
        login(phone);
        assertTrue(AccountCache.getInstance().isLogin());
        assertEquals(phone, AccountCache.getInstance().getMobile());
    }
}
