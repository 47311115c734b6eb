/*
 * Static getters for the app's API service interfaces. Each one is built by
 * RetrofitProvider.createService from its interface class. Nothing is cached here, so every call
 * asks RetrofitProvider again, and whether that yields a new object depends on RetrofitProvider.
 */
package com.loopeer.android.apps.didacall.api;

import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.api.service.AdvertService;
import com.loopeer.android.apps.didacall.api.service.BonusService;
import com.loopeer.android.apps.didacall.api.service.InviteService;
import com.loopeer.android.apps.didacall.api.service.NewsService;
import com.loopeer.android.apps.didacall.api.service.RechargeService;
import com.loopeer.android.apps.didacall.api.service.SystemService;
import com.loopeer.android.apps.didacall.api.service.TrafficService;
import com.loopeer.android.apps.didacall.api.service.VoiceService;
import com.ralmebex.network.RetrofitProvider;

/**
 * Each service comes from the one shared Retrofit instance of RetrofitProvider.
 */
public class ServiceFactory {

    public static AccountService getAccountService() {
        return RetrofitProvider.createService(AccountService.class);
    }

    /**
     * advertService, newsService and trafficService have no get prefix but work the same way as
     * the others.
     */
    public static AdvertService advertService() {
        return RetrofitProvider.createService(AdvertService.class);
    }

    public static BonusService getBonusService() {
        return RetrofitProvider.createService(BonusService.class);
    }

    public static InviteService getInviteService() {
        return RetrofitProvider.createService(InviteService.class);
    }

    public static NewsService newsService() {
        return RetrofitProvider.createService(NewsService.class);
    }

    public static RechargeService getRechargeService() {
        return RetrofitProvider.createService(RechargeService.class);
    }

    public static SystemService getSystemService() {
        return RetrofitProvider.createService(SystemService.class);
    }

    public static TrafficService trafficService() {
        return RetrofitProvider.createService(TrafficService.class);
    }

    public static VoiceService getVoiceService() {
        return RetrofitProvider.createService(VoiceService.class);
    }
}
