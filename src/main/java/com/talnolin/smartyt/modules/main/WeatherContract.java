/*
 * Weather contract: the view receives a WeatherEnt through getCtiySuccsse, and the GetCtiy
 * presenter, implemented by GetWeatherPresenter, starts a lookup for a city name.
 */
package com.talnolin.smartyt.modules.main;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.WeatherEnt;

public class WeatherContract {
    public interface IGetWeatherView extends IBaseView {
        void getCtiySuccsse(WeatherEnt weatherNetEnt);
    }

    interface GetCtiy<V extends IGetWeatherView> extends IBasePresenter<V> {
        void getCtiy(String city);
    }
}
